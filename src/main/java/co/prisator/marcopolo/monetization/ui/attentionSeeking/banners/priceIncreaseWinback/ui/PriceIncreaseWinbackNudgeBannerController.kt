/*
 * Hooks the price-increase winback banner into the shared nudge banner controller. Its constructor
 * passes the view model, lifecycle owner, tab offsetter and delegate to the base class. It also
 * passes companion functions for tap handling and view building. Tapping opens the price-increase
 * upsell screen in its winback form, and the banner view is a closable reskin banner. The
 * controller acts as a lifecycle owner by reusing the given owner's lifecycle.
 */
package co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.priceIncreaseWinback.ui

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.banners.core.NudgeBanner
import co.prisator.marcopolo.ui.screens.home.banners.core.NudgeBannerController
import co.prisator.monetization.domain.useCases.PriceIncreaseOfferType
import co.prisator.monetization_ui.priceIncreaseOffer.PriceIncreaseUpsellActivity
import com.prisator.home_screen.attention_seekers.banners.ui.core.ClosableNudgeReskinBanner
import com.prisator.home_screen.attention_seekers.banners.ui.core.NudgeBannerViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.priceIncreaseWinback.PriceIncreaseWinbackOfferBannerViewModel

class PriceIncreaseWinbackNudgeBannerController(
    viewModel: PriceIncreaseWinbackOfferBannerViewModel,
    lifecycleOwner: LifecycleOwner,
    tabLayoutOffsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    delegate: BannerControllerDelegate,
) : NudgeBannerController<PriceIncreaseWinbackOfferBannerViewModel, NudgeBanner>(
    viewModel,
    lifecycleOwner,
    tabLayoutOffsetter,
    delegate,
    Companion::onTap,
    Companion::makeBannerView,
), LifecycleOwner {
    /**
     * Reuses the passed owner's lifecycle rather than creating one, so both objects always share
     * the same state.
     */
    override val lifecycle: Lifecycle = lifecycleOwner.lifecycle

    companion object {
        /**
         * Requests the upsell activity with the WINBACK offer type, the 25-percent winback banner
         * referrer and the winback tracker key, then launches that intent from the caller's
         * context.
         */
        fun onTap(context: Context, viewModel: PriceIncreaseWinbackOfferBannerViewModel) {
            val priceIncreaseIntent = PriceIncreaseUpsellActivity.buildStartIntent(
                context = context,
                offerType = PriceIncreaseOfferType.WINBACK,
                referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.WINBACK_OFFER_25_PERCENT_BANNER,
                trackerKey = TakeoverTrackerKey.PRICE_INCREASE_WINBACK,
            )

            context.startActivity(priceIncreaseIntent)
        }

        fun makeBannerView(context: Context, viewModel: NudgeBannerViewModel): NudgeBanner {
            // Builds the same closable reskin banner as the takeover pricing controller, bound to
            // the supplied view model.
            return NudgeBanner(context) { ClosableNudgeReskinBanner(viewModel) }
        }
    }
}
