/*
 * Lists the actions an upsell takeover screen reports to PlusUpsellTakeoverActivity: subscribe to
 * a plan and term, close, or open the full plan options.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType

interface PlusUpsellTakeoverActivityListener {
    fun onSubscribeClick(planType: SubscriptionPlanType, term: SubscriptionPlanTerm)
    fun onCloseClick()
    fun onSeePlanOptionsClick(planType: SubscriptionPlanType, fixedPlanType: Boolean)
}
