/*
 * Debug action that starts the price increase upsell activity with the WINBACK offer type and the
 * settings referrer. It passes no tracker key.
 */
package co.prisator.marcopolo.ui.screens.debug.pricingTest

import androidx.fragment.app.FragmentActivity

import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.monetization.domain.useCases.PriceIncreaseOfferType
import co.prisator.monetization_ui.priceIncreaseOffer.PriceIncreaseUpsellActivity

object PricingTestWinbackTakeoverDebugItem : DebugRecyclerView.DebugFeature {
    override val name: String = "Show Price Increase Winback Offer (25% Off)"

    /**
     * This matches the retention item except for offerType, so keep the two in step when the
     * intent builder's parameters change.
     */
    override fun invoke(activity: FragmentActivity) {
        activity.startActivity(
            PriceIncreaseUpsellActivity.buildStartIntent(
                context = activity,
                offerType = PriceIncreaseOfferType.WINBACK,
                referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS,
                trackerKey = null,
            ),
        )
    }
}
