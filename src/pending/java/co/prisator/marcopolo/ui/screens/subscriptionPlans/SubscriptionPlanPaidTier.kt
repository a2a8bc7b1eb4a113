package co.prisator.marcopolo.ui.screens.subscriptionPlans

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.services.subscriptions.Product

enum class SubscriptionPlanPaidTier {
    MONTHLY,
    ANNUAL;

    /**
     * Resolves this tier to its product for the plan type, using the application's manager by
     * default.
     */
    fun productType(
        planType: SubscriptionPlanType,
        paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
    ): Product {
        return when (this) {
            MONTHLY -> paidProductManager.monthlyProduct(planType)
            ANNUAL -> paidProductManager.annualProduct(planType)
        }
    }
}
