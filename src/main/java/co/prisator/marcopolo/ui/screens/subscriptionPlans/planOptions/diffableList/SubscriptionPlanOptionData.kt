/*
 * Holds the inputs for one plan option cell: the mapper compares planType with selectedPlanType to
 * decide selection, and copies the position, pricing strings and free-trial flag into the cell
 * entity unchanged.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.diffableList

import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.SubscriptionPlanOptionsViewModel
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType

data class SubscriptionPlanOptionData(
    val position: Int,
    val theme: SubscriptionPlanOptionsViewModel.Theme,
    val planTerm: SubscriptionPlanTerm,
    val planType: SubscriptionPlanType,
    val selectedPlanType: SubscriptionPlanType,
    val freeTrialIsAvailable: Boolean,
    val pricingText: String,
    val pricingDescription: String
)
