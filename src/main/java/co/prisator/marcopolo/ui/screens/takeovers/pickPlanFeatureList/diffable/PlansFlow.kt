/*
 * Turns an untyped upstream of offers into a stream of plan lists, wrapping the caller's collector
 * in a new PlansCollector when collection starts.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import co.prisator.monetization.domain.SelectablePlanType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlansFlow(
    private val upstream: Flow<Any?>,
    private val viewModel: PickPlanFeatureListDiffableViewModel
) : Flow<List<SelectablePlanType>> {
    override suspend fun collect(collector: FlowCollector<List<SelectablePlanType>>) {
        upstream.collect(
            PlansCollector(
                collector,
                viewModel
            )
        )
    }
}
