/*
 * Maps the monetization promo details onto this package's type, with productId becoming id and
 * price kept.
 */
@file:JvmName("PromoAnalyticDetailsKt")

package co.prisator.marcopolo.analytics

import co.prisator.monetization.analytics.PromoAnalyticDetails as MonetizationPromoAnalyticDetails

val MonetizationPromoAnalyticDetails.mpDetails: PromoAnalyticDetails
    get() = PromoAnalyticDetails(productId, price)
