package co.prisator.marcopolo.ui.screens.home.takeovers

import co.prisator.marcopolo.services.subscriptions.SubscriptionPurchase
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlanType

/**
 * The host activity implements this. Takeover fragments cast their activity to it to report
 * clicks.
 */
interface PlusUpsellTakeoverActivityListener {
    fun onCloseClick()

    fun onSubscribeClick(purchase: SubscriptionPurchase)

    fun onSeePlanOptionsClick(planType: SubscriptionPlanType, fixedPlanType: Boolean)
}
