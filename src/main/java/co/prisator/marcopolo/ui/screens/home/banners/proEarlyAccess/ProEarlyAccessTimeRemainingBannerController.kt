/*
 * Supplies a home-screen banner that shows the early access time-remaining composable centred in
 * its row, with the same BannerController wiring as the other banners.
 */
package co.prisator.marcopolo.ui.screens.home.banners.proEarlyAccess

import androidx.compose.foundation.layout.Arrangement
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.core.Banner
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerController
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.plus.BannerView
import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessSettingsTimeRemainingComposable
import com.prisator.home_screen.attention_seekers.banners.ui.proEarlyAccess.ProEarlyAccessTimeRemainingBannerViewModel

/**
 * The view model is only passed on to BannerController and not kept as a property, because the
 * banner content never calls it.
 */
class ProEarlyAccessTimeRemainingBannerController(
    viewModel: ProEarlyAccessTimeRemainingBannerViewModel,
    lifecycleOwner: LifecycleOwner,
    tabLayoutOffsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    delegate: BannerControllerDelegate,
) : BannerController<Banner>(viewModel, lifecycleOwner, tabLayoutOffsetter, delegate) {
    /**
     * Each call builds a new Banner and stores it in the inherited banner field.
     */
    override fun makeBannerView(activity: FragmentActivity): BannerView =
        Banner(activity) {
            // The first argument turns a learn-more URL into an
            // AnalyticSchema.ProFreeTrialBanner.Tap, and the composable decides what to do with
            // that value. The referrer marks offers opened from this banner with
            // PRO_TRIAL_BANNER_HOMESCREEN.
            ProEarlyAccessSettingsTimeRemainingComposable(
                { learnMoreUrl -> AnalyticSchema.ProFreeTrialBanner.Tap(learnMoreUrl) },
                offerReferrer = AnalyticSchema.Properties.SubProOfferReferrer.PRO_TRIAL_BANNER_HOMESCREEN,
                horizontalArrangement = Arrangement.Center,
            )
        }.also { banner = it }
}
