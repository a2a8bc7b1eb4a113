/*
 * Turns stored messages into storage hub rows that carry a per-row selection state, and keeps the
 * set of message xids picked in bulk-select mode. Messages from dbDataSource are mapped to
 * MessageModel, then combined with the shared viewMode, the selection and the sharing preferences
 * to build rows. The selection is cleared on every viewMode emission and whenever a
 * restricted-user event fires. Click handlers change the selection in coroutines on
 * coroutineScope, and one-off messages for the UI go out through _action.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import androidx.annotation.DrawableRes
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.backgroundRes
import co.prisator.marcopolo.datalayer.repository.message.MessageRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases
import co.prisator.marcopolo.datalayer.room.entities.MessageWithVideo
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import co.prisator.marcopolo.ui.screens.storageHub.core.domain.ConversationUserSharingPreferencesUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * viewMode is shared with the caller and also written here by long clicks. coroutineScope owns the
 * collectors started in init and every selection toggle.
 */
class StorageHubMultiSelectComponentProcessor(
    private val conversationId: Long,
    private val viewMode: MutableStateFlow<StorageHubViewModel.ViewMode>,
    internal val userSharingPreferencesUseCase: ConversationUserSharingPreferencesUseCase,
    private val storageHubUseCases: StorageHubUseCases,
    private val messageRepository: MessageRepositoryIntf,
    private val conversationTitleBuilder: ConversationTitleBuilder,
    private val coroutineScope: CoroutineScope,
    dbDataSource: Flow<List<MessageWithVideo>>
) {

    /**
     * Flat snapshot of one stored message and its video. creatorID is narrowed from the stored
     * Long creator id to Int.
     */
    data class MessageModel(
        val xid: String,
        val conversationId: Long,
        val archiveMark: Long?,
        val creatorID: Int?,
        val createdAt: Long,
        val isNotePolo: Boolean,
        val text: String?,
        @DrawableRes val textBackgroundRes: Int,
        val videoXID: String?,
        val readToken: String?,
        val isBookmarked: Boolean,
        val label: String?,
        val labelColor: MessageLabelColor?
    )

    /**
     * Holds message xids. It is changed only by toggleSelectedMessage and by the two clearing
     * collectors in init.
     */
    internal val _selectedMessages: MutableStateFlow<Set<String>> by lazy { MutableStateFlow(emptySet()) }
    val selectedMessages: StateFlow<Set<String>> by lazy { _selectedMessages }

    /**
     * Carries one-off UI messages: restricted-user notices and the multiselect-limit notice.
     */
    internal val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> by lazy { _action }

    /**
     * Emits only after all four sources have emitted. After that, a change to messages, mode,
     * selection or sharing preferences rebuilds every row.
     */
    val messageViewEntity: Flow<List<StorageHubRowEntity.Polo>> = combine(
        dbDataSource.map { messages -> messages.map { it.asMessageModel() } },
        viewMode,
        selectedMessages,
        userSharingPreferencesUseCase.preferences
    ) { messages, mode, selected, _ -> mapMessageModelsToRowEntities(messages, mode, selected) }

    /**
     * Produces a restricted-user action whenever bulk-select mode meets a preference set with no
     * enabled users. The feature flag is read once, on first access. shareIn with Lazily and
     * replay 0 starts the upstream at the first subscriber (the init collector), and later
     * subscribers get no past events.
     */
    private val showRestrictedUserMessage: Flow<Action.ShowRestrictedUser> by lazy {
        val baseFlow = if (FeatureManager.storageHubBulkExportVisiblityChecksAndroid.get()) {
            // In this branch a change to either the mode or the preferences re-runs the check.
            // Switching off all users while already in BulkSelect therefore fires again.
            combine(
                viewMode,
                userSharingPreferencesUseCase.preferences
            ) { mode, preferences -> mode to preferences }
                .filter { (mode, preferences) ->
                    mode == StorageHubViewModel.ViewMode.BulkSelect && preferences.enabledUsers.isNullOrEmpty()
                }
                .map { (mode, _) -> mode }
        } else {
            // In this branch only a viewMode emission triggers the check, and the preferences are
            // read as a snapshot at that moment. Because viewMode is a StateFlow, collecting it
            // emits the current mode at once, so starting in BulkSelect fires straight away.
            viewMode
                .filter { it == StorageHubViewModel.ViewMode.BulkSelect }
                .filter { userSharingPreferencesUseCase.preferencesValue.enabledUsers.isNullOrEmpty() }
        }
        // The conversation title is looked up again for each event. It becomes an empty string
        // when the builder returns null.
        baseFlow
            .map { conversationTitle() }
            .map { title ->
                Action.ShowRestrictedUser(
                    StringResObject(
                        R.string.storage_hub_restricted_user_message,
                        arrayOf(title)
                    )
                )
            }
            .shareIn(
                scope = coroutineScope,
                started = SharingStarted.Lazily,
                replay = 0
            )
    }

    init {
        // Each restricted-user event drops any current selection before the notice is republished
        // on _action.
        coroutineScope.launch {
            showRestrictedUserMessage.collect { message ->
                _selectedMessages.value = emptySet()
                _action.setEvent(Action.ShowRestrictedUser(message.stringResObject))
            }
        }

        // Because StateFlow skips equal values, setting BulkSelect again while already in
        // BulkSelect does not clear the selection. The first collection also clears once at
        // startup.
        coroutineScope.launch {
            // Clear out selected messages when view mode changes
            viewMode
                .collect { _selectedMessages.value = emptySet() }
        }
    }

    /**
     * Rules are checked in order: ViewMessage mode gives None; no enabled users gives Disabled; a
     * creator among the enabled users gives Selected or Unselected; anything else gives Disabled.
     * Preferences come from preferencesValue, not from the combined emission. Example: in
     * BulkSelect with enabled user 42, a message by creator 42 whose xid is in the set is
     * Selected, and one with a null creator is Disabled.
     */
    internal fun mapMessageModelsToRowEntities(
        messages: List<MessageModel>,
        viewMode: StorageHubViewModel.ViewMode,
        selectedMessages: Set<String>
    ): List<StorageHubRowEntity.Polo> {
        return messages
            .map { m ->
                val selectionState = when {
                    viewMode == StorageHubViewModel.ViewMode.ViewMessage -> {
                        StorageHubRowEntity.Polo.SelectionState.None
                    }
                    userSharingPreferencesUseCase
                        .preferencesValue
                        .enabledUsers.isNullOrEmpty() -> {
                        StorageHubRowEntity.Polo.SelectionState.Disabled
                    }
                    userSharingPreferencesUseCase
                        .preferencesValue
                        .enabledUsers
                        ?.any { u -> m.creatorID != null && u.userId == m.creatorID.toLong() }
                        ?: false -> {
                        if (selectedMessages.contains(m.xid)) {
                            StorageHubRowEntity.Polo.SelectionState.Selected
                        } else {
                            StorageHubRowEntity.Polo.SelectionState.Unselected
                        }
                    }
                    else -> {
                        StorageHubRowEntity.Polo.SelectionState.Disabled
                    }
                }
                // A null or empty text makes a video row, and a missing video xid becomes an empty
                // string. Otherwise a note row is built with the text's background.
                if (m.text.isNullOrEmpty()) {
                    StorageHubRowEntity.VideoPolo(
                        m.xid,
                        conversationId,
                        m.archiveMark,
                        m.isBookmarked,
                        selectionState,
                        m.createdAt,
                        m.videoXID ?: "",
                        m.readToken,
                        m.label,
                        m.labelColor?.id
                    )
                } else {
                    StorageHubRowEntity.MessagePolo(
                        xid = m.xid,
                        conversationId = m.conversationId,
                        archiveMark = m.archiveMark,
                        isBookmarked = m.isBookmarked,
                        selectionState = selectionState,
                        createdAt = m.createdAt,
                        message = m.text ?: "",
                        textBackgroundRes = m.textBackgroundRes
                    )
                }
            }
    }

    /**
     * Outside BulkSelect a tap does not change the selection.
     */
    fun messageCellClicked(messageXid: String) {
        if (viewMode.value == StorageHubViewModel.ViewMode.BulkSelect) {
            toggleSelectedMessage(messageXid)
        }
    }

    /**
     * A long click always enters bulk-select mode and toggles the pressed message in one step.
     */
    fun messageCellLongClicked(messageXid: String) {
        viewMode.value = StorageHubViewModel.ViewMode.BulkSelect
        toggleSelectedMessage(messageXid)
    }

    /**
     * Removing an xid is always allowed. Adding needs the selection to be under the limit and the
     * message's creator to be an enabled user; a message that is not found is never added.
     * Example: with a limit of 3 and three selected, a fourth tap emits ShowMultiselectLimit with
     * 3 and leaves the selection unchanged.
     */
    private fun toggleSelectedMessage(messageXid: String): Job {
        return coroutineScope.launch {
            val messages = _selectedMessages.value
            if (messages.contains(messageXid)) {
                _selectedMessages.update { it - messageXid }
            } else {
                val limit = storageHubUseCases.multiselectLimit
                if (messages.size < limit) {
                    val message = messageRepository.getByXid(messageXid).first()
                    if (userSharingPreferencesUseCase
                        .preferencesValue
                        .enabledUsers
                        ?.any { message != null && it.userId == message.creatorId } == true
                    ) {
                        // The limit is checked again inside update because another toggle may have
                        // added an xid while the repository lookup was suspended.
                        _selectedMessages.update { current ->
                            if (current.size < limit) current + messageXid else current
                        }
                    }
                } else {
                    _action.setEvent(
                        Action.ShowMultiselectLimit(
                            StringResObject(
                                R.string.storage_hub_multiselect_limit_message,
                                arrayOf(limit)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * The builder's null result is turned into an empty string, so callers always get a String.
     */
    internal suspend fun conversationTitle(): String {
        return conversationTitleBuilder.build(conversationId, false) ?: ""
    }

    /**
     * isNotePolo is true exactly when the text is non-empty. readToken is null when no video is
     * attached.
     */
    internal fun MessageWithVideo.asMessageModel() = MessageModel(
        xid = message.xid,
        conversationId = message.conversationId,
        archiveMark = message.archiveMark,
        creatorID = message.creatorId?.toInt(),
        createdAt = message.createdAt,
        isNotePolo = message.text.isNullOrEmpty().not(),
        text = message.text,
        textBackgroundRes = message.noteBackground.backgroundRes,
        videoXID = message.videoXid,
        readToken = video?.readToken,
        isBookmarked = message.isBookmarked,
        label = message.label,
        labelColor = message.labelColor
    )

    /**
     * Every UI event this processor emits: one for bulk selection with no enabled users, and one
     * for reaching the selection limit.
     */
    sealed interface Action {
        data class ShowRestrictedUser(val stringResObject: StringResObject) : Action
        data class ShowMultiselectLimit(val message: StringResObject) : Action
    }
}
