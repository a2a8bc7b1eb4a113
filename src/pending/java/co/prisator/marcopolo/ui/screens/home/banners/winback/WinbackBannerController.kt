/*
 * Drives the winback banner. It creates banner views, records each one in the inherited view list,
 * and on a tap logs analytics and opens the discount takeover. It reports the host owner's
 * lifecycle as its own. Its view model is built lazily with the scoped tracker on first access.
 */
package co.prisator.marcopolo.ui.screens.home.banners.winback

import androidx.fragment.app.FragmentActivity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.banners.deprecated.BannerControllerDeprecated
import co.prisator.marcopolo.ui.screens.home.plus.BannerView
import co.prisator.marcopolo.ui.screens.takeovers.winbackOffers.WinbackOffer
import co.prisator.marcopolo.ui.screens.takeovers.winbackOffers.discount.WinbackOfferDiscountTakeoverActivity

class WinbackBannerController(
    private val lifecycleOwner: LifecycleOwner,
    private val offsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    private val scopedBannerTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
    delegate: BannerControllerDelegate
) : BannerControllerDeprecated<WinbackBannerView>(offsetter, delegate), LifecycleOwner {

    /**
     * Forwarding the host's lifecycle means anything observing this controller follows the host's
     * lifecycle states.
     */
    override val lifecycle: Lifecycle = lifecycleOwner.lifecycle

    override val viewModel: WinbackBannerViewModel by lazy {
        WinbackBannerViewModel(scopedBannerTracker)
    }

    /**
     * A view created after the banner has already been hidden is hidden immediately, so it matches
     * the banner's current hidden state.
     */
    override fun makeBannerView(context: FragmentActivity): BannerView {
        val bannerView = WinbackBannerView(context, this)
        bannerViews.add(bannerView)

        if (didHide) {
            bannerView.hideImmediate {}
        }

        return bannerView
    }

    /**
     * The tap is logged first. The takeover is then started from the tapped view's context, with a
     * fixed discount offer and the winback banner as referrer.
     */
    fun onTapped(bannerView: WinbackBannerView) {
        viewModel.logTapEvent()
        val intent: Intent = WinbackOfferDiscountTakeoverActivity.buildStartIntent(
            bannerView.context,
            WinbackOffer.DISCOUNT_40_OFFER_ONE,
            AnalyticSchema.Properties.SubPlusOfferReferrer.WINBACK_BANNER,
        )
        bannerView.context.startActivity(intent)
    }
}
