/*
 * Maps each offer value to a pair of that offer's benefits and benefit tiers, both read from the
 * view model, and sends the pair downstream.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.PickPlanFeatureListViewModel
import kotlinx.coroutines.flow.FlowCollector

class BenefitsPairCollector<T>(
    private val downstream: FlowCollector<Pair<List<PickPlanFeatureListDiffableViewModel.Benefit>, List<PickPlanFeatureListDiffableViewModel.Benefit.Tier>>>,
    private val viewModel: PickPlanFeatureListDiffableViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The upstream value is untyped, so a value that is not an Offer throws ClassCastException
        // here and is not skipped.
        val offer = value as PickPlanFeatureListViewModel.Offer
        downstream.emit(
            Pair(
                viewModel.getBenefits(offer),
                viewModel.getBenefitTiers(offer)
            )
        )
    }
}
