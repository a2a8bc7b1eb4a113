/*
 * Turns each incoming pair of benefits and tiers into one Benefits item that holds a
 * BenefitSection for each benefit, each tagged with the view model's current offer.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.PickPlanFeatureListViewModel
import kotlinx.coroutines.flow.FlowCollector

class BenefitSectionsCollector<T>(
    private val downstream: FlowCollector<PickPlanFeatureListDiffableViewModel.Type.Benefits>,
    private val viewModel: PickPlanFeatureListDiffableViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The value is cast to the benefits-and-tiers pair, so any other value fails here with a
        // ClassCastException.
        val (benefits, tiers) = value as Pair<List<PickPlanFeatureListDiffableViewModel.Benefit>, List<PickPlanFeatureListDiffableViewModel.Benefit.Tier>>
        val sections = benefits.map {
            // Keeps only plan types that also appear in tiers: availability [B, C] against tiers
            // [A, B] gives [B].
            PickPlanFeatureListDiffableViewModel.BenefitSection(
                viewModel._offer.value as PickPlanFeatureListViewModel.Offer,
                tiers,
                it.title,
                it.availablePlanTypes.filter { type -> tiers.contains(type) },
            )
        }
        downstream.emit(PickPlanFeatureListDiffableViewModel.Type.Benefits(sections))
    }
}
