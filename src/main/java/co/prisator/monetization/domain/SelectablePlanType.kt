/*
 * Plan choices offered to the user; FREE maps to no SubscriptionPlanType, so
 * ProductsEngine.product returns null for it.
 */
package co.prisator.monetization.domain

enum class SelectablePlanType {
    INDIVIDUAL,
    FAMILY,
    STORAGE,
    FREE;

    val subscriptionType: SubscriptionPlanType?
        get() = when (this) {
            INDIVIDUAL -> SubscriptionPlanType.INDIVIDUAL
            FAMILY -> SubscriptionPlanType.FAMILY
            STORAGE -> SubscriptionPlanType.STORAGE
            FREE -> null
        }
}
