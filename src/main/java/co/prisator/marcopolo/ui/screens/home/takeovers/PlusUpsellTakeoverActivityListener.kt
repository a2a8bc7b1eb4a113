/*
 * Callback contract that an upsell takeover screen uses to pass its close, subscribe and
 * plan-choice taps to the host activity.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import co.prisator.monetization.domain.SubscriptionPurchase
import co.prisator.monetization.domain.SubscriptionPlanType

interface PlusUpsellTakeoverActivityListener {
    fun onCloseClick()

    fun onSubscribeClick(purchase: SubscriptionPurchase)

    fun onSeePlanOptionsClick(planType: SubscriptionPlanType, fixedPlanType: Boolean)
}
