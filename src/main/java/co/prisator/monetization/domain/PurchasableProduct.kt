/*
 * Describes a loaded store product: optional raw ProductDetails, id, type, billing period and base
 * price as text and micros, plus offer and promo prices and offer availability; ProductsEngine
 * caches one per Product.
 */
package co.prisator.monetization.domain

import co.prisator.common.logging.LogProducer

import com.android.billingclient.api.ProductDetails

interface PurchasableProduct : LogProducer {
    val productDetails: ProductDetails?
    val productId: String
    val productType: String
    val productBillingPeriod: String

    val price: String

    fun getPaidPrice(offer: SubscriptionOffer): String

    val priceAmountMicros: Long
    val priceCurrencyCode: String

    fun getPaidPriceAmountMicros(offer: SubscriptionOffer): Long
    fun getOfferAvailable(offer: SubscriptionOffer): Boolean
    fun getPromotionalPrice(promo: Promo): String
    fun getPromotionalPriceInMicros(promo: Promo): Long
}
