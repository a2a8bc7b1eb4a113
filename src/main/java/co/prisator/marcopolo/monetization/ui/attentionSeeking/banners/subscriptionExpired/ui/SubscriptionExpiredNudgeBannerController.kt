/*
 * Wires the subscription-expired nudge banner into the generic nudge banner controller through two
 * companion functions. One builds the banner view around a closable nudge banner bound to the view
 * model. The other, on tap, opens the plan picker with the storage offer and a
 * post-subscription-expired referrer. The controller is also a LifecycleOwner, exposing the given
 * owner's lifecycle.
 */
package co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.subscriptionExpired.ui

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.banners.core.NudgeBanner
import co.prisator.marcopolo.ui.screens.home.banners.core.NudgeBannerController
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.core.ClosableNudgeBanner
import com.prisator.home_screen.attention_seekers.banners.ui.core.NudgeBannerViewModel

/**
 * The base class receives onTap and makeBanner as references to companion functions, so neither
 * needs an instance of this controller.
 */
class SubscriptionExpiredNudgeBannerController(
  viewModel: SubscriptionExpiredNudgeBannerViewModel,
  lifecycleOwner: LifecycleOwner,
  tabLayoutOffsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
  delegate: BannerControllerDelegate
) : NudgeBannerController<SubscriptionExpiredNudgeBannerViewModel, NudgeBanner>(
  viewModel = viewModel,
  lifecycleOwner = lifecycleOwner,
  tabLayoutOffsetter = tabLayoutOffsetter,
  delegate = delegate,
  onTap = ::onTap,
  makeBanner = ::makeBannerView
),
  LifecycleOwner {
  // Captured once from the owner at construction time
  override val lifecycle: Lifecycle = lifecycleOwner.lifecycle

  companion object {
    fun onTap(
      context: Context,
      viewModel: SubscriptionExpiredNudgeBannerViewModel
    ) {
      // Always opens the plan picker on the storage offer, whatever message type the view model
      // holds.
      context.startActivity(PickPlanActivity.buildStartIntent(context, PickPlanViewModel.Offer.Storage, AnalyticSchema.Properties.SubPlusOfferReferrer.POST_SUB_EXPIRED_BANNER))
    }

    fun makeBannerView(
      context: Context,
      viewModel: NudgeBannerViewModel
    ): NudgeBanner {
      // The content lambda builds the closable banner from the same view model that is passed in.
      return NudgeBanner(context) { ClosableNudgeBanner(viewModel) }
    }
  }
}
