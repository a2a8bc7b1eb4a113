/*
 * Maps each Promo constant to a fixed offer id string, one entry per promo, covering all three
 * cases.
 */
package co.prisator.monetization.domain

class DevPromoProductIdProvider : PromoProductIdProvider {
    override fun productIdFor(promo: Promo): String =
        when (promo) {
            Promo.WINBACK_DISCOUNT_25 -> "winback-discount-25"
            Promo.WINBACK_DISCOUNT_30 -> "winback-discount-30"
            Promo.WINBACK_DISCOUNT_40 -> "winback-discount-40"
        }
}
