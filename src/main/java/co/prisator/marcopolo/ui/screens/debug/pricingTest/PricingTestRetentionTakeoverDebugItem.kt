/*
 * Debug action that starts the price increase upsell activity with the RETENTION offer type and
 * the settings referrer. It passes no tracker key.
 */
package co.prisator.marcopolo.ui.screens.debug.pricingTest

import androidx.fragment.app.FragmentActivity

import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.monetization.domain.useCases.PriceIncreaseOfferType
import co.prisator.monetization_ui.priceIncreaseOffer.PriceIncreaseUpsellActivity

object PricingTestRetentionTakeoverDebugItem : DebugRecyclerView.DebugFeature {
    override val name: String = "Show Price Increase Retention Offer (25% Off)"

    /**
     * The tapped activity is both the intent's context and the starter, so the offer screen opens
     * on top of the debug screen.
     */
    override fun invoke(activity: FragmentActivity) {
        activity.startActivity(
            PriceIncreaseUpsellActivity.buildStartIntent(
                context = activity,
                offerType = PriceIncreaseOfferType.RETENTION,
                referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS,
                trackerKey = null,
            ),
        )
    }
}
