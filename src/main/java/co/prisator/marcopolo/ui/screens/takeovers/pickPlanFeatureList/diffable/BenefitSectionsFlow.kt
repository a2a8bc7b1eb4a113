/*
 * Adapts a flow of benefit-and-tier pairs into a flow of Benefits items; nothing runs until
 * collect is called, and each collection wraps the caller's collector in a new
 * BenefitSectionsCollector.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BenefitSectionsFlow(
    private val upstream: Flow<@JvmSuppressWildcards Pair<List<PickPlanFeatureListDiffableViewModel.Benefit>, List<PickPlanFeatureListDiffableViewModel.Benefit.Tier>>>,
    private val viewModel: PickPlanFeatureListDiffableViewModel
) : Flow<PickPlanFeatureListDiffableViewModel.Type.Benefits> {
    override suspend fun collect(collector: FlowCollector<PickPlanFeatureListDiffableViewModel.Type.Benefits>) {
        upstream.collect(
            BenefitSectionsCollector(collector, viewModel)
        )
    }
}
