/*
 * Drives a group member info screen for one target user in one conversation. Member details come
 * from the use case as a StateFlow, and the invite-section flag is derived from them. The click
 * handlers run use case calls in viewModelScope, toggle loading flags and report outcomes as
 * Action events that the UI reads from the action flow. Analytics are tracked at construction and
 * on most user actions.
 */
package co.prisator.marcopolo.ui.screens.groups.newGroupMemberInfoV3.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.ToastStringResObjectData
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.invites.ShareLinkDispenser
import co.prisator.invites.share.domain.AvailableShareAppsUseCase
import co.prisator.invites.share.domain.ExternalApp
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.groups.newGroupMemberInfoV3.domain.GroupMemberInfoUseCaseV3
import co.prisator.marcopolo.ui.screens.groups.newGroupMemberInfoV3.domain.MemberInfoModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class GroupMemberInfoScreenViewModelV3(
    private val conversationId: ConversationId,
    private val targetUserId: Long,
    private val useCases: GroupMemberInfoUseCaseV3,
    val analyticTracker: AnalyticTracker,
    val shareLinkDispenser: ShareLinkDispenser,
    private val availableShareAppsUseCase: AvailableShareAppsUseCase,
) : ViewModel(), LogProducer {

    /**
     * Carries one-shot UI commands such as dismiss, navigation to a chat, toasts and share
     * actions; every handler reports to the UI only through setEvent here.
     */
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    /**
     * Holds NotFound until the use case emits. WhileSubscribed(5_000) keeps the upstream running
     * for 5 seconds after the last collector leaves, so a brief gap such as a rotation does not
     * restart it. With no collector the value stays at the initial NotFound.
     */
    val memberInfo: StateFlow<MemberInfoModel> =
        useCases.getMemberInfo(conversationId, UserId(targetUserId))
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = MemberInfoModel.NotFound,
            )

    /**
     * Shared by the chat and remove-member flows. It is reset only on failure, because on success
     * the screen navigates or dismisses and the spinner may stay up.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    /**
     * Kept apart from isLoading so that admin toggles can show their own progress;
     * changeAdminStatus clears it in a finally block.
     */
    private val _isAdminActionLoading = MutableStateFlow(false)
    val isAdminActionLoading = _isAdminActionLoading.asStateFlow()

    // Shown for removable members who are unregistered or haven't authenticated recently
    val showInviteSection: StateFlow<Boolean> =
        memberInfo.map {
            // For example, a Found member with canRemoveFromGroup true, isUnregistered false and
            // isNoRecentAuth true gives true, while NotFound or a non-removable member gives
            // false.
            val foundMember = it as? MemberInfoModel.Found
            foundMember != null &&
                foundMember.permissions.canRemoveFromGroup &&
                (foundMember.member.isUnregistered || foundMember.member.isNoRecentAuth)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = false,
        )

    /**
     * Runs once per ViewModel instance, so a screen restored from the same ViewModel is not
     * counted as a new open.
     */
    init {
        trackScreenOpen()
    }

    fun onBackClicked() {
        _action.setEvent(Action.Dismiss)
    }

    fun onChatClicked() {
        val currentData = memberInfo.value
        // Reads the current snapshot only, so the call does nothing while the data is still
        // NotFound or chatting is not permitted.
        if (currentData !is MemberInfoModel.Found || !currentData.permissions.canChat) {
            return
        }

        analyticTracker.track(AnalyticSchema.GroupMemberInfo.Chat)
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // A failed Result and a thrown exception both end in the same error toast and
                // clear the loading flag.
                val result = useCases.createOrFindOneOnOneChat(targetUserId)
                if (result.isSuccess) {
                    _action.setEvent(Action.StartConversation(result.getOrThrow()))
                } else {
                    showErrorToast(
                        messageRes = R.string.update_failed_msg,
                        error = result.exceptionOrNull(),
                    )
                    _isLoading.value = false
                }
            } catch (e: Exception) {
                showErrorToast(
                    messageRes = R.string.update_failed_msg,
                    error = e,
                )
                _isLoading.value = false
            }
        }
    }

    fun onMakeAdminClicked() {
        changeAdminStatus(isAdmin = true)
    }

    fun onRemoveAdminClicked() {
        changeAdminStatus(isAdmin = false)
    }

    /**
     * No permission check is made here. Unlike chat, the analytics event is tracked only after the
     * removal succeeds.
     */
    fun onRemoveMemberClicked() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val result = useCases.removeMember(conversationId, targetUserId)
                if (result.isSuccess) {
                    analyticTracker.track(AnalyticSchema.GroupMemberInfo.RemoveContact)
                    _action.setEvent(Action.Dismiss)
                } else {
                    showErrorToast(
                        messageRes = R.string.update_failed_msg,
                        error = result.exceptionOrNull(),
                    )
                    _isLoading.value = false
                }
            } catch (e: Exception) {
                showErrorToast(
                    messageRes = R.string.update_failed_msg,
                    error = e,
                )
                _isLoading.value = false
            }
        }
    }

    /**
     * The link comes from the caller; the UI does the actual copying when it handles CopyLink.
     */
    fun onCopyLinkClicked(link: String) {
        analyticTracker.track(
            AnalyticSchema.ShareLinkAction.Tap(
                AnalyticSchema.Properties.ShareLinkAction.COPY_LINK,
                AnalyticSchema.Properties.ShareLinkSource.GROUP_MEMBER_INFO,
            )
        )
        _action.setEvent(Action.CopyLink(link))
    }

    fun onShowQRCodeClicked() {
        analyticTracker.track(
            AnalyticSchema.ShareLinkAction.Tap(
                AnalyticSchema.Properties.ShareLinkAction.SHOW_QR_CODE,
                AnalyticSchema.Properties.ShareLinkSource.GROUP_MEMBER_INFO,
            )
        )
        _action.setEvent(Action.ShowQRCode)
    }

    fun onShareSheetClicked(link: String) {
        analyticTracker.track(
            AnalyticSchema.ShareLinkAction.Tap(
                AnalyticSchema.Properties.ShareLinkAction.SHOW_SHARE_SHEET,
                AnalyticSchema.Properties.ShareLinkSource.GROUP_MEMBER_INFO,
            )
        )
        _action.setEvent(Action.ShowShareSheet(link))
    }

    /**
     * Answers synchronously from the use case and emits no event, so the UI can call it when
     * building the share options.
     */
    fun getAvailableShareApps(): Set<ExternalApp> {
        return availableShareAppsUseCase.getAvailableShareApps()
    }

    /**
     * Sets or clears the target user's admin role. Success emits a generic success toast along
     * with the matching analytics event, and failure emits the update-failed toast.
     */
    private fun changeAdminStatus(isAdmin: Boolean) {
        viewModelScope.launch {
            _isAdminActionLoading.value = true
            try {
                val result =
                    useCases.updateAdminStatus(
                        conversationId = conversationId,
                        targetUserId = targetUserId,
                        isAdmin = isAdmin,
                    )

                // Only a failed Result is handled here; an exception thrown by updateAdminStatus
                // skips both branches, though the finally block still clears the flag.
                if (result.isFailure) {
                    showErrorToast(
                        messageRes = R.string.update_failed_msg,
                        error = result.exceptionOrNull(),
                    )
                } else {
                    if (isAdmin) {
                        analyticTracker.track(AnalyticSchema.GroupMemberInfo.MultipleAdminAdded)
                    } else {
                        analyticTracker.track(AnalyticSchema.GroupMemberInfo.MultipleAdminRemoved)
                    }

                    _action.setEvent(
                        Action.ShowSuccessToast(
                            message = ToastStringResObjectData(StringResObject(R.string.success), false),
                        )
                    )
                }
            } finally {
                // Runs whether the update succeeded, failed or threw, so the admin progress
                // indicator cannot stay stuck.
                _isAdminActionLoading.value = false
            }
        }
    }

    private fun trackScreenOpen() {
        analyticTracker.track(AnalyticSchema.GroupMemberInfo.Show)
    }

    /**
     * Every error toast in this class has a null title, and the Throwable, which may be null, is
     * handed on with the event.
     */
    private fun showErrorToast(
        messageRes: Int,
        error: Throwable?,
    ) {
        _action.setEvent(
            Action.ShowErrorToast(
                title = null,
                message = StringResObject(messageRes),
                error = error,
            )
        )
    }

    /**
     * Each variant is one command to the UI; the objects carry no data, and the data classes carry
     * the link, message or conversation needed.
     */
    sealed class Action {
        object Dismiss : Action()

        data class StartConversation(val conversationId: ConversationId) : Action()

        data class ShowErrorToast(
            val title: StringResObject?,
            val message: StringResObject,
            val error: Throwable?,
        ) : Action()

        /**
         * The false flag is passed to ToastStringResObjectData as set at the call site in
         * changeAdminStatus.
         */
        data class ShowSuccessToast(val message: ToastStringResObjectData) : Action()

        data class CopyLink(val link: String) : Action()

        object ShowQRCode : Action()

        data class ShowShareSheet(val link: String) : Action()
    }
}
