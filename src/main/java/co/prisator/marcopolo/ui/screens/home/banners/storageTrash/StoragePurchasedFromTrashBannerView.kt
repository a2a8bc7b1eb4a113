/*
 * A banner view that inflates its layout into itself. It hands that layout to the base class as
 * rootLayout and passes close taps and willShow on to its controller.
 */
package co.prisator.marcopolo.ui.screens.home.banners.storageTrash

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import co.prisator.marcopolo.databinding.StoragePurchasedFromTrashBannerViewBinding
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerView

class StoragePurchasedFromTrashBannerView(context: Context, private val bannerController: StoragePurchasedFromTrashBannerController) : BannerView(context) {

    /**
     * Passing this with true attaches the inflated layout as a child of this view.
     */
    private val viewBinding = StoragePurchasedFromTrashBannerViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        viewBinding.closeButton.setOnClickListener {
            bannerController.onCloseTapped(this)
        }
    }

    /**
     * Lazy, so it reads viewBinding only when the base class first asks for it.
     */
    override val rootLayout: LinearLayout by lazy {
        viewBinding.root
    }

    override fun willShow() {
        bannerController.willShow()
    }
}
