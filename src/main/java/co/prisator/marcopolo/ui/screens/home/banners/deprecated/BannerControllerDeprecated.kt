/*
 * Base class for a home banner controller: it keeps a set of banner views, records whether the
 * banner has shown or been hidden, and sends show and dismiss events through a view model that
 * subclasses supply. willShow acts only on its first call. On that call it logs a show event if
 * the view model allows it, then tells the tracker the banner appeared. dismiss first tells the
 * tracker, then animates the chosen view away, passing height offsets to the offsetter and the
 * dismissal to the delegate; every other view is hidden at once.
 */
package co.prisator.marcopolo.ui.screens.home.banners.deprecated

import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.utils.pass

@Deprecated("Use BannerController instead.")
abstract class BannerControllerDeprecated<BannerView : co.prisator.marcopolo.ui.screens.home.banners.core.BannerView> (
    private val _offsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    val delegate: BannerControllerDelegate
) : HomeBannerCoordinator.Controller {
    abstract val viewModel: BannerViewModelDeprecated<BannerTrackerKey>
    /**
     * A set, so a view is held at most once; nothing in this class adds to it.
     */
    val bannerViews: MutableSet<BannerView> = mutableSetOf()

    var didShow = false
        private set
    var didHide = false
        private set

    override fun onAppear(alreadyShowing: Boolean) { pass }
    override fun onAppEnteredBackground() { pass }
    override fun onAppEnteredForeground() { pass }

    /**
     * Only the first call does anything; a second call finds didShow true and returns without
     * logging or tracking again.
     */
    open fun willShow() {
        if (! didShow) {
            didShow = true
            if (viewModel.canLogShowEvent) {
                viewModel.logShowEvent(delegate.bannerContext)
                // With the default canLogShowEvent, this flag blocks any later log on the same
                // view model.
                viewModel.haveLoggedShowEvent = true
            }
            viewModel.trackerDidAppear()
        }
    }

    override fun hideImmediate() {
        // Every banner view is hidden. With no view, this returns before the delegate is told of a
        // dismissal.
        if (bannerViews.isEmpty()) return
        // toList iterates over a snapshot, so a view's hideImmediate may change bannerViews
        // without breaking the loop.
        bannerViews.toList().forEach { it.hideImmediate() {} }
        delegate.onBannerDismissed()
    }

    /**
     * Only the given view is animated; the delegate's dismissal is the second callback handed to
     * its hide.
     */
    fun hideBannerViews(fromBannerView: BannerView) {
        didHide = true
        fromBannerView.hide(
            { _offsetter.setTabLayoutTopOffset(it) },
            { delegate.onBannerDismissed() }
        )
        bannerViews.filter{ it != fromBannerView }.forEach {
            it.hideImmediate() {}
        }
    }

    open fun dismiss(bannerView: BannerView) {
        // The tracker hears of the dismissal before any view starts hiding.
        viewModel.trackerDidDismiss()
        hideBannerViews(bannerView)
    }
}
