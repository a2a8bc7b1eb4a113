/*
 * Callback the plan list fragment implements to receive a chosen SelectablePlanType.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import co.prisator.monetization.domain.SelectablePlanType

interface PickPlanSelectionDelegate {
    fun onPlanSelected(plan: SelectablePlanType)
}
