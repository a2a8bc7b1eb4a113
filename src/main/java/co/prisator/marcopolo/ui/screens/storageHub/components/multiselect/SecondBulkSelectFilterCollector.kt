/*
 * Applies the same filter as BulkSelectFilterCollector, so only BulkSelect view modes reach the
 * wrapped collector.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel

import kotlinx.coroutines.flow.FlowCollector

class SecondBulkSelectFilterCollector(
    private val collector: FlowCollector<StorageHubViewModel.ViewMode>,
) : FlowCollector<StorageHubViewModel.ViewMode> {

    override suspend fun emit(value: StorageHubViewModel.ViewMode) {
        // Any other mode returns without emitting anything.
        if (value == StorageHubViewModel.ViewMode.BulkSelect) {
            collector.emit(value)
        }
    }
}
