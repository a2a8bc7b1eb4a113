/*
 * Clears the processor's selected messages when the view mode becomes ViewMessage and ignores
 * every other mode.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel

import kotlinx.coroutines.flow.FlowCollector

 class ViewModeResetCollector(
    private val processor: StorageHubMultiSelectComponentProcessor,
) : FlowCollector<StorageHubViewModel.ViewMode> {

    // Leaving multi-select clears the current selection.
    override suspend fun emit(value: StorageHubViewModel.ViewMode) {
        // The selection is replaced with a new empty set rather than changed in place, and other
        // modes, BulkSelect included, leave it unchanged.
        if (value == StorageHubViewModel.ViewMode.ViewMessage) {
            processor._selectedMessages.value = emptySet()
        }
    }
}
