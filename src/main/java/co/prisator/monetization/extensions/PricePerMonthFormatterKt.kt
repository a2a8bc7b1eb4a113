/*
 * Extensions that give a purchasable product's per-month price string for its regular price, a
 * promo price, or the price paid under a subscription offer. All three pass the product's type,
 * currency and billing period to the formatter, so they return null in the same cases.
 */
package co.prisator.monetization.extensions

import co.prisator.monetization.domain.Promo
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionOffer

val PurchasableProduct.pricePerMonth: String?
    get() = PricePerMonthFormatter.format(
        this.productType,
        this.priceAmountMicros,
        this.priceCurrencyCode,
        this.productBillingPeriod,
    )

/**
 * Only the micros amount differs between these; here it comes from getPromotionalPriceInMicros.
 */
fun PurchasableProduct.pricePerMonthForPromo(promo: Promo) = PricePerMonthFormatter.format(
    this.productType,
    this.getPromotionalPriceInMicros(promo),
    this.priceCurrencyCode,
    this.productBillingPeriod,
)

fun PurchasableProduct.pricePerMonthForOffer(offer: SubscriptionOffer) = PricePerMonthFormatter.format(
    this.productType,
    this.getPaidPriceAmountMicros(offer),
    this.priceCurrencyCode,
    this.productBillingPeriod,
)
