/*
 * Turns a stream of selected tabs into a stream of the model's multi-select processors; each
 * collect wraps the caller in TabProcessorFlowCollector, which reads the matching processor from
 * the given model for every tab value.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMultiSelectComponentProcessor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TabProcessorFlow(
    private val flow: Flow<StorageHubViewModel.Tab>,
    private val model: StorageHubViewModel
) : Flow<StorageHubMultiSelectComponentProcessor> {
    override suspend fun collect(collector: FlowCollector<StorageHubMultiSelectComponentProcessor>) {
        flow.collect(
            TabProcessorFlowCollector(
                collector, model
            )
        )
    }
}
