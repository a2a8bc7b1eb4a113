/*
 * True only for a grid list in ViewMessage mode with a positive trash count.
 */
package co.prisator.marcopolo.ui.screens.storageHub

internal fun showTrashEntryBottomSheetCondition(
    isGridList: Boolean,
    trashCount: Int,
    viewMode: StorageHubViewModel.ViewMode,
): Boolean =
    isGridList && trashCount > 0 && viewMode == StorageHubViewModel.ViewMode.ViewMessage
