/*
 * Enumerates the offer screens reported to analytics, each sending its description text under the
 * shared key "OfferScreen".
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.marcopolo.logging.AnalyticProperty

enum class SubPlusOfferScreen(override val description: String) : AnalyticProperty {
    OFFER("offer"),
    OFFER_DETAILS("offer details"),
    HOUSE_AD("house ad"),
    FEATURE_UPSELL("feature upsell");

    override val key: String = "OfferScreen"
}
