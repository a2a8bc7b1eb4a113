/*
 * Paging mediator for one conversation's trash list: on REFRESH or APPEND it asks the use cases to
 * fetch more, then reads the stored conversation row to decide whether paging is done. It asks
 * Paging to run a refresh on start. After a refresh that does not throw, initialRefreshFinished
 * turns true so observers can wait for it. The end-of-pagination result is also kept in a readable
 * property, and any failure becomes an Error result.
 */
package co.prisator.marcopolo.datalayer.repository.message

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.storageHub.data.ArchiveViewState
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.datalayer.room.entities.MessageWithVideo
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashUseCases

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

@OptIn(ExperimentalPagingApi::class)
internal class StorageHubTrashRemoteMediator(
    private val conversationId: Long,
    private val storageHubTrashUseCases: StorageHubTrashUseCases,
    private val conversationDao: ConversationDao = RoomStack.database.conversationDao,
) : RemoteMediator<Int, MessageWithVideo>(), LogProducer {

    /**
     * Turns true only after a REFRESH call to the use cases returns without throwing, and nothing
     * here sets it back to false.
     */
    private val _initialRefreshFinished: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val initialRefreshFinished: StateFlow<Boolean> = _initialRefreshFinished

    /**
     * Holds the value returned by the last successful load and is left unchanged when a load
     * fails.
     */
    var endOfPaginationReached: Boolean = false
        private set

    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, MessageWithVideo>): MediatorResult {
        return try {

            when (loadType) {
                LoadType.REFRESH -> {
                    storageHubTrashUseCases.refresh(conversationId)
                    _initialRefreshFinished.value = true
                }

                LoadType.PREPEND -> {
                    // intentionally blank
                }

                LoadType.APPEND -> {
                    storageHubTrashUseCases.append(conversationId)
                }
            }

            // Takes the current row once from the DAO flow; if the row is missing, checkNotNull
            // throws, and the catch below turns that into an Error result.
            val conversation = checkNotNull(conversationDao.getById(conversationId).first()) {
                "Unknown conversation " + conversationId
            }
            // The glacier mark ends paging only when the view state is null, DELAY_REQUIRED or
            // REQUESTED; with PLAYABLE it is ignored.
            val nonArchivedReached = when (conversation.clientArchiveViewState) {
                null,
                ArchiveViewState.DELAY_REQUIRED,
                ArchiveViewState.REQUESTED,
                -> conversation.reachedTrashGlacierMark
                ArchiveViewState.PLAYABLE -> false
            }
            // Any one flag ends paging; for example, reachedRemovedMark true ends it even when the
            // view state is PLAYABLE.
            val endOfPaginationReached = conversation.reachedEndOfTrashArchive
                || nonArchivedReached
                || conversation.reachedRemovedMark
                || conversation.reachedTrashUnrecoverableMark

            this.endOfPaginationReached = endOfPaginationReached

            return MediatorResult.Success(this.endOfPaginationReached)
        } catch (e: Throwable) {
            // Prepend, refresh and append failures all take this path.
            log.error("ArchiveMessageRemoteMediator failed. LoadType=$loadType", e)
            MediatorResult.Error(e)
        }
    }
}
