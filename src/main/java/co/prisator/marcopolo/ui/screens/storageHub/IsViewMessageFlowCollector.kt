/*
 * Forwards to the wrapped collector whether each incoming view mode equals ViewMessage, so
 * BulkSelect arrives downstream as false.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import kotlinx.coroutines.flow.FlowCollector

class IsViewMessageFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<StorageHubViewModel.ViewMode> {
    override suspend fun emit(value: StorageHubViewModel.ViewMode) {
        collector.emit(value == StorageHubViewModel.ViewMode.ViewMessage)
    }
}
