/*
 * Immutable snapshot of what the home-screen takeover pricing screen shows: days left on the
 * offer, whether the countdown badge is visible, and the pricing and purchase-button strings.
 */
package co.prisator.monetization_ui.homeScreenTakeoverPricing

import androidx.compose.runtime.Stable
import co.prisator.common.utils.StringResObject
import co.prisator.monetization_ui.R

@Stable
data class HomeScreenTakeoverPricingTakeoverUIState(
    val daysRemaining: Int,
    val showCountdownBadge: Boolean,
    val pricingText: StringResObject,
    val purchaseButtonText: StringResObject
) {
    companion object {
        /**
         * Value shown before any price arrives, with the countdown badge hidden.
         */
        val Init = HomeScreenTakeoverPricingTakeoverUIState(
            daysRemaining = -1,
            showCountdownBadge = false,
            pricingText = StringResObject(R.string.home_screen_takeover_pricing_no_trial, arrayOf("", "")),
            purchaseButtonText = StringResObject(R.string.redeem_offer)
        )
    }
}
