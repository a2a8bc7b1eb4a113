/*
 * Forwards a view mode to the wrapped collector only when it equals BulkSelect; every other mode
 * is dropped without being emitted.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel

import kotlinx.coroutines.flow.FlowCollector

class BulkSelectFilterCollector(
    private val collector: FlowCollector<StorageHubViewModel.ViewMode>,
) : FlowCollector<StorageHubViewModel.ViewMode> {

    override suspend fun emit(value: StorageHubViewModel.ViewMode) {
        if (value == StorageHubViewModel.ViewMode.BulkSelect) {
            collector.emit(value)
        }
    }
}
