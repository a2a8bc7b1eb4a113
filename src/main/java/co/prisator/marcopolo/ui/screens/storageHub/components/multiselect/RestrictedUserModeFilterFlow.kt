package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/**
 * Forwards BulkSelect only while no user in the conversation has sharing enabled, when the
 * processor shows the restricted banner.
 */
class RestrictedUserModeFilterFlow(
    private val upstream: Flow<StorageHubViewModel.ViewMode>,
    private val processor: StorageHubMultiSelectComponentProcessor,
) : Flow<StorageHubViewModel.ViewMode> by upstream.filter({
    it == StorageHubViewModel.ViewMode.BulkSelect &&
        processor.userSharingPreferencesUseCase.preferencesValue.enabledUsers.isNullOrEmpty()
})
