/*
 * Base for upsell variants. Equality compares the plain variant by reference and the complex
 * variant with equals. hashCode combines the same two fields, with a null variant counting as 0,
 * so equal objects hash alike.
 */
package co.prisator.monetization.domain

import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant

import java.io.Serializable

abstract class UpsellOfferVariant : Serializable {
  abstract val complexVariant: ComplexSubPlusOfferVariant
  abstract val variant: SubPlusOfferVariant?

  override fun equals(other: Any?): Boolean {
    val otherVariant = other as? UpsellOfferVariant ?: return false
    return variant === otherVariant.variant &&
      complexVariant == otherVariant.complexVariant
  }

  override fun hashCode(): Int {
    var result = variant?.hashCode() ?: 0
    result = 31 * result + complexVariant.hashCode()
    return result
  }
}
