/*
 * Lists the winback offers, each mapped to the analytics variant that identifies it.
 */
package co.prisator.marcopolo.ui.screens.takeovers.winbackOffers

import co.prisator.marcopolo.analytics.AnalyticSchema

enum class WinbackOffer {
    DISCOUNT_40_OFFER_ONE,
    DISCOUNT_40_OFFER_TWO;

    /**
     * The when is exhaustive, so a new offer won't compile until it has a variant.
     */
    val variant: AnalyticSchema.Properties.SubPlusOfferVariant
        get() = when (this) {
            DISCOUNT_40_OFFER_ONE -> AnalyticSchema.Properties.SubPlusOfferVariant.WINBACK_PHASE1_SALVAGE_OFFER1_DISCOUNT_40
            DISCOUNT_40_OFFER_TWO -> AnalyticSchema.Properties.SubPlusOfferVariant.WINBACK_PHASE1_SALVAGE_OFFER2_DISCOUNT_40
        }
}
