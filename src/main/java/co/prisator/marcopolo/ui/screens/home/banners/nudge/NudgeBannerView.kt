/*
 * Builds a full-width nudge banner and wires it up once, in init. The layout variant comes from
 * the view model's layout type. Title and body LiveData are mapped to strings with this view's
 * context and bound to the text views for the given lifecycle owner. Root taps go to the
 * controller's onTapped, and willShow is forwarded to the controller. The close button exists only
 * in the close-button variant; it notifies the view model and then asks the controller to dismiss
 * this view.
 */
package co.prisator.marcopolo.ui.screens.home.banners.nudge

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.map
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.common.utils.getString
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerView
import co.prisator.marcopolo.ui.screens.home.banners.nudge.NudgeBannerViewModel.LayoutType.BASIC
import co.prisator.marcopolo.ui.screens.home.banners.nudge.NudgeBannerViewModel.LayoutType.WITH_CLOSE_BUTTON
import co.prisator.marcopolo.utils.bind

/** A [BannerView] implementation for nudge banners. */
class NudgeBannerView<BannerController : NudgeBannerControllerDeprecated<BannerView>, BannerViewModel : NudgeBannerViewModel<BannerTrackerKey>>
    (
    context: Context,
    private val _bannerController: BannerController,
    bannerViewModel: BannerViewModel,
    lifecycleOwner: LifecycleOwner,
) : co.prisator.marcopolo.ui.screens.home.banners.core.BannerView(context) {

    /**
     * Inflating attaches the chosen layout to this view, so layoutType is read only once, here.
     */
    private val viewBinding: NudgeBannerViewLayoutBinding =
        when (bannerViewModel.layoutType) {
            BASIC -> NudgeBannerViewLayoutBinding.Basic(LayoutInflater.from(context), this)
            WITH_CLOSE_BUTTON -> NudgeBannerViewLayoutBinding.WithCloseButton(LayoutInflater.from(context), this)
        }

    override val rootLayout: ViewGroup by lazy { viewBinding.root }

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Passes this view, not the clicked root, so the controller gets the banner it manages.
        rootLayout.setOnClickListener { _bannerController.onTapped(this) }

        bannerViewModel.bannerTitleText.map { it.getString(context) }.bind(
            viewBinding.titleTextView,
            lifecycleOwner)

        bannerViewModel.bannerBodyText.map { it.getString(context) }.bind(
            viewBinding.descriptionTextView,
            lifecycleOwner)

        // The smart cast exposes closeButton. With the basic layout no close listener is set, so
        // closeButtonPressed is never called from here.
        if (viewBinding is NudgeBannerViewLayoutBinding.WithCloseButton) {
            viewBinding.closeButton.setOnClickListener {
                // The view model is told before the controller dismisses the view.
                bannerViewModel.closeButtonPressed()
                _bannerController.dismiss(this)
            }
        }
    }

    /**
     * Forwards to the controller with no arguments, unlike onTapped and dismiss.
     */
    override fun willShow() {
        _bannerController.willShow()
    }
}
