/*
 * Maps each view-mode emission to a freshly looked-up conversation title and ignores the mode
 * itself, so any filtering must happen upstream.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RestrictedUserTitleFlow(
    private val upstream: Flow<StorageHubViewModel.ViewMode>,
    private val processor: StorageHubMultiSelectComponentProcessor,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(
            RestrictedUserTitleCollector(collector, processor)
        )
    }
}
