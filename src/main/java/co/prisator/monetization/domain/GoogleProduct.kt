/*
 * Adapts a Play Billing ProductDetails to the PurchasableProduct interface by handing each price
 * and offer query to extension functions on ProductDetails. Offer and promo queries pass the
 * requested SubscriptionOffer or Promo straight through. The no-argument price and
 * priceAmountMicros give the base figures.
 */
package co.prisator.monetization.domain

import co.prisator.monetization.extensions.billingPeriod
import co.prisator.monetization.extensions.offerAvailable
import co.prisator.monetization.extensions.paidPrice
import co.prisator.monetization.extensions.paidPriceAmountMicros
import co.prisator.monetization.extensions.price
import co.prisator.monetization.extensions.priceAmountMicros
import co.prisator.monetization.extensions.priceCurrencyCode
import com.android.billingclient.api.ProductDetails

/**
 * As a data class with one constructor property, equals and hashCode depend on productDetails
 * alone and ignore the body properties.
 */
data class GoogleProduct(override val productDetails: ProductDetails) : PurchasableProduct {

    override fun getOfferAvailable(offer: SubscriptionOffer): Boolean = productDetails.offerAvailable(offer)

    override fun getPromotionalPrice(promo: Promo): String = productDetails.price(promo)
    override fun getPromotionalPriceInMicros(promo: Promo): Long = productDetails.priceAmountMicros(promo)

    override fun getPaidPrice(offer: SubscriptionOffer): String = productDetails.paidPrice(offer)
    override fun getPaidPriceAmountMicros(offer: SubscriptionOffer): Long = productDetails.paidPriceAmountMicros(offer)

    override val productId: String = productDetails.productId

    /**
     * Returns the product type for this PurchasableProduct.
     * Values can be ProductType.INAPP = "inapp" or ProductType.SUBS = "subs";
     */
    override val productType: String = productDetails.productType
    /**
     * productId, productType, price, priceAmountMicros and priceCurrencyCode are computed once,
     * when the object is built. productBillingPeriod below rereads ProductDetails on every access
     * instead.
     */
    override val price = productDetails.price()
    override val priceAmountMicros = productDetails.priceAmountMicros()
    override val priceCurrencyCode: String = productDetails.priceCurrencyCode

    override val productBillingPeriod: String
        get() = productDetails.billingPeriod
}
