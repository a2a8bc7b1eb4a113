package co.prisator.marcopolo.ui.screens.subscriptionPlans

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.services.subscriptions.Product

enum class SubscriptionPlanTerm {
    MONTHLY,
    ANNUAL;

    /**
     * Combines term with plan type to pick the product; pass a manager to bypass the
     * application-wide default.
     */
    fun productType(
        planType: SubscriptionPlanType,
        paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
    ): Product = when (this) {
        MONTHLY -> paidProductManager.monthlyProduct(planType)
        ANNUAL -> paidProductManager.annualProduct(planType)
    }
}
