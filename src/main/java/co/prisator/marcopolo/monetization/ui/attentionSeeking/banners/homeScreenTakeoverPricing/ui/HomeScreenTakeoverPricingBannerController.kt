/*
 * Hooks the home-screen takeover pricing banner into the shared nudge banner controller. The
 * constructor hands its arguments to the base class along with two companion functions: one opens
 * the takeover pricing screen on tap, and the other builds the banner view. The controller also
 * serves as a lifecycle owner by exposing the lifecycle of the owner it was given.
 */
package co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.homeScreenTakeoverPricing.ui

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.banners.core.NudgeBanner
import co.prisator.marcopolo.ui.screens.home.banners.core.NudgeBannerController
import co.prisator.monetization_ui.homeScreenTakeoverPricing.HomeScreenTakeoverPricingTakeoverActivity
import com.prisator.home_screen.attention_seekers.banners.ui.core.ClosableNudgeReskinBanner
import com.prisator.home_screen.attention_seekers.banners.ui.core.NudgeBannerViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.homeScreenTakeoverPricing.HomeScreenTakeoverPricingBannerViewModel

class HomeScreenTakeoverPricingBannerController(
    viewModel: HomeScreenTakeoverPricingBannerViewModel,
    lifecycleOwner: LifecycleOwner,
    tabLayoutOffsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    delegate: BannerControllerDelegate,
) : NudgeBannerController<HomeScreenTakeoverPricingBannerViewModel, NudgeBanner>(
    viewModel,
    lifecycleOwner,
    tabLayoutOffsetter,
    delegate,
    Companion::onTap,
    Companion::makeBannerView,
), LifecycleOwner {
    /**
     * Forwards the supplied owner's lifecycle, so this controller reports exactly the same
     * lifecycle state instead of tracking its own.
     */
    override val lifecycle: Lifecycle = lifecycleOwner.lifecycle

    companion object {
        /**
         * Builds the takeover activity's start intent, tagged with the home-screen pricing banner
         * referrer and the monthly upsell tracker key, then starts it from the given context.
         */
        fun onTap(context: Context, viewModel: HomeScreenTakeoverPricingBannerViewModel) {
            val homePricingBannerIntent = HomeScreenTakeoverPricingTakeoverActivity.buildStartIntent(
                context = context,
                referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.HOME_SCREEN_TAKEOVER_PRICING_BANNER,
                trackerKey = TakeoverTrackerKey.MONTHLY_UPSELL,
            )
            context.startActivity(homePricingBannerIntent)
        }

        fun makeBannerView(context: Context, viewModel: NudgeBannerViewModel): NudgeBanner {
            // Wraps a closable reskin banner bound to the given view model inside a NudgeBanner
            // created with the context.
            return NudgeBanner(context) { ClosableNudgeReskinBanner(viewModel) }
        }
    }
}
