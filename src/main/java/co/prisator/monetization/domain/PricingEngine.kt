/*
 * Builds display price strings for paid plans as flows, and computes the discount a promo gives.
 * The plan and term are resolved to a Product by paidProductManager, and then productsEngine's
 * purchasable-product flow is mapped. When no purchasable product is available yet, the flow emits
 * null. For a monthly term the base price is always used. Annual prices depend on Format and on
 * whether the promo belongs to the product.
 */
package co.prisator.monetization.domain

import co.prisator.monetization.extensions.percentageDifference
import co.prisator.monetization.extensions.pricePerMonth
import co.prisator.monetization.extensions.pricePerMonthForPromo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlin.math.roundToInt

class PricingEngine(
    private val productsEngine: ProductsEngine,
    private val paidProductManager: PaidProductManagerIntf,
) {

    fun pricing(
        format: Format,
        subscriptionType: SubscriptionPlanType,
        planTerm: SubscriptionPlanTerm,
        promo: Promo? = null
    ): Flow<String?> {
        val product = paidProductManager.product(plan = subscriptionType, term = planTerm)
        return productsEngine.purchasableProduct(product).map { purchasableProduct ->
            if (purchasableProduct == null) {
                return@map null
            }
            // A promo counts only if it is one of this product's promos. Any other promo, or null,
            // falls back to the base price.
            val promoValue = product.promos.find { it === promo }
            when (planTerm) {
                // Monthly plans ignore both format and promo.
                SubscriptionPlanTerm.MONTHLY -> purchasableProduct.price
                SubscriptionPlanTerm.ANNUAL -> {
                    when (format) {
                        Format.Total -> {
                            if (promoValue != null) {
                                purchasableProduct.getPromotionalPrice(promoValue)
                            } else {
                                purchasableProduct.price
                            }
                        }
                        Format.ByMonth -> {
                            if (promoValue != null) {
                                purchasableProduct.pricePerMonthForPromo(promoValue)
                            } else {
                                purchasableProduct.pricePerMonth
                            }
                        }
                    }
                }
            }
        }
    }

    fun discountPercentage(
        product: Product,
        promo: Flow<Promo?>
    ): Flow<String?> {
        // Both flows are combined, so a new string is emitted whenever either the product or the
        // promo changes. Both must be non-null to produce a value.
        return productsEngine.purchasableProduct(product).combine(promo, { purchasableProduct, promoValue ->
            if (purchasableProduct == null || promoValue == null) {
                return@combine null
            }
            // The base and promotional prices are both compared in micros. The result is rounded
            // to the nearest whole number, so 39.6 becomes "40%".
            val percentage = purchasableProduct.priceAmountMicros.percentageDifference(
                purchasableProduct.getPromotionalPriceInMicros(promoValue)
            )
            "${percentage.roundToInt()}%"
        })
    }

    /**
     * Selects whether annual prices show the full yearly amount or the per-month equivalent.
     * Monthly terms ignore it.
     */
    enum class Format {
        Total,
        ByMonth
    }
}
