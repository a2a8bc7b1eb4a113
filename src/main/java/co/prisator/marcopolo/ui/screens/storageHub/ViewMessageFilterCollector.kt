/*
 * Lets only ViewMode.ViewMessage through to the downstream collector. Any other mode is dropped
 * silently, so downstream receives nothing for it.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import kotlinx.coroutines.flow.FlowCollector

internal class ViewMessageFilterCollector(
    private val downstream: FlowCollector<StorageHubViewModel.ViewMode>
) : FlowCollector<StorageHubViewModel.ViewMode> {
    override suspend fun emit(value: StorageHubViewModel.ViewMode) {
        if (value == StorageHubViewModel.ViewMode.ViewMessage) {
            downstream.emit(value)
        }
    }
}
