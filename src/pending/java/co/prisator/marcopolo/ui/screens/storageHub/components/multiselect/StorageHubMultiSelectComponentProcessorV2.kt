/*
 * Turns a database flow of messages into the row list for the storage hub's multi-select screen,
 * recomputing it whenever the messages, the view mode or the set of selected message ids changes.
 * The class extends the base multi-select processor and reuses its message conversion and its
 * selection flow. It adds a mapping step that gives every row a selection state and picks a text
 * or a video row type.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.marcopolo.datalayer.repository.conversation.ConversationTitleUseCases
import co.prisator.marcopolo.datalayer.repository.message.MessageRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases
import co.prisator.marcopolo.datalayer.room.entities.MessageWithVideo
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel
import co.prisator.marcopolo.ui.screens.storageHub.core.domain.ConversationUserSharingPreferencesUseCase
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import androidx.paging.PagingData

/**
 * Every constructor argument except dbDataSource is passed on unchanged to the parent processor,
 * so both share the same view mode flow and coroutine scope.
 */
class StorageHubMultiSelectComponentProcessorV2(
    private val conversationId: Long,
    private val viewMode: MutableStateFlow<StorageHubViewModel.ViewMode>,
    private val pagingDataSource: Flow<PagingData<MessageWithVideo>>,
    private val userSharingPreferencesUseCase: ConversationUserSharingPreferencesUseCase,
    private val storageHubUseCases: StorageHubUseCases,
    private val messageRepository: MessageRepositoryIntf,
    private val conversationTitleUseCases: ConversationTitleUseCases,
    private val conversationDao: ConversationDao,
    private val coroutineScope: CoroutineScope,
    private val dbDataSource: Flow<List<MessageWithVideo>>,
) : StorageHubMultiSelectComponentProcessor(
    conversationId,
    viewMode,
    pagingDataSource,
    userSharingPreferencesUseCase,
    storageHubUseCases,
    messageRepository,
    conversationTitleUseCases,
    conversationDao,
    coroutineScope
) {

    /**
     * combine waits until all three flows have emitted once, then rebuilds the whole row list on
     * each later emission from any of them.
     */
    val messageViewEntityV2 = combine(
        dbDataSource.map { it -> it.map(::asMessageModel) },
        viewMode,
        getSelectedMessages()
    ) { messages, viewMode, selectedMessages ->
        mapMessageModelsToRowEntities(
            messages,
            viewMode,
            selectedMessages
        )
    }

    /**
     * Sharing preferences are read from preferencesValue while the rows are mapped and are not one
     * of the combined flows, so a change to them alone does not trigger a new list.
     */
    private fun mapMessageModelsToRowEntities(
        messages: List<MessageModel>,
        viewMode: StorageHubViewModel.ViewMode,
        selectedMessages: Set<String>
    ): List<StorageHubRowEntity.V2ArchiveType.Polo> = messages.map { message ->
        // Messages whose creator hasn't enabled sharing can't be selected
        val selectionState =
            when {
                // The cases are checked in order, so in ViewMessage mode every row is None
                // whatever its sharing or selection state. In any other mode, a row whose creator
                // is not an enabled user is Disabled even if its xid is in selectedMessages.
                viewMode == StorageHubViewModel.ViewMode.ViewMessage ->
                    StorageHubRowEntity.V2ArchiveType.Polo.SelectionState.None

                !userSharingPreferencesUseCase.preferencesValue.enabledUsers.any { it.userId == message.creatorID } ->
                    StorageHubRowEntity.V2ArchiveType.Polo.SelectionState.Disabled

                selectedMessages.contains(message.xid) ->
                    StorageHubRowEntity.V2ArchiveType.Polo.SelectionState.Selected

                else ->
                    StorageHubRowEntity.V2ArchiveType.Polo.SelectionState.Unselected
            }
        // A message with non-empty text becomes a MessagePolo. A null or empty text gives a
        // VideoPolo.
        when (message.text.isNullOrEmpty().not()) {
            true -> {
                StorageHubRowEntity.V2ArchiveType.MessagePolo(
                    uuid = message.xid,
                    conversationId = message.conversationId,
                    archiveMark = message.archiveMark,
                    isBookmarked = message.isBookmarked,
                    selectionState = selectionState,
                    date = message.createdAt,
                    message = message.text,
                    textBackgroundRes = message.textBackgroundRes
                )
            }

            else -> {
                // Unlike MessagePolo, this row takes conversationId from the processor rather than
                // from the message, and a null videoXID is passed as an empty string.
                StorageHubRowEntity.V2ArchiveType.VideoPolo(
                    uuid = message.xid,
                    conversationId = conversationId,
                    archiveMark = message.archiveMark,
                    isBookmarked = message.isBookmarked,
                    selectionState = selectionState,
                    date = message.createdAt,
                    videoXID = message.videoXID ?: "",
                    isViewed = message.readToken
                )
            }
        }
    }
}
