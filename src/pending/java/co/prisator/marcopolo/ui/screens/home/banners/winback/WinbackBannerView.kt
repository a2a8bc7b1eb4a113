/*
 * Inflates the winback banner layout into itself and sizes itself to the parent's width and its
 * content's height. It hands clicks and the willShow call back to its controller.
 */
package co.prisator.marcopolo.ui.screens.home.banners.winback

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import co.prisator.marcopolo.databinding.WinbackBannerViewBinding
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerView

class WinbackBannerView(
    context: Context,
    private val _bannerController: WinbackBannerController
) : BannerView(context) {

    /**
     * Passing true attaches the inflated layout as a child of this view.
     */
    private val viewBinding = WinbackBannerViewBinding.inflate(LayoutInflater.from(context), this, true)

    override val rootLayout: FrameLayout by lazy {
        viewBinding.root
    }

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The listener sits on the layout root, so a tap anywhere on the banner reaches the
        // controller.
        viewBinding.root.setOnClickListener {
            _bannerController.onTapped(this@WinbackBannerView)
        }
    }

    override fun willShow() {
        _bannerController.willShow()
    }
}
