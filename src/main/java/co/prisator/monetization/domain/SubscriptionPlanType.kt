/*
 * Maps each plan type one-to-one onto the SelectablePlanType of the same name; DEFAULT is FAMILY.
 */
package co.prisator.monetization.domain

/**
 * Types of subscription plan: [INDIVIDUAL], [FAMILY] and [STORAGE].
 */
enum class SubscriptionPlanType {
    INDIVIDUAL,
    FAMILY,
    STORAGE,
    ;

    val selectableType get() = when (this) {
        INDIVIDUAL -> SelectablePlanType.INDIVIDUAL
        FAMILY -> SelectablePlanType.FAMILY
        STORAGE -> SelectablePlanType.STORAGE
    }

    companion object {
        /**
         * Resolved lazily, yet it is always the FAMILY constant.
         */
        val DEFAULT by lazy { FAMILY }
    }
}
