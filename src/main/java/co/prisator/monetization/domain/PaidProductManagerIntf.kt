/*
 * Declares what a paid-product manager exposes: subscription status, expiry and promo flags,
 * asynchronous product lookup, and a flow signalling subscription-info updates. Default methods
 * turn a plan type and term into a concrete Product. product() picks monthlyProduct or
 * annualProduct by term, and each of these then switches on the plan type.
 */
package co.prisator.monetization.domain

import co.prisator.hbmx.mp.PurchaseType
import java.time.Instant
import kotlinx.coroutines.flow.Flow

interface PaidProductManagerIntf {

    /**
     * Emits Unit only as a signal, so collectors must reread the properties below to learn what
     * changed.
     */
    val onSubscriptionInfoUpdated: Flow<Unit>

    val hasPromoForActiveProduct: Boolean

    /**
     * The result comes through onCompleted, not a return value, and the product passed to it may
     * be null.
     */
    fun getProductDetails(product: Product, useCachedProducts: Boolean = true, onCompleted: (product: PurchasableProduct?) -> Unit)

    fun hasFreeTrialAvailable(plan: SubscriptionPlanType): Boolean

    fun isSubscription(product: Product): Boolean = product.purchaseType == PurchaseType.SUBSCRIPTION
    fun planTerm(product: Product): SubscriptionPlanTerm? = Product.planTerm(product)
    fun planType(product: Product): SubscriptionPlanType? = Product.planType(product)
    fun monthlyProduct(planType: SubscriptionPlanType): Product = when(planType) {
        SubscriptionPlanType.INDIVIDUAL -> Product.SUPPORTER_MONTHLY
        SubscriptionPlanType.FAMILY -> Product.PLUS_FAMILY_MONTHLY
        SubscriptionPlanType.STORAGE -> Product.STORAGE_MONTHLY
    }
    fun annualProduct(planType: SubscriptionPlanType): Product = when(planType) {
        SubscriptionPlanType.INDIVIDUAL -> Product.SUPPORTER_YEARLY
        SubscriptionPlanType.FAMILY -> Product.PLUS_FAMILY_YEARLY
        SubscriptionPlanType.STORAGE -> Product.STORAGE_YEARLY
    }
    /**
     * For example, FAMILY with ANNUAL goes to annualProduct and yields PLUS_FAMILY_YEARLY.
     */
    fun product(plan: SubscriptionPlanType, term: SubscriptionPlanTerm): Product = when(term) {
        SubscriptionPlanTerm.MONTHLY -> monthlyProduct(plan)
        SubscriptionPlanTerm.ANNUAL -> annualProduct(plan)
    }

    val activeProduct: Product?
    val activeProductExpirationDate: Instant?
    val mostRecentExpiredProduct: Product?
    val hasPromoForMostRecentExpiredProduct: Boolean
    val mostRecentExpiredProductExpiredAt: Instant?
    val isOnPurchasedStoragePlan: Boolean
    val isSubscribedToIndividualPlan: Boolean

    fun updateProductStatus()

    val hasActiveGuestPass: Boolean
}
