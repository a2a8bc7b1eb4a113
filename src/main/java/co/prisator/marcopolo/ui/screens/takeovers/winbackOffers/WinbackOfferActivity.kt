/*
 * Gives winback offer activities, built on the deprecated upsell activity, the extra keys for
 * passing the referrer and the offer.
 */
package co.prisator.marcopolo.ui.screens.takeovers.winbackOffers

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.marcopolo.ui.screens.upsells.UpsellActivityDeprecated

@StabilityInferred(parameters = 1)
abstract class WinbackOfferActivity : UpsellActivityDeprecated() {
    companion object {
        const val REFERRER_EXTRA = "REFERRER"
        const val OFFER_EXTRA = "OFFER"
    }
}
