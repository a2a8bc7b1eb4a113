/*
 * Collects its upstream through a SecondBulkSelectFilterCollector, so only BulkSelect view modes
 * pass downstream.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SecondBulkSelectFilterFlow(
    private val upstream: Flow<StorageHubViewModel.ViewMode>,
) : Flow<StorageHubViewModel.ViewMode> {

    /**
     * Each collect call wraps the caller's collector in a new filtering collector, so separate
     * collections share no filter state.
     */
    override suspend fun collect(collector: FlowCollector<StorageHubViewModel.ViewMode>) {
        upstream.collect(SecondBulkSelectFilterCollector(collector))
    }
}
