/*
 * Drives one of the campaign's two nudge banners on the home screen. A lazily built view model
 * fixes the banner type and a tracker scoped to that type's key. Every view the controller makes
 * shares that one view model and the host's lifecycle. A tap first logs analytics through the view
 * model, then picks the redeem or give screen by type and starts it from the tapped view's
 * context. The controller reports the host's lifecycle as its own.
 */
package co.prisator.marcopolo.ui.screens.home.banners.nudge.testDriveCampaign.redeemGift

import androidx.fragment.app.FragmentActivity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.base.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.banners.base.BaseBannerView
import co.prisator.marcopolo.ui.screens.home.banners.nudge.NudgeBannerController
import co.prisator.marcopolo.ui.screens.home.banners.nudge.NudgeBannerView
import co.prisator.marcopolo.ui.screens.testDrives.janCampaign.giveGift.TestDriveCampaignGiveGiftActivity
import co.prisator.marcopolo.ui.screens.testDrives.janCampaign.redeemGift.TestDriveCampaignRedeemGiftActivity

class TestDriveCampaignNudgeBannerController(
    private val _lifecycleOwner: LifecycleOwner,
    private val _offsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    private val _bannerTracker: BannerDidAppearTracker = BannerDidAppearTracker.instance,
    _testDriveCampaignNudgeBannerType: TestDriveCampaignNudgeBannerType,
    _resourceProvider: ResourceProviderIntf,
    _delegate: BannerControllerDelegate,
) : NudgeBannerController<BaseBannerView>(_offsetter, _delegate), LifecycleOwner {

    /**
     * Built on first access, so the type and tracker are read only then; scoping by bannerScope
     * keeps the appearance records of redeem and give banners apart.
     */
    override val viewModel: TestDriveCampaignNudgeBannerViewModel by lazy {
        TestDriveCampaignNudgeBannerViewModel(
            typeValue = _testDriveCampaignNudgeBannerType,
            _scopedTracker = _bannerTracker.scoped(_testDriveCampaignNudgeBannerType.bannerScope)
        )
    }

    /**
     * Read once at construction, so this controller's lifecycle state always matches the host
     * owner it was given.
     */
    override val lifecycle: Lifecycle = _lifecycleOwner.lifecycle

    override fun makeBannerView(context: FragmentActivity): BaseBannerView =
        NudgeBannerView(context, this, viewModel, _lifecycleOwner).also { view ->
            bannerViews.add(view)
            // If the controller has already hidden its banner, a view created afterwards is hidden
            // at once with an empty completion, so it matches the views made earlier.
            if (didHide) view.hideImmediate {}
        }

    override fun onTapped(bannerView: BaseBannerView) {
        // Analytics are logged before the intent is built, so the tap is recorded whichever screen
        // follows.
        viewModel.onTapEvent()
        // The when is exhaustive over the enum and yields the intent, so adding a banner type will
        // not compile until it gets a branch here.
        when (viewModel.typeValue) {
            TestDriveCampaignNudgeBannerType.REDEEM_GIFT ->
                TestDriveCampaignRedeemGiftActivity.buildStartIntent(
                    bannerView.context,
                    AnalyticSchema.Properties.JanCampaignReferrer.CAMPAIGN_BANNER,
                )

            TestDriveCampaignNudgeBannerType.GIVE_GIFT ->
                TestDriveCampaignGiveGiftActivity.buildStartIntent(
                    bannerView.context,
                    AnalyticSchema.Properties.JanCampaignReferrer.CAMPAIGN_BANNER,
                )
        }.let {
            // Started from the tapped view's context, not one held by the controller.
            bannerView.context.startActivity(it)
        }
    }
}
