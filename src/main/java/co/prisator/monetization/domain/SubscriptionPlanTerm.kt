package co.prisator.monetization.domain

/**
 * Subscription plan term for different pricing cadence
 */
enum class SubscriptionPlanTerm {
    MONTHLY,
    ANNUAL,
    ;

    /**
     * The when is exhaustive, so a new term won't compile without a BasePlan mapping.
     */
    fun toBasePlan() = when (this) {
        MONTHLY -> BasePlan.MONTHLY
        ANNUAL -> BasePlan.ANNUAL
    }
}
