/*
 * Maps each Promo to its store id; Promo.productId calls it on every read.
 */
package co.prisator.monetization.domain

interface PromoProductIdProvider {
    fun productIdFor(promo: Promo): String
}
