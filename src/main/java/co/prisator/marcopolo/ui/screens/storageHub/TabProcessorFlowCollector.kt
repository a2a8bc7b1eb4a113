/*
 * Maps each tab to the model's matching multi-select processor, Bookmarks to the bookmark one and
 * Archive to the archive one, and emits it downstream. The when is exhaustive, so a new Tab value
 * needs a branch here.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMultiSelectComponentProcessor

import kotlinx.coroutines.flow.FlowCollector

internal class TabProcessorFlowCollector(
    private val collector: FlowCollector<StorageHubMultiSelectComponentProcessor>,
    private val model: StorageHubViewModel
) : FlowCollector<StorageHubViewModel.Tab> {
    override suspend fun emit(value: StorageHubViewModel.Tab) =
        collector.emit(
            when (value) {
                StorageHubViewModel.Tab.Bookmarks -> model.bookmarkMessagesComponentProcessor
                StorageHubViewModel.Tab.Archive -> model.archivedMessagesComponentProcessor
            }
        )
}
