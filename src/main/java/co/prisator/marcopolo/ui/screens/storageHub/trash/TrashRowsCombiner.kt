/*
 * Builds the final trash row list from query results by adding an upsell row and optional footer
 * and loading rows.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity

internal suspend fun combineTrashRows(
    results: List<StorageHubRowEntity.V2ArchiveType>,
    currentUserTrashEpochMillis: Int?,
    paymentState: StorageHubRowEntity.FrozenFooterRowEntity?,
    isLoading: Boolean,
): List<StorageHubRowEntity.V2ArchiveType> =
    // Upsell row goes first; frozen footer and loading rows are appended when present
    results.toMutableList().apply {
        // The results are copied into a new list, so the caller's list is untouched; index 0 puts
        // the upsell row first even when results is empty.
        add(0, StorageHubRowEntity.V2ArchiveType.Upsell(StorageHubRowEntity.UpsellEntity.TrashUpsellEntity))
        paymentState?.let { add(StorageHubRowEntity.V2ArchiveType.FrozenFooter(paymentState)) } ?: Unit
        // The loading row is added after the footer, so 3 results with both present give 6 rows:
        // upsell, 3 results, footer, loading.
        if (isLoading) add(StorageHubRowEntity.V2ArchiveType.LoadingRow)
    }
