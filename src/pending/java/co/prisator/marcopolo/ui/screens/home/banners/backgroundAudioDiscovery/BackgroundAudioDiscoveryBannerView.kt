/*
 * Inflates the background audio discovery banner layout into itself and forwards user actions to
 * its controller. The close button calls onCloseTapped with this view, and willShow is passed
 * straight through to the controller.
 */
package co.prisator.marcopolo.ui.screens.home.banners.backgroundAudioDiscovery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.databinding.BackgroundAudioDiscoveryBannerViewBinding
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerView

@Suppress("ViewConstructor")
class BackgroundAudioDiscoveryBannerView(
    context: Context,
    private val _bannerController: BackgroundAudioDiscoveryBannerController,
) : BannerView(context) {

    /**
     * Inflating with attachToParent set to true adds the layout as a child of this view. The
     * layout's root is then exposed as rootLayout.
     */
    private val viewBinding =
        BackgroundAudioDiscoveryBannerViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )

    override val rootLayout: ConstraintLayout by lazy {
        viewBinding.root
    }

    init {
        // The banner fills the parent's width and takes only the height its content needs.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewBinding.backgroundAudioDiscoveryBannerClose.setOnClickListener {
            _bannerController.onCloseTapped(this)
        }
    }

    override fun willShow() {
        _bannerController.willShow()
    }
}
