/*
 * Names the two price increase offers, retention and winback, and maps each one to the analytics
 * offer variant reported for it.
 */
package co.prisator.monetization.domain.useCases

import co.prisator.marcopolo.analytics.AnalyticSchema

enum class PriceIncreaseOfferType {
    RETENTION,
    WINBACK,
    ;

    val variant: AnalyticSchema.Properties.SubPlusOfferVariant
        get() = when (this) {
            RETENTION -> AnalyticSchema.Properties.SubPlusOfferVariant.PRICE_INCREASE_RETENTION_OFFER
            WINBACK -> AnalyticSchema.Properties.SubPlusOfferVariant.PRICE_INCREASE_WINBACK_OFFER
        }
}
