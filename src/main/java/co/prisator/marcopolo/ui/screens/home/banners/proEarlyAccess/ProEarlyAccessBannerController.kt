/*
 * Supplies the home-screen banner for the pro early access offer, and leaves lifecycle, offset and
 * delegate handling to BannerController. A card tap opens the offer activity, tagged with the
 * early access banner referrer, and then dismisses the banner through the view model. The close
 * button goes straight to the view model's onCloseTap, so a card tap and a close tap reach the
 * view model by different calls.
 */
package co.prisator.marcopolo.ui.screens.home.banners.proEarlyAccess

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.core.Banner
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerController
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.plus.BannerView
import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessOfferActivity
import com.prisator.home_screen.attention_seekers.banners.ui.proEarlyAccess.ProEarlyAccessBannerView
import com.prisator.home_screen.attention_seekers.banners.ui.proEarlyAccess.ProEarlyAccessBannerViewModel

class ProEarlyAccessBannerController(
    lifecycleOwner: LifecycleOwner,
    private val viewModel: ProEarlyAccessBannerViewModel,
    tabLayoutOffsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    delegate: BannerControllerDelegate,
) : BannerController<Banner>(viewModel, lifecycleOwner, tabLayoutOffsetter, delegate) {

    /**
     * Each call builds a new Banner and records it in the inherited banner field before returning
     * it.
     */
    override fun makeBannerView(activity: FragmentActivity): BannerView =
        Banner(activity) {
            // The offer activity is started before dismiss is called, and no result is asked for,
            // so nothing comes back to this banner.
            ProEarlyAccessBannerView(
                onCardTap = {
                    activity.startActivity(
                        ProEarlyAccessOfferActivity.newIntent(
                            activity,
                            AnalyticSchema.Properties.ProEarlyAccessFreeTrialReferrer.PRO_EARLY_ACCESS_BANNER,
                        ),
                    )
                    viewModel.dismiss()
                },
                onCloseTap = viewModel::onCloseTap,
            )
        }.also { banner = it }
}
