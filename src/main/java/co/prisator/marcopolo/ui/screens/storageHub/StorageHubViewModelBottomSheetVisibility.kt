package co.prisator.marcopolo.ui.screens.storageHub

/**
 * Packs the two flags, in this positional order, into one BottomSheetVisibility value.
 */
private fun combineBottomSheetVisibility(
    progressBarIsVisible: Boolean,
    actionModeActive: Boolean
) = StorageHubViewModel.BottomSheetVisibility(
    progressBarIsVisible,
    actionModeActive
)
