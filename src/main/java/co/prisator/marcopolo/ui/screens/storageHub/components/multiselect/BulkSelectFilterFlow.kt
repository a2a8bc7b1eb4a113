/*
 * Collects the upstream through a BulkSelectFilterCollector, so downstream collectors only see
 * BulkSelect values, and nothing runs until collect is called.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BulkSelectFilterFlow(
    private val upstream: Flow<StorageHubViewModel.ViewMode>,
) : Flow<StorageHubViewModel.ViewMode> {

    override suspend fun collect(collector: FlowCollector<StorageHubViewModel.ViewMode>) {
        upstream.collect(BulkSelectFilterCollector(collector))
    }
}
