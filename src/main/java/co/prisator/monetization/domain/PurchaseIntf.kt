/*
 * What a purchase carries: its product, an optional offer and variant, and the analytics referrer.
 */
package co.prisator.monetization.domain

import co.prisator.marcopolo.analytics.AnalyticSchema

interface PurchaseIntf {
    val offer: SubscriptionOffer?
    val product: Product
    val variant: ComplexSubPlusOfferVariant?
    val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer
}
