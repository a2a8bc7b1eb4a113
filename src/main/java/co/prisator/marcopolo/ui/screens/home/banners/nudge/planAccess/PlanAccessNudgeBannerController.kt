/*
 * Drives a home-screen nudge banner that promotes plan access for either a family or an individual
 * plan. The controller builds NudgeBannerView instances that share one lazily created view model,
 * whose appearance tracker is scoped by the banner type's bannerScope. A tap logs analytics, opens
 * the matching settings screen and hides every registered view. When the banner shows again after
 * an earlier showing, the body message may rotate.
 */
package co.prisator.marcopolo.ui.screens.home.banners.nudge.planAccess

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerView
import co.prisator.marcopolo.ui.screens.home.banners.nudge.NudgeBannerControllerDeprecated
import co.prisator.marcopolo.ui.screens.home.banners.nudge.NudgeBannerView
import co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses.GuestPassGiftActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.PlusFamilyPlanMembersActivity

class PlanAccessNudgeBannerController(
  private val _lifecycleOwner: LifecycleOwner,
  private val _offsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
  _nudgeBannerType: PlanAccessNudgeBannerType,
  analyticTracker: AnalyticTracker,
  _preferences: KeyValueStore = Preferences.getInstance(),
  _bannerTracker: BannerDidAppearTracker = BannerDidAppearTracker.instance(),
  _delegate: BannerControllerDelegate,
) : NudgeBannerControllerDeprecated<BannerView>(_offsetter, _delegate), LifecycleOwner {

  /**
   * Created on first access, so the scoped tracker and preferences are only touched once the
   * banner is used; every banner view shares this one instance.
   */
  override val viewModel: PlanAccessNudgeBannerViewModel by lazy {
    PlanAccessNudgeBannerViewModel(
      _nudgeBannerType,
      _bannerTracker.scoped(_nudgeBannerType.bannerScope),
      analyticTracker,
      _preferences,
    )
  }

  /**
   * Exposes the host owner's lifecycle rather than a separate one, so observers tied to this
   * controller follow the screen's lifecycle.
   */
  override val lifecycle: Lifecycle = _lifecycleOwner.lifecycle

  override fun makeBannerView(activity: FragmentActivity): BannerView {
    val bannerView = NudgeBannerView(activity, this, viewModel, _lifecycleOwner)
    // Each new view is registered so that later hide calls reach it; a view made after the banner
    // was already hidden is hidden at once, with no offset callback.
    bannerViews.add(bannerView)
    if (didHide) {
      bannerView.hideImmediate(offsetListener = {})
    }
    return bannerView
  }

  override fun onTapped(bannerView: BannerView) {
    // Analytics and the tooltip preference are updated before navigating; trackerDidDismiss
    // reports the dismissal to the scoped appearance tracker.
    viewModel.onTapEvent(delegate.bannerContext)
    viewModel.trackerDidDismiss()
    when (viewModel.nudgeBannerType) {
      PlanAccessNudgeBannerType.FAMILY -> bannerView.context.startActivity(
        PlusFamilyPlanMembersActivity.buildStartIntent(bannerView.context)
      )
      PlanAccessNudgeBannerType.INDIVIDUAL -> bannerView.context.startActivity(
        GuestPassGiftActivity.buildStartIntent(bannerView.context)
      )
    }
    hideBannerViews(bannerView)
  }

  override fun willShow() {
    // Read before super.willShow() so that the check below reflects whether the banner had shown
    // before this call.
    val previouslyShown = didShow
    super.willShow()
    if (previouslyShown) {
      val bannerView = bannerViews.firstOrNull() ?: return
      if (bannerView.isVisible) {
        // Rotates only when the first view is visible and the content is scrolled at most
        // measuredHeight / 2.2; for example, a 220 px tall banner gives a threshold of 100 px.
        if ((delegate.scrollViewContentVerticalOffset() <= bannerView.measuredHeight / 2.2)) {
          if (viewModel.canRotateBannerMessage) {
            viewModel.rotateBannerMessage()
            // The view model's canLogShowEvent is false for rotating types, so the show event is
            // logged here with the newly rotated text.
            viewModel.logShowEvent(delegate.bannerContext)
          }
        }
      }
    }
  }
}
