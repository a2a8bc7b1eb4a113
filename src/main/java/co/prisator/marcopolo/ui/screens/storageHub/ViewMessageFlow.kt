/*
 * Builds a cold flow that repeats only the ViewMessage emissions of its upstream ViewMode flow.
 * Each collect call filters them through a new ViewMessageFilterCollector.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ViewMessageFlow(
    private val upstream: Flow<StorageHubViewModel.ViewMode>
) : Flow<StorageHubViewModel.ViewMode> {
    override suspend fun collect(collector: FlowCollector<StorageHubViewModel.ViewMode>) {
        this.upstream.collect(
            ViewMessageFilterCollector(
                downstream = collector
            )
        )
    }
}
