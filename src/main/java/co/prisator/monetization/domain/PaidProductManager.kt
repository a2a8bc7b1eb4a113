/*
 * Maps each Product to its plan type, billing term and subscription status, and maps a plan type
 * and term back to one canonical Product. Subclasses supply the free-trial check and the
 * product-detail lookup, which reports its result through a callback. Every mapping is an
 * exhaustive when, so a new Product or plan enum value must be added to each function here. The
 * reverse mapping picks one base product per plan, so product(planType(p), planTerm(p)) need not
 * return p.
 */
package co.prisator.monetization.domain

import co.prisator.monetization.supportingFiles.Flags

abstract class PaidProductManager {

    abstract fun hasFreeTrialAvailable(plan: SubscriptionPlanType): Boolean

    abstract fun getProductDetails(
        product: Product,
        onCompleted: (PurchasableProduct) -> Unit
    )

    /**
     * Delegates by term, so FAMILY with ANNUAL resolves through annualProduct to
     * PLUS_FAMILY_YEARLY.
     */
    fun product(plan: SubscriptionPlanType, term: SubscriptionPlanTerm): Product = when (term) {
        SubscriptionPlanTerm.MONTHLY -> monthlyProduct(plan)
        SubscriptionPlanTerm.ANNUAL -> annualProduct(plan)
    }

    fun planType(product: Product): SubscriptionPlanType? = when (product) {
        // Flags.familyPlanEnabled is read on every call, so with the flag on PLUS_MONTHLY yields
        // FAMILY, and with it off the same product yields INDIVIDUAL.
        Product.SUPPORTER_MONTHLY,
        Product.SUPPORTER_YEARLY,
        Product.PLUS_MONTHLY,
        Product.PLUS_YEARLY,
        Product.PLUS_EXTENDED_GUEST,
        Product.SUPPORTER_YEARLY_DISCOUNT ->
            if (Flags.familyPlanEnabled) {
                SubscriptionPlanType.FAMILY
            } else {
                SubscriptionPlanType.INDIVIDUAL
            }

        Product.PLUS_FAMILY_MONTHLY,
        Product.PLUS_FAMILY_YEARLY,
        Product.PLUS_FAMILY_NONEXPIRING,
        Product.PLUS_FAMILY_EXPIRING,
        Product.PLUS_FAMILY_YEARLY_A,
        Product.PLUS_FAMILY_YEARLY_B,
        Product.PLUS_FAMILY_MONTHLY_B,
        Product.PLUS_FAMILY_YEARLY_DISCOUNT ->
            SubscriptionPlanType.FAMILY

        Product.STORAGE_MONTHLY,
        Product.STORAGE_YEARLY ->
            SubscriptionPlanType.STORAGE

        // Guest passes belong to no plan, so callers must handle a null plan type.
        Product.GUEST_PASS,
        Product.GUEST_PASS_BUNDLE -> null
    }

    fun planTerm(product: Product): SubscriptionPlanTerm? = when (product) {
        Product.SUPPORTER_MONTHLY,
        Product.PLUS_MONTHLY,
        Product.PLUS_FAMILY_MONTHLY,
        Product.PLUS_FAMILY_MONTHLY_B,
        Product.STORAGE_MONTHLY ->
            SubscriptionPlanTerm.MONTHLY

        // PLUS_EXTENDED_GUEST and the nonexpiring family product are still reported as ANNUAL
        // here.
        Product.SUPPORTER_YEARLY,
        Product.PLUS_YEARLY,
        Product.PLUS_EXTENDED_GUEST,
        Product.SUPPORTER_YEARLY_DISCOUNT,
        Product.PLUS_FAMILY_YEARLY,
        Product.PLUS_FAMILY_NONEXPIRING,
        Product.PLUS_FAMILY_EXPIRING,
        Product.PLUS_FAMILY_YEARLY_A,
        Product.PLUS_FAMILY_YEARLY_B,
        Product.PLUS_FAMILY_YEARLY_DISCOUNT,
        Product.STORAGE_YEARLY ->
            SubscriptionPlanTerm.ANNUAL

        // Guest passes have no billing term and yield null.
        Product.GUEST_PASS,
        Product.GUEST_PASS_BUNDLE -> null
    }

    /**
     * Only the two guest pass products are non-subscriptions; every plan product returns true.
     */
    fun isSubscription(product: Product): Boolean = when (product) {
        Product.SUPPORTER_MONTHLY,
        Product.SUPPORTER_YEARLY,
        Product.PLUS_MONTHLY,
        Product.PLUS_YEARLY,
        Product.PLUS_EXTENDED_GUEST,
        Product.SUPPORTER_YEARLY_DISCOUNT,
        Product.PLUS_FAMILY_MONTHLY,
        Product.PLUS_FAMILY_YEARLY,
        Product.PLUS_FAMILY_NONEXPIRING,
        Product.PLUS_FAMILY_EXPIRING,
        Product.PLUS_FAMILY_YEARLY_A,
        Product.PLUS_FAMILY_YEARLY_B,
        Product.PLUS_FAMILY_MONTHLY_B,
        Product.PLUS_FAMILY_YEARLY_DISCOUNT,
        Product.STORAGE_MONTHLY,
        Product.STORAGE_YEARLY ->
            true

        Product.GUEST_PASS,
        Product.GUEST_PASS_BUNDLE -> false
    }

    /**
     * INDIVIDUAL resolves to a SUPPORTER product rather than a PLUS one; with the family flag on,
     * planType of that result is FAMILY rather than INDIVIDUAL.
     */
    fun monthlyProduct(planType: SubscriptionPlanType): Product = when (planType) {
        SubscriptionPlanType.INDIVIDUAL ->
            Product.SUPPORTER_MONTHLY

        SubscriptionPlanType.FAMILY ->
            Product.PLUS_FAMILY_MONTHLY

        SubscriptionPlanType.STORAGE -> Product.STORAGE_MONTHLY
    }

    /**
     * Mirrors monthlyProduct, giving each plan type its yearly base product; discount and variant
     * products are never returned.
     */
    fun annualProduct(planType: SubscriptionPlanType): Product = when (planType) {
        SubscriptionPlanType.INDIVIDUAL ->
            Product.SUPPORTER_YEARLY

        SubscriptionPlanType.FAMILY ->
            Product.PLUS_FAMILY_YEARLY

        SubscriptionPlanType.STORAGE -> Product.STORAGE_YEARLY
    }
}
