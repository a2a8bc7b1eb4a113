/*
 * Creates a new nullable toolbar-button-action state flow on each call, starting at null rather
 * than any action.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import kotlinx.coroutines.flow.MutableStateFlow

internal object BottomSheetToolbarButtonFlowFactory :
    Function0<MutableStateFlow<StorageHubTrashViewModel.ToolbarButtonAction?>> {
    override fun invoke(): MutableStateFlow<StorageHubTrashViewModel.ToolbarButtonAction?> = MutableStateFlow(null)
}
