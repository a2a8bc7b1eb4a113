/*
 * Holds the values the price increase upsell screen shows and derives its title and selling-point
 * string resources from the plan type. Only the family plan type selects the family strings; every
 * other plan type gets the individual ones.
 */
package co.prisator.monetization_ui.priceIncreaseOffer

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import co.prisator.common.utils.StringResObject
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization_ui.R

@Stable
data class PriceIncreaseUIState(
    val daysRemaining: Int,
    val renewText: StringResObject,
    val subscriptionPlanType: SubscriptionPlanType,
    val promoPrice: String,
    val annualPrice: String,
    val purchaseButtonText: StringResObject,
) {
    /**
     * Computed on each read from subscriptionPlanType rather than stored, so a copy() with a new
     * plan type switches the title too.
     */
    @get:StringRes
    val titleText: Int
        get() =
            if (subscriptionPlanType == SelectablePlanType.FAMILY.subscriptionType) {
                R.string.price_increase_winback_title_family
            } else {
                R.string.price_increase_winback_title_individual
            }

    @get:StringRes
    val sellingPointIntro: Int
        get() =
            if (subscriptionPlanType == SelectablePlanType.FAMILY.subscriptionType) {
                R.string.price_increase_winback_selling_point_intro_family
            } else {
                R.string.price_increase_winback_selling_point_intro_individual
            }

    companion object {
        /**
         * Default state uses the individual plan, so both getters return the individual strings;
         * both prices are empty and daysRemaining is -1.
         */
        val Init = PriceIncreaseUIState(
            daysRemaining = -1,
            renewText = StringResObject(R.string.price_increase_winback_title_individual),
            subscriptionPlanType = SubscriptionPlanType.INDIVIDUAL,
            promoPrice = "",
            annualPrice = "",
            purchaseButtonText = StringResObject(R.string.redeem_offer)
        )
    }
}
