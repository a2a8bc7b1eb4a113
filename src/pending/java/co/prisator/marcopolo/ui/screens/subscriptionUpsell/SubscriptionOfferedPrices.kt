/*
 * Keeps the store price details for the monthly and annual products of both the individual and
 * family plan types, and returns them as OfferedPrice values. The init block asks
 * PaidProductManager for details of four products, and each callback stores its result in a map
 * keyed by product. A lookup by tier and plan type first picks a product, then reads that map. The
 * result is null until that product's callback has stored details, and stays null if loading
 * failed.
 */
package co.prisator.marcopolo.ui.screens.subscriptionUpsell

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.services.subscriptions.Product
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlanPaidTier
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlanType
import co.prisator.marcopolo.ui.screens.subscriptions.OfferedPrice

import com.android.billingclient.api.SkuDetails

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SubscriptionOfferedPrices(
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _log: Logger = LoggerFactory.getLogger(SubscriptionOfferedPrices::class.java)
) {
    /**
     * Only the getProductDetails callbacks in init write to this map, and a product whose details
     * came back null never gets an entry.
     */
    private var products = HashMap<Product, SkuDetails>()

    init {
        val requiredProducts = arrayListOf<Product>(
            _paidProductManager.monthlyProduct(SubscriptionPlanType.INDIVIDUAL),
            _paidProductManager.annualProduct(SubscriptionPlanType.INDIVIDUAL),
            _paidProductManager.monthlyProduct(SubscriptionPlanType.FAMILY),
            _paidProductManager.annualProduct(SubscriptionPlanType.FAMILY)
        )
        for (product in requiredProducts) {
            // There is one request per product, and each callback writes only its own key, so the
            // order in which the answers arrive does not matter.
            _paidProductManager.getProductDetails(product) { skuDetails ->
                if (skuDetails == null) {
                    _log.error("Could not load subscription product details")
                    return@getProductDetails
                }
                products[product] = skuDetails
            }
        }
    }

    /**
     * The tier and plan type pick the product, so ANNUAL with FAMILY reads the entry stored under
     * annualProduct(FAMILY).
     */
    fun offeredPrice(tier: SubscriptionPlanPaidTier, planType: SubscriptionPlanType): OfferedPrice? {
        return when (tier) {
            SubscriptionPlanPaidTier.MONTHLY -> {
                offeredPrice(_paidProductManager.monthlyProduct(planType))
            }
            SubscriptionPlanPaidTier.ANNUAL -> {
                offeredPrice(_paidProductManager.annualProduct(planType))
            }
        }
    }

    fun offeredPrice(product: Product): OfferedPrice? {
        // Null means the details have not arrived or failed to load, so callers must be ready to
        // show no price.
        val skuDetails = this.products[product] ?: return null
        return OfferedPrice(
            skuDetails.price,
            skuDetails.priceCurrencyCode
        )
    }
}
