/*
 * Builds the home-screen banner that leads into the pro beta admin onboarding flow.
 * BannerController does the shared banner work, given the view model, lifecycle owner, tab
 * offsetter and delegate, and this class only supplies the view. A tap first tells the view model,
 * then starts the onboarding activity for a result, so the result goes back to the hosting
 * activity and not to this controller.
 */
package co.prisator.marcopolo.ui.screens.home.banners.proBetaAdminOnboarding

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.core.Banner
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerController
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.plus.BannerView
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingActivity
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingTrackingData
import com.prisator.home_screen.attention_seekers.banners.ui.pro_beta_onboarding.ProBetaAdminOnboardingBannerView
import com.prisator.home_screen.attention_seekers.banners.ui.pro_beta_onboarding.ProBetaAdminOnboardingBannerViewModel

/**
 * Open so that subclasses can override the view it builds. The view model is kept as a property
 * because the tap handler calls it long after construction.
 */
open class ProBetaAdminOnboardingBannerViewController(
    lifecycleOwner: LifecycleOwner,
    private val viewModel: ProBetaAdminOnboardingBannerViewModel,
    tabLayoutOffsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    delegate: BannerControllerDelegate,
) : BannerController<Banner>(viewModel, lifecycleOwner, tabLayoutOffsetter, delegate) {

    /**
     * Each call wraps new content in a Banner for the given activity and stores it in the
     * inherited banner field through also, so the base class sees the latest view.
     */
    override fun makeBannerView(activity: FragmentActivity): BannerView =
        Banner(activity) {
            // The view model hears about the tap before navigation starts, and the onboarding
            // screen is told it was opened from the banner.
            ProBetaAdminOnboardingBannerView(
                onTap = {
                    viewModel.onTap()
                    // Request code for the onboarding result
                    activity.startActivityForResult(
                        ProBetaAdminOnboardingActivity.newIntent(activity, ProBetaAdminOnboardingTrackingData.Banner),
                        67,
                    )
                },
            )
        }.also { banner = it }
}
