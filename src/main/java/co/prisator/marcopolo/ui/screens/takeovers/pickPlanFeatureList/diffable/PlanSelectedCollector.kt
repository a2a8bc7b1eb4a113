/*
 * Maps a numeric selection index to the plan at that position in the current offer's plan list,
 * which is fetched from the view model on every emission.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.PickPlanFeatureListViewModel
import co.prisator.monetization.domain.SelectablePlanType
import kotlinx.coroutines.flow.FlowCollector

class PlanSelectedCollector<T>(
    private val downstream: FlowCollector<SelectablePlanType>,
    private val viewModel: PickPlanFeatureListDiffableViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any Number is accepted and truncated by toInt, so 1.9 selects index 1.
        val index = (value as Number).toInt()
        val plans = viewModel.getPlans(viewModel._offer.value as PickPlanFeatureListViewModel.Offer)
        // Falls back to the family plan when the index is out of range
        val plan = if (index in 0..plans.lastIndex) plans[index] else SelectablePlanType.FAMILY
        downstream.emit(plan)
    }
}
