/*
 * Adds a trailing LoadingRow when showEndRefreshing is true, so three rows become four. When it is
 * false, the list is returned unchanged.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity

private fun combineDbMessages(
    currentMessages: List<StorageHubRowEntity>,
    showEndRefreshing: Boolean
): List<StorageHubRowEntity> =
    if (showEndRefreshing) {
        currentMessages + StorageHubRowEntity.LoadingRow
    } else {
        currentMessages
    }
