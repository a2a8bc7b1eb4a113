/*
 * Connects PlusTourBannerViewModel to the home banner system. The constructor subscribes to the
 * view model's actions and turns each OpenPlusTour action into a launch of PlusTourActivity.
 * makeBannerView builds the visible banner, whose tap and dismiss callbacks go back to the view
 * model.
 */
package co.prisator.marcopolo.ui.screens.home.banners.plusTour

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import co.prisator.common.utils.consume
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.core.Banner
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerController
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.plus.BannerView
import co.prisator.marcopolo.ui.screens.plusTour.PlusTourActivity

class PlusTourBannerController(
    private val viewModel: PlusTourBannerViewModel,
    lifecycleOwner: LifecycleOwner,
    tabLayoutOffsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    private val delegate: BannerControllerDelegate
) : BannerController<Banner>(
    viewModel = viewModel,
    lifecycleOwner = lifecycleOwner,
    tabLayoutOffsetter = tabLayoutOffsetter,
    delegate = delegate
) {

    /**
     * The subscription is made during construction, so it is in place before makeBannerView can
     * create a banner that triggers taps.
     */
    init {
        lifecycleOwner.consume(viewModel.action) { action: PlusTourBannerViewModel.Action ->
            when(action) {
                is PlusTourBannerViewModel.Action.OpenPlusTour -> openPlusTour(action)
            }
        }
    }

    private fun openPlusTour(action: PlusTourBannerViewModel.Action.OpenPlusTour) {
        // The intent is built from delegate.bannerContext and carries the referrer taken from the
        // action.
        val intent = PlusTourActivity.buildStartIntent(delegate.bannerContext, action.referrer)
        delegate.bannerContext.startActivity(intent)
    }

    override fun makeBannerView(activity: FragmentActivity): BannerView {
        // Assigning the base class's banner field before returning leaves the base class holding
        // the same Banner that is handed back to the caller.
        banner = Banner(activity) {
            // Tap and dismiss are method references, so the view only reports events and the view
            // model decides what happens next.
            PlusTourBannerView(
                onTap = viewModel::onTap,
                onDismissClicked = viewModel::dismiss
            )
        }

        return banner
    }
}
