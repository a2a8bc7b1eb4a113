package co.prisator.monetization.domain

/**
 * Maps each winback Promo to its production offer id. The trailing number in each id matches the
 * constant's suffix.
 */
class ProdPromoProductIdProvider: PromoProductIdProvider {
    override fun productIdFor(promo: Promo): String {
        return when (promo) {
            Promo.WINBACK_DISCOUNT_25 -> "winback-discount-25"
            Promo.WINBACK_DISCOUNT_30 -> "winback-discount-30"
            Promo.WINBACK_DISCOUNT_40 -> "winback-discount-40"
        }
    }
}
