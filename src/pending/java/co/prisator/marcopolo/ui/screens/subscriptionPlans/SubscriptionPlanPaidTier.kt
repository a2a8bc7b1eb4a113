/*
 * Maps a paid tier to its monetization Product for a given plan type. It converts the screen's
 * plan type to the domain enum by constant name, then asks the manager for the monthly or annual
 * product.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.Product

enum class SubscriptionPlanPaidTier {
    MONTHLY,
    ANNUAL;

    fun productType(
        planType: SubscriptionPlanType,
        paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
    ): Product {
        return when (this) {
            // valueOf throws if the domain enum has no constant with the same name.
            MONTHLY -> paidProductManager.monthlyProduct(co.prisator.monetization.domain.SubscriptionPlanType.valueOf(planType.name))
            ANNUAL -> paidProductManager.annualProduct(co.prisator.monetization.domain.SubscriptionPlanType.valueOf(planType.name))
        }
    }
}
