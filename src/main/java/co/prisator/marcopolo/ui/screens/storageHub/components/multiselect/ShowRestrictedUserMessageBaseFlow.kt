package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.datalayer.conversation.sharingpreferences.domain.UsersSharingPreferences
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel
import co.prisator.marcopolo.utils.pass

// Combine transform that ignores both values; only the fact that something was emitted matters.
 class ShowRestrictedUserMessageBaseFlow() : suspend (
    StorageHubViewModel.ViewMode,
    UsersSharingPreferences,
) -> Unit {
    /**
     * Neither argument is read. The result is Unit for every pair.
     */
    override suspend fun invoke(
        p1: StorageHubViewModel.ViewMode,
        p2: UsersSharingPreferences,
    ) = pass
}
