/*
 * Supplies the home-screen nudge banner that offers unlimited storage. The controller builds the
 * banner view bound to its lazily created view model, and opens the plan picker with the storage
 * offer when the banner is tapped. It uses its owner's lifecycle as its own.
 */
package co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.unlimitedStorage.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerView
import co.prisator.marcopolo.ui.screens.home.banners.nudge.NudgeBannerControllerDeprecated
import co.prisator.marcopolo.ui.screens.home.banners.nudge.NudgeBannerView
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel

class GetUnlimitedStorageBannerController(
    private val lifecycleOwner: LifecycleOwner,
    offsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
    analyticTracker: AnalyticTracker?,
    delegate: BannerControllerDelegate
) : NudgeBannerControllerDeprecated<BannerView>(offsetter, delegate), LifecycleOwner {

    /**
     * Built on first access from the constructor's trackers, so every banner view this controller
     * makes shares one view model.
     */
    override val viewModel: GetUnlimitedStorageBannerViewModel by lazy {
        GetUnlimitedStorageBannerViewModel(scopedTracker, analyticTracker)
    }
    /**
     * The controller reports the same lifecycle state as the owner passed in, rather than keeping
     * its own.
     */
    override val lifecycle: Lifecycle = lifecycleOwner.lifecycle

    override fun makeBannerView(activity: FragmentActivity): BannerView {
        return NudgeBannerView(
            context = activity,
            _bannerController = this,
            bannerViewModel = viewModel,
            lifecycleOwner = lifecycleOwner
        ).also {
            // Each new view is kept in the inherited bannerViews list; if the banner was already
            // hidden, the new view is hidden at once so it never flashes on screen.
            bannerViews.add(it)
            if (didHide) {
                it.hideImmediate {
                    // no op
                }
            }
        }
    }

    /**
     * Opens the plan picker with the Storage offer, tagged with the unlimited-storage banner as
     * the referrer, using the tapped view's context.
     */
    override fun onTapped(bannerView: BannerView) {
        val intent = PickPlanActivity.buildStartIntent(
            bannerView.context,
            PickPlanViewModel.Offer.Storage,
            AnalyticSchema.Properties.SubPlusOfferReferrer.UNLIMITED_STORAGE_BANNER
        )
        bannerView.context.startActivity(intent)
    }
}
