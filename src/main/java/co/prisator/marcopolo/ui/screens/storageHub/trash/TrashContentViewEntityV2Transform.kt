/*
 * Chooses the V2 trash content state from loaded rows, a refreshing flag and the last remote
 * mediator result.
 */
@file:OptIn(androidx.paging.ExperimentalPagingApi::class)

package co.prisator.marcopolo.ui.screens.storageHub.trash

import androidx.paging.LoadType
import androidx.paging.RemoteMediator

import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity

internal class TrashContentViewEntityV2Transform {

    operator fun invoke(
        list: List<StorageHubRowEntity.V2ArchiveType>,
        refreshing: Boolean,
        lastLoad: Pair<LoadType, RemoteMediator.MediatorResult>
    ): ContentViewEntity {

        // Any polo in the list means there is something to show
        return when {
            list.filterIsInstance<StorageHubRowEntity.V2ArchiveType.Polo>().isNotEmpty() -> ContentViewEntity.ShowMessages
            // Reached only when no polo is present, so an empty list while refreshing shows
            // ShowRefreshing.
            refreshing -> ContentViewEntity.ShowRefreshing
            // Only the result half of the pair is read; for example, an empty list, not
            // refreshing, with an Error result gives ShowError.
            lastLoad.second is RemoteMediator.MediatorResult.Error -> ContentViewEntity.ShowError
            else -> ContentViewEntity.ShowMessages
        }
    }
}
