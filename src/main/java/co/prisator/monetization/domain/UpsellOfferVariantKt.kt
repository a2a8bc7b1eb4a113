/*
 * Wraps a string as an upsell variant whose complex variant is a CMS value built from that string.
 * The plain variant is always null, and a new CMS value is made on each read.
 */
@file:JvmName("UpsellOfferVariantKt")

package co.prisator.monetization.domain

import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant

fun String.asUpsellOfferVariant(): UpsellOfferVariant = object : UpsellOfferVariant() {
  override val complexVariant: ComplexSubPlusOfferVariant
    get() = ComplexSubPlusOfferVariant.CMS(this@asUpsellOfferVariant)
  override val variant: SubPlusOfferVariant?
    get() = null
}
