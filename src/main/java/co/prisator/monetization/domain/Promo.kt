/*
 * Promo offers whose store ids come from the replaceable productIdProvider on each read;
 * fromPromoId returns the first entry whose id matches, or null.
 */
package co.prisator.monetization.domain

import kotlinx.parcelize.Parcelize

@Parcelize
enum class Promo : SubscriptionOffer {
    WINBACK_DISCOUNT_25,
    WINBACK_DISCOUNT_30,
    WINBACK_DISCOUNT_40;

    override val productId: String
        get() = productIdProvider.productIdFor(this)

    companion object {
        var productIdProvider: PromoProductIdProvider = DevPromoProductIdProvider()

        fun fromPromoId(promoId: String): Promo? {
            return entries.firstOrNull { it.productId == promoId }
        }
    }
}
