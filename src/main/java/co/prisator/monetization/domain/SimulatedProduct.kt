/*
 * Describes a product from plain fields, with no store product details behind it: productDetails
 * is always null. Every promo and offer price getter ignores its argument and reads the two
 * mutable promotional fields, and no offer is ever reported available.
 */
package co.prisator.monetization.domain

data class SimulatedProduct(
    override val productId: String,
    override val productType: String,
    override val price: String,
    override val priceAmountMicros: Long,
    override val priceCurrencyCode: String,
    val subscriptionBillingPeriod: String = "",
) : PurchasableProduct {
    override val productDetails: Nothing? = null
    /**
     * Set after construction; the promo and paid-price getters both return this value.
     */
    var promotionalPrice: String = ""
    var promotionalPriceAmountMicros: Long = 0L

    override val productBillingPeriod: String
        get() = subscriptionBillingPeriod

    override fun getPromotionalPrice(promo: Promo): String = promotionalPrice

    override fun getPromotionalPriceInMicros(promo: Promo): Long = promotionalPriceAmountMicros

    override fun getPaidPrice(offer: SubscriptionOffer): String = promotionalPrice

    override fun getPaidPriceAmountMicros(offer: SubscriptionOffer): Long = promotionalPriceAmountMicros

    override fun getOfferAvailable(offer: SubscriptionOffer): Boolean = false
}
