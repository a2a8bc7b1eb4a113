/*
 * Generic controller for nudge banners that adds tap handling to the base controller. The view
 * model's HandleTap action goes to the supplied onTap callback, and a supplied factory builds the
 * banner.
 */
package co.prisator.marcopolo.ui.screens.home.banners.core

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import co.prisator.common.utils.consume
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import com.prisator.home_screen.attention_seekers.banners.ui.core.NudgeBannerViewModel

open class NudgeBannerController<
    BannerViewModel : NudgeBannerViewModel,
    Banner : NudgeBanner
>(
    private val viewModel: BannerViewModel,
    lifecycleOwner: LifecycleOwner,
    tabLayoutOffsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    delegate: BannerControllerDelegate,
    private val onTap: (Context, BannerViewModel) -> Unit,
    private val makeBanner: (Context, BannerViewModel) -> Banner
) : BannerController<Banner>(viewModel, lifecycleOwner, tabLayoutOffsetter, delegate) {

    init {
        lifecycleOwner.consume(viewModel.nudgeAction) { action ->
            when (action) {
                // The tap handler receives the delegate's context rather than the activity the
                // banner was built with.
                NudgeBannerViewModel.Action.HandleTap -> onTap(
                    delegate.bannerContext,
                    viewModel
                )
            }
        }
    }

    override fun makeBannerView(activity: FragmentActivity): co.prisator.marcopolo.ui.screens.home.plus.BannerView {
        // Assigning banner here fills the lateinit property that dismiss and hideImmediate read.
        banner = makeBanner(activity, viewModel)
        return banner
    }
}
