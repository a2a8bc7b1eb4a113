/*
 * Wraps an untyped upstream flow of offers so that collecting it yields benefit-and-tier pairs;
 * each collect call builds a new BenefitsPairCollector around the caller's collector, and the view
 * model is consulted only as values arrive.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BenefitsPairFlow(
    private val upstream: Flow<Any?>,
    private val viewModel: PickPlanFeatureListDiffableViewModel
) : Flow<Pair<List<PickPlanFeatureListDiffableViewModel.Benefit>, List<PickPlanFeatureListDiffableViewModel.Benefit.Tier>>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<PickPlanFeatureListDiffableViewModel.Benefit>, List<PickPlanFeatureListDiffableViewModel.Benefit.Tier>>>) {
        upstream.collect(
            BenefitsPairCollector(
                collector,
                viewModel
            )
        )
    }
}
