/*
 * Maps a plan term and a plan type to a monetization Product. PaidProductManager supplies the
 * monthly or the annual product for that type.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.Product

enum class SubscriptionPlanTerm {
    MONTHLY,
    ANNUAL;

    /**
     * The manager defaults to the application instance's, and a caller may pass its own.
     */
    fun productType(
        planType: SubscriptionPlanType,
        paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
    ): Product = when (this) {
        // valueOf converts between the two SubscriptionPlanType enums by constant name, so each
        // name here must also exist in the domain enum, or it throws IllegalArgumentException.
        MONTHLY -> paidProductManager.monthlyProduct(co.prisator.monetization.domain.SubscriptionPlanType.valueOf(planType.name))
        ANNUAL -> paidProductManager.annualProduct(co.prisator.monetization.domain.SubscriptionPlanType.valueOf(planType.name))
    }
}
