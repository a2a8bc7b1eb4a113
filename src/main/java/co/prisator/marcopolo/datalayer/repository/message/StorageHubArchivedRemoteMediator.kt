/*
 * Drives paging of one conversation's archived messages. Each load asks StorageHubUseCases to
 * refresh or append the conversation, then reads the conversation row back and uses its stored
 * reach flags to decide whether more pages exist. A refresh is launched at start, and a flow
 * reports once the first refresh has succeeded.
 */
package co.prisator.marcopolo.datalayer.repository.message

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.storageHub.data.ArchiveViewState
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.datalayer.room.entities.MessageWithVideo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

@OptIn(ExperimentalPagingApi::class)
class StorageHubArchivedRemoteMediator(
    private val conversationId: Long,
    private val storageHubUseCases: StorageHubUseCases,
    private val conversationDao: ConversationDao = RoomStack.database.conversationDao
) : RemoteMediator<Int, MessageWithVideo>(), LogProducer {
    /**
     * Becomes true only after a REFRESH load's use case call returns without throwing, and nothing
     * here sets it back to false.
     */
    private val _initialRefreshFinished = MutableStateFlow(false)
    val initialRefreshFinished: StateFlow<Boolean>
        get() = _initialRefreshFinished

    /**
     * Set once the end of the archive, the glacier mark (unless the archive is playable),
     * the trash mark or the unrecoverable mark has been reached.
     */
    var endOfPaginationReached: Boolean = false
        private set

    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, MessageWithVideo>
    ): MediatorResult {
        return try {
            when (loadType) {
                LoadType.REFRESH -> {
                    storageHubUseCases.refresh(conversationId)
                    _initialRefreshFinished.value = true
                }
                LoadType.APPEND -> storageHubUseCases.append(conversationId)
                LoadType.PREPEND -> Unit // no-op
            }

            // Reads the row that the use case call has just written, so the end decision reflects
            // the page loaded above. A missing row becomes a MediatorResult.Error.
            val conversation = conversationDao.getById(conversationId).first()
                ?: throw IllegalStateException("Unknown conversation $conversationId")

            // Example: a REQUESTED or null view state with reachedGlacierMark true ends paging.
            // The same flags with PLAYABLE continue paging unless the end, trash or unrecoverable
            // flag is set.
            endOfPaginationReached = conversation.reachedEndOfArchive.or(
                conversation.clientArchiveViewState.let {
                    when (it) {
                        null,
                        ArchiveViewState.DELAY_REQUIRED,
                        ArchiveViewState.REQUESTED -> conversation.reachedGlacierMark
                        ArchiveViewState.PLAYABLE -> false
                    }
                }
            ).or(conversation.reachedTrashMark).or(conversation.reachedUnrecoverableMark)
            MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
        } catch (e: Throwable) {
            log.error("ArchiveMessageRemoteMediator failed. LoadType=$loadType", e)
            MediatorResult.Error(e)
        }
    }
}
