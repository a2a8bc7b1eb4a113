package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/**
 * Forwards only view modes for which the processor wants the restricted banner shown.
 */
class RestrictedUserModeFilterFlow(
    private val upstream: Flow<StorageHubViewModel.ViewMode>,
    private val processor: StorageHubMultiSelectComponentProcessor,
) : Flow<StorageHubViewModel.ViewMode> by upstream.filter({ processor.shouldShowRestrictedBanner(it) })
