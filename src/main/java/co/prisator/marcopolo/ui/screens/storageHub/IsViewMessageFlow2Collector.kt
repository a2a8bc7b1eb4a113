/*
 * Receives view modes and passes on to the wrapped collector whether each one equals ViewMessage,
 * so BulkSelect arrives as false.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import kotlinx.coroutines.flow.FlowCollector

internal class IsViewMessageFlow2Collector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<StorageHubViewModel.ViewMode> {
    override suspend fun emit(value: StorageHubViewModel.ViewMode) {
        collector.emit(value == StorageHubViewModel.ViewMode.ViewMessage)
    }
}
