package co.prisator.monetization.domain

import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * Wraps this variant as an [UpsellOfferVariant] with a standard complex variant.
 */
fun AnalyticSchema.Properties.SubPlusOfferVariant.getUpsellOfferVariant(): UpsellOfferVariant {
    return object : UpsellOfferVariant() {
        override val variant get() = this@getUpsellOfferVariant
        /**
         * Each read builds a new Standard wrapper, so instances are not shared.
         */
        override val complexVariant: ComplexSubPlusOfferVariant get() = ComplexSubPlusOfferVariant.Standard(this@getUpsellOfferVariant)
    }
}
