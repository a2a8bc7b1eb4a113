/*
 * For each offer that arrives from upstream, emits the view model's plan list for that offer; a
 * value that is not an Offer fails the cast.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.PickPlanFeatureListViewModel
import co.prisator.monetization.domain.SelectablePlanType
import kotlinx.coroutines.flow.FlowCollector

class PlansCollector<T>(
    private val downstream: FlowCollector<List<SelectablePlanType>>,
    private val viewModel: PickPlanFeatureListDiffableViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val offer = value as PickPlanFeatureListViewModel.Offer
        downstream.emit(
            viewModel.getPlans(offer)
        )
    }
}
