/*
 * Host callbacks for the pricing view's option links. Plan options receive the current plan type.
 */
package co.prisator.marcopolo.ui.growth

import co.prisator.monetization.domain.SubscriptionPlanType

interface UpsellPricingViewDelegate {
    fun presentPlanOptions(planType: SubscriptionPlanType)
    fun presentTermsAndConditions()
    fun presentHowToCancel()
}
