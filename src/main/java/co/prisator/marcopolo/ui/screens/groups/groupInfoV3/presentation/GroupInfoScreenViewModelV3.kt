/*
 * Backs a group info screen: it turns the stored conversation row and its member list into
 * read-only UI state flows and turns user taps into one-shot Action events or calls on the group
 * use cases. Every state flow is shared in viewModelScope and runs its upstream only while
 * something collects it, keeping it alive for five seconds after the last collector leaves.
 * Handlers read the current state with first() and then either publish an Action through setEvent
 * or call a use case. Use case calls report failures as an error toast, and the calls that change
 * settings or the title set isLoading while they run.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.hbmx.mp.ImageContentType
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupInfoUseCaseV3
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupInfoVisibilityState
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupPhotoUseCaseV3
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Constructed for one conversation, which is known here both by its ConversationId, used for every
 * database and use case call, and by its ConversationXid, which is only passed on to the photo
 * editor.
 */
class GroupInfoScreenViewModelV3(
    private val conversationId: ConversationId,
    private val conversationXid: ConversationXid,
    private val referrer: AnalyticSchema.Properties.GroupInfoReferrer,
    private val useCases: GroupInfoUseCaseV3,
    private val groupPhotoUseCase: GroupPhotoUseCaseV3,
    private val analyticTracker: AnalyticTracker,
    private val conversationDao: ConversationDao,
    private val conversationUserDao: ConversationUserDao,
    val currentUserManager: CurrentUserManager,
) : ViewModel(), LogProducer {
    /**
     * One-shot events for the UI to act on, such as navigation, dialogs and toasts. The view model
     * never navigates or shows anything itself; it only publishes these.
     */
    sealed class Action {
        object Dismiss : Action()
        object ShowTitleEditDialog : Action()
        data class ShowPhotoEditor(
            val conversationXid: ConversationXid,
        ) : Action()
        data class CreateBroadcast(
            val referrer: String,
            val usersToAdd: List<UserId>,
        ) : Action()
        data class DuplicateGroup(
            val usersToPreselect: List<UserId>,
        ) : Action()
        data class ShowGroupLinkScreen(
            val conversationId: ConversationId,
        ) : Action()
        data class ShowAddMemberScreen(
            val conversationId: ConversationId,
        ) : Action()
        data class ShowMemberInfoScreen(
            val userId: UserId,
            val conversationId: ConversationId,
            val senderSourceOfInteraction: SenderSourceOfInteraction,
        ) : Action()
        /**
         * title is optional and is always null in this class, while message is required and error
         * carries the failure when there is one.
         */
        data class ShowErrorToast(
            val title: StringResObject?,
            val message: StringResObject,
            val error: Throwable?,
        ) : Action()
        /**
         * Emitted before leaving as well as after it: LeaveGroup only carries the id for the UI,
         * and LeaveGroupSuccess follows once leaveGroup() has succeeded.
         */
        data class LeaveGroup(
            val conversationId: ConversationId,
        ) : Action()
        object LeaveGroupSuccess : Action()
    }

    /**
     * The writable event stream stays private, so only this class can publish actions and the UI
     * only observes them through action.
     */
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    // Conversation data
    private val conversationFlow =
        conversationDao
            .getById(conversationId.value)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = null,
            )

    // Group name
    val groupName =
        conversationFlow
            .map { it?.title ?: "" }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = "",
            )

    // Notification toggle state
    val notificationToggleState =
        conversationFlow
            .map { it?.isMuted?.not() ?: true }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = true,
            )

    // Restricted toggle state
    val restrictedToggleState =
        conversationFlow
            .map { it?.isRestricted ?: false }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = false,
            )

    // Admin status
    val isAdmin =
        conversationUserDao
            .getConversationUsersWithUsers(conversationId.value)
            .map { users ->
                val currentUserId = currentUserManager.currentUserId ?: return@map false

                // If the current user is not among the members yet, or the row is absent, the
                // result is false instead of null.
                users
                    .firstOrNull { it.conversationUser.userId == currentUserId }
                    ?.conversationUser
                    ?.isAdmin
                    ?: false
            }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = false,
            )

    // Derived state - can edit group info
    val hasModifyGroupAccess =
        combine(
            isAdmin,
            restrictedToggleState,
        ) { isAdmin, isRestricted ->
            isAdmin || !isRestricted
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = false,
        )

    // Members list
    val memberRows =
        useCases
            .getGroupInfoModel(conversationId)
            .map { model ->
                model.users
            }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = emptyList(),
            )

    // Visibility state
    val visibilityState =
        useCases
            .getVisibilityStates(conversationId)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue =
                    GroupInfoVisibilityState.calculate(
                        false,
                        false,
                        false,
                    ),
            )

    // Loading state for operations
    private val _isLoading = MutableStateFlow(false)
    /**
     * Exposed read-only; it is set to true at the start of the title, mute and restrict updates
     * and is reset in their finally blocks.
     */
    val isLoading = _isLoading.asStateFlow()

    /**
     * Tracking starts as soon as the view model is built, before any UI collects the state flows.
     */
    init {
        trackScreenOpen()
    }

    /**
     * Collecting conversationFlow here starts its upstream, so the event is sent once the
     * conversation row first loads. isAdmin.first() returns whatever isAdmin holds at that moment,
     * which is its initial false until the member query has emitted.
     */
    private fun trackScreenOpen() {
        viewModelScope.launch {
            try {
                // This waits until the state flow holds a loaded conversation before tracking the
                // open event.
                val conversation = conversationFlow.first { it != null }
                val isAdminUser = isAdmin.first()
                conversation?.let {
                    analyticTracker.track(
                        AnalyticSchema.Group.InfoOpen(
                            referrer,
                            it.xid ?: "",
                            isAdminUser,
                            it.isRestricted,
                        ),
                    )
                }
            } catch (e: Exception) {
                // Any failure here, for example from the tracker, is only logged, because a failed
                // analytics event must not affect the screen.
                log.error("Failed to track screen open analytics", e)
            }
        }
    }

    // == User interactions ==
    fun onBackClicked() {
        _action.setEvent(Action.Dismiss)
    }

    /**
     * Inverts the restricted value currently held, so true requests false and false requests true.
     * If the conversation has not loaded yet, the held value is the initial false, and the toggle
     * then requests true.
     */
    fun onRestrictGroupToggled() {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val newRestrictedState = !restrictedToggleState.first()
                // The use case reports its failure through the result's onFailure, while
                // exceptions thrown while reading the state or calling the use case reach the
                // catch block. Both cases show the same toast.
                useCases
                    .updateRestricted(conversationId, newRestrictedState)
                    .onFailure { error ->
                        _action.setEvent(
                            Action.ShowErrorToast(
                                title = null,
                                message = StringResObject(R.string.update_failed_msg),
                                error = error,
                            ),
                        )
                    }
            } catch (e: Exception) {
                log.error("Failed to update restricted state", e)
                _action.setEvent(
                    Action.ShowErrorToast(
                        title = null,
                        message = StringResObject(R.string.update_failed_msg),
                        error = e,
                    ),
                )
            } finally {
                // Runs on success, on a reported failure and on an exception, so the loading flag
                // never stays on.
                _isLoading.value = false
            }
        }
    }

    fun onNotificationToggled() {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                // Notifications currently on means the conversation gets muted
                val newMutedState = notificationToggleState.first()
                // For example, when the toggle shows true (not muted), true is passed as the new
                // muted state. When it shows false, false is passed and the conversation is
                // unmuted.
                useCases
                    .updateMuted(
                        conversationId,
                        newMutedState,
                        ConversationAnalytics.MuteSource.INFO,
                    ).onFailure { error ->
                        _action.setEvent(
                            Action.ShowErrorToast(
                                title = null,
                                message = StringResObject(R.string.update_failed_msg),
                                error = error,
                            ),
                        )
                    }
            } catch (e: Exception) {
                log.error("Failed to update muted state", e)
                _action.setEvent(
                    Action.ShowErrorToast(
                        title = null,
                        message = StringResObject(R.string.update_failed_msg),
                        error = e,
                    ),
                )
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * The dialog only opens when the current access value is true. If the member and conversation
     * data have not produced a value yet, that value is the initial false, and a tap does nothing.
     */
    fun onEditGroupNameClicked() {
        viewModelScope.launch {
            if (hasModifyGroupAccess.first()) {
                _action.setEvent(Action.ShowTitleEditDialog)
            }
        }
    }

    /**
     * Gated by the same access rule as the title edit. The xid, not the id, is what the photo
     * editor receives.
     */
    fun onEditPhotoClicked() {
        viewModelScope.launch {
            if (hasModifyGroupAccess.first()) {
                _action.setEvent(Action.ShowPhotoEditor(conversationXid))
            }
        }
    }

    /**
     * Navigation only happens once the conversation row has loaded; while conversationFlow still
     * holds null, the tap is ignored.
     */
    fun onGroupLinkClicked() {
        viewModelScope.launch {
            conversationFlow.first()?.let {
                _action.setEvent(Action.ShowGroupLinkScreen(conversationId))
            }
        }
    }

    fun onAddMemberClicked() {
        viewModelScope.launch {
            conversationFlow.first()?.let {
                _action.setEvent(Action.ShowAddMemberScreen(conversationId))
            }
        }
    }

    fun onMemberClicked(userId: UserId) {
        // Throws IllegalArgumentException synchronously on the caller's thread for zero or
        // negative ids, before any coroutine is launched, so the catch below does not handle it.
        require(userId.value > 0) { "Invalid userId: ${userId.value}" }

        viewModelScope.launch {
            try {
                val currentUserId = currentUserManager.currentUserId
                // Tapping your own row does nothing. The same happens when currentUserId is null
                // only if userId.value could equal null, so in practice a null current user lets
                // the click through.
                if (userId.value == currentUserId) return@launch

                conversationFlow.first()?.let {
                    val interaction =
                        when (referrer) {
                            AnalyticSchema.Properties.GroupInfoReferrer.HOMESCREEN ->
                                SenderSourceOfInteraction.HOME_GROUP_INFO_TALK

                            AnalyticSchema.Properties.GroupInfoReferrer.CONVERSATION ->
                                SenderSourceOfInteraction.CONVERSATION_GROUP_INFO_TALK
                        }

                    _action.setEvent(
                        Action.ShowMemberInfoScreen(
                            userId = userId,
                            conversationId = conversationId,
                            senderSourceOfInteraction = interaction,
                        ),
                    )
                }
            } catch (e: Exception) {
                log.error("Failed to handle member click", e)
            }
        }
    }

    fun onDuplicateGroupClicked() {
        viewModelScope.launch {
            try {
                // Reads the member list as currently held, which is empty before the use case
                // first emits. The current user is removed because the new group gets them anyway
                // as its creator.
                val members = memberRows.first().filterNot { it.isCurrentUser }
                val userIds = members.map { it.userId }
                _action.setEvent(Action.DuplicateGroup(userIds))
            } catch (e: Exception) {
                log.error("Failed to handle duplicate group click", e)
            }
        }
    }

    fun onNewSharecastClicked() {
        viewModelScope.launch {
            try {
                val filteredMembers = memberRows.first().filterNot { it.isCurrentUser }

                // The broadcast referrer string is picked from the screen's referrer, for example
                // CONVERSATION gives "conversationGroupInfoDuplicate".
                val referrerString =
                    when (referrer) {
                        AnalyticSchema.Properties.GroupInfoReferrer.HOMESCREEN -> "homeGroupInfoDuplicate"
                        AnalyticSchema.Properties.GroupInfoReferrer.CONVERSATION -> "conversationGroupInfoDuplicate"
                    }
                val userIds = filteredMembers.map { it.userId }
                _action.setEvent(Action.CreateBroadcast(referrerString, userIds))
            } catch (e: Exception) {
                log.error("Failed to handle new sharecast click", e)
            }
        }
    }

    /**
     * Only publishes the LeaveGroup event; nothing is left until the UI calls leaveGroup().
     */
    fun onLeaveGroupClicked() {
        _action.setEvent(Action.LeaveGroup(conversationId))
    }

    fun leaveGroup() {
        viewModelScope.launch {
            try {
                // Unlike the other updates, this does not touch isLoading. On success the leave
                // event is tracked with the numeric conversation id as text, before
                // LeaveGroupSuccess is published.
                useCases
                    .leaveGroup(conversationId)
                    .onSuccess {
                        analyticTracker.track(AnalyticSchema.Group.Leave(conversationId.value.toString()))
                        _action.setEvent(Action.LeaveGroupSuccess)
                    }.onFailure { error ->
                        _action.setEvent(Action.ShowErrorToast(title = null, message = StringResObject(R.string.update_failed_msg), error = error))
                    }
            } catch (e: Exception) {
                _action.setEvent(Action.ShowErrorToast(title = null, message = StringResObject(R.string.update_failed_msg), error = e))
            }
        }
    }

    // == Data processing ==
    fun updateGroupTitle(newTitle: String?) {
        // Null, empty and whitespace-only titles such as "   " are dropped without any event.
        // Other titles are passed on as given, without trimming.
        if (newTitle.isNullOrBlank()) return

        viewModelScope.launch {
            try {
                _isLoading.value = true
                useCases
                    .updateTitle(conversationId, newTitle)
                    .onSuccess {
                        // The analytics event is only sent after the use case reports success, so
                        // failed renames are not counted.
                        analyticTracker.track(AnalyticSchema.Group.ChangeTitle)
                    }.onFailure { error ->
                        _action.setEvent(
                            Action.ShowErrorToast(
                                title = null,
                                message = StringResObject(R.string.update_failed_msg),
                                error = error,
                            ),
                        )
                    }
            } catch (e: Exception) {
                log.error("Failed to update group title", e)
                _action.setEvent(
                    Action.ShowErrorToast(
                        title = null,
                        message = StringResObject(R.string.update_failed_msg),
                        error = e,
                    ),
                )
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Forwards the uploaded image to the photo use case with the numeric conversation id and the
     * GroupInfo source. The call's result is not inspected, isLoading is not set, and no toast is
     * shown here.
     */
    fun processPhotoUpload(
        imageXid: String,
        imageData: ByteArray,
        contentType: ImageContentType,
    ) {
        viewModelScope.launch {
            groupPhotoUseCase.processNewPhoto(
                conversationId.value,
                imageXid,
                imageData,
                contentType,
                TileImageAnalytics.Source.GroupInfo,
            )
        }
    }
}
