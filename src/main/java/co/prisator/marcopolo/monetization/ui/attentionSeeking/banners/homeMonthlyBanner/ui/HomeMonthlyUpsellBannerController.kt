/*
 * Wires the monthly upsell view model into the shared nudge banner controller and passes its
 * companion functions as the tap handler and the banner factory. A tap builds a pick-plan start
 * intent and starts that activity. The intent's monthly upsell offer takes its starting plan and
 * its referrer from the view model. The controller also exposes the given lifecycle owner's
 * lifecycle as its own.
 */
package co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.homeMonthlyBanner.ui

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.banners.core.NudgeBanner
import co.prisator.marcopolo.ui.screens.home.banners.core.NudgeBannerController
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.core.ClosableNudgeBanner
import com.prisator.home_screen.attention_seekers.banners.ui.core.NudgeBannerViewModel

class HomeMonthlyUpsellBannerController(
    viewModel: HomeMonthlyUpsellBannerViewModel,
    lifecycleOwner: LifecycleOwner,
    tabLayoutOffsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    delegate: BannerControllerDelegate,
) : NudgeBannerController<HomeMonthlyUpsellBannerViewModel, NudgeBanner>(
    viewModel = viewModel,
    lifecycleOwner = lifecycleOwner,
    tabLayoutOffsetter = tabLayoutOffsetter,
    delegate = delegate,
    onTap = Companion::onTap,
    makeBanner = Companion::makeBannerView
), LifecycleOwner {

    /**
     * Reuses the passed owner's lifecycle, so anything observing this controller sees the same
     * lifecycle states as that owner.
     */
    override val lifecycle: Lifecycle = lifecycleOwner.lifecycle

    companion object {

        fun onTap(context: Context, viewModel: HomeMonthlyUpsellBannerViewModel) {
            // trackerKey is null here, and the offer starts on the selectable form of the view
            // model's plan type, so AI_FEATURES starts on INDIVIDUAL.
            val startIntent = PickPlanActivity.buildStartIntent(
                context = context,
                offer = PickPlanViewModel.Offer.MonthlyUpsell(
                    trackerKey = null,
                    startingPlanType = viewModel.planType.selectableType
                ),
                referrer = viewModel.referrer
            )
            context.startActivity(startIntent)
        }

        fun makeBannerView(context: Context, viewModel: NudgeBannerViewModel): NudgeBanner {
            return NudgeBanner(context) { ClosableNudgeBanner(viewModel) }
        }

    }

}
