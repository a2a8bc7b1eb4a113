/*
 * Callback through which the plan list fragment reports a selected plan to its host.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import co.prisator.monetization.domain.SelectablePlanType

interface PlanSelectedDelegate {
    fun onPlanSelected(plan: SelectablePlanType)
}
