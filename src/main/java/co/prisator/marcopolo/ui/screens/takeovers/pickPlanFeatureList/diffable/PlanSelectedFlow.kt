/*
 * Turns an untyped stream of selection indices into a stream of selected plan types; each
 * collection routes every upstream value through a new PlanSelectedCollector.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import co.prisator.monetization.domain.SelectablePlanType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlanSelectedFlow(
    private val upstream: Flow<Any?>,
    private val viewModel: PickPlanFeatureListDiffableViewModel
) : Flow<SelectablePlanType> {
    override suspend fun collect(collector: FlowCollector<SelectablePlanType>) {
        upstream.collect(
            PlanSelectedCollector(
                collector,
                viewModel
            )
        )
    }
}
