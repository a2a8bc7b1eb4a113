/*
 * Base controller that tracks show and hide state for a set of banner views, logs the show event
 * through its view model, and tells the delegate on dismissal. dismiss animates one view away and
 * hides the rest immediately.
 */
package co.prisator.marcopolo.ui.screens.home.banners.base

import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator

abstract class BaseBannerController<BannerView : BaseBannerView>(
    private val _offsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    val delegate: BannerControllerDelegate
) : HomeBannerCoordinator.Controller {
    abstract val viewModel: BaseBannerViewModel<BannerTrackerKey>

    var didShow = false
        private set
    var didHide = false
        private set

    val bannerViews = mutableSetOf<BannerView>()

    override fun hideImmediate() {
        // With no views there is nothing to hide, and the delegate is not notified.
        if (bannerViews.isEmpty()) return
        bannerViews.toList().forEach { it.hideImmediate {} }
        delegate.onBannerDismissed()
    }

    open fun willShow() {
        // Repeat calls do nothing, so logging and the tracker fire once per controller.
        if (didShow) {
            return
        }
        didShow = true
        if (viewModel.canLogShowEvent) {
            viewModel.logShowEvent(delegate.bannerContext)
            viewModel.haveLoggedShowEvent = true
        }
        viewModel.trackerDidAppear()
    }

    open fun dismiss(bannerView: BannerView) {
        viewModel.trackerDidDismiss()
        hideBannerViews(bannerView)
    }

    fun hideBannerViews(fromBannerView: BannerView) {
        didHide = true
        fromBannerView.hide(
            { _offsetter.setTabLayoutTopOffset(it) },
            { delegate.onBannerDismissed() }
        )
        // The remaining views skip the animation.
        for (bannerView in (bannerViews - fromBannerView).toList()) {
            bannerView.hideImmediate {}
        }
    }
}
