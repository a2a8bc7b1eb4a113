/*
 * Gates view modes on the processor's current preferences, which are read again at each emission
 * rather than captured once.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel

import kotlinx.coroutines.flow.FlowCollector

// Passes view modes on only while the current preferences have disabled users.
class PreferencesFilterCollector(
    private val collector: FlowCollector<StorageHubViewModel.ViewMode>,
    private val processor: StorageHubMultiSelectComponentProcessor,
) : FlowCollector<StorageHubViewModel.ViewMode> {

    override suspend fun emit(value: StorageHubViewModel.ViewMode) {
        // Because this reads preferencesValue at emit time, a mode emitted while disabledUsers is
        // empty is dropped and is not replayed if users become disabled later.
        if (processor.userSharingPreferencesUseCase.preferencesValue.disabledUsers.isNotEmpty()) {
            collector.emit(value)
        }
    }
}
