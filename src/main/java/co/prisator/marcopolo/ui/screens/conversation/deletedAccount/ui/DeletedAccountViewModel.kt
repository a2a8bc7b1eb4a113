/*
 * Drives an overlay shown in a conversation whose other participant has deleted their account. A
 * single nullable conversation state feeds every derived flow: visibility comes from the
 * deleted-account use cases, the subtext from the dormant-storyline deletability check, and the
 * invite label from the chat type. Tapping invite tracks analytics and emits a one-shot action
 * that carries the conversation id. Callers must call setConversation before any flow yields
 * non-default values.
 */
package co.prisator.marcopolo.ui.screens.conversation.deletedAccount.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.hbmx.analyticValue
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.conversation.deletedAccount.domain.DeletedAccountConversation
import co.prisator.marcopolo.ui.screens.conversation.deletedAccount.domain.DeletedAccountUseCasesIntf
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.DormantStorylineUseCasesIntf
import co.prisator.marcopolo.utils.pass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * This view model is connecting [DormantStorylineUseCasesIntf] and [DeletedAccountUseCasesIntf] to drive the deleted account
 * overlay.
 */
class DeletedAccountViewModel(
    private val deletedAccountUseCases: DeletedAccountUseCasesIntf,
    private val dormantStorylineUseCases: DormantStorylineUseCasesIntf,
    private val analyticTracker: AnalyticTracker?,
) : ViewModel() {
    /**
     * Null means no conversation; every public flow falls back to its default (false or null) in
     * that case.
     */
    private val conversation: MutableStateFlow<DeletedAccountConversation?> = MutableStateFlow(null)

    /**
     * transformLatest cancels the previous use-case flow whenever the conversation changes, so a
     * stale conversation can never report visibility. WhileSubscribed stops the upstream once no
     * collectors remain.
     */
    val isVisible: StateFlow<Boolean> = conversation.transformLatest {
        if (it != null) {
            deletedAccountUseCases.doesOtherUserHaveDeletedAccount(it)
                .also { emitAll(it) }
        } else {
            emit(false)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Only one-on-one chats get a subtext; any other chat type maps to null even while the
     * deletability flow keeps emitting. Deletable true picks the deletable string, false the
     * non-deletable one, each formatted with the other user's first name.
     */
    val subtext: StateFlow<StringResObject?> = conversation.transformLatest {
        if (it != null) {
            emitAll(dormantStorylineUseCases.isConversationDeletable(it.id).map { shouldBeDeletable ->
                val convoType = it.type
                if (convoType is DeletedAccountConversation.ChatType.OneOnOne) {
                    val stringRes = if (shouldBeDeletable) {
                        R.string.deleted_account_view_deletable_conversation_text
                    } else {
                        R.string.deleted_account_view_non_deletable_conversation_text
                    }
                    StringResObject(stringRes, listOf(convoType.firstName).toTypedArray())
                } else {
                    null
                }
            })
        } else {
            emit(null)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Unlike the flows above, this needs no use case, so a plain map suffices; non-one-on-one or
     * null conversations yield no label.
     */
    val inviteButtonText: StateFlow<StringResObject?> = conversation.map {
        val convoType = it?.type
        if (convoType is DeletedAccountConversation.ChatType.OneOnOne) {
            val stringRes = R.string.deleted_account_invite_button_text
            StringResObject(stringRes, listOf(convoType.firstName).toTypedArray())
        } else {
            null
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Starts at None, so collectors see no invite request until a tap.
     */
    private val _action = MutableActionStateFlow<Action>(Action.None)
    val action: ActionStateFlow<Action> = _action

    fun inviteButtonTapped() {
        // A tap before any conversation is set is ignored.
        val convo = conversation.value ?: return
        if (convo.type is DeletedAccountConversation.ChatType.OneOnOne) {
            // Both analytics events are sent before the action, and only for one-on-one chats. A
            // null tracker skips tracking without blocking the action.
            analyticTracker?.track(AnalyticSchema.Convo.DeletedAccountOverlayInviteButtonTap(convo.xid))
            analyticTracker?.track(
                AnalyticSchema.Invite.SenderShow(
                    source = InviteSource.CONVERSATION_DELETED_ACCOUNT.analyticValue,
                    creationLocation = ConversationCreationLocation.CONVERSATION.analyticValue,
                    inviteLinkType = AnalyticSchema.Properties.InviteLinkType.SHARE,
                    shareMethod = AnalyticSchema.Properties.ShareMethod.SHARE_SHEET,
                    hasAttachment = false,
                    recipients = listOf(),
                    recipientCount = 0
                )
            )
            _action.setEvent(Action.SendInviteLink(convo.id))
        } else {
            // Other chat types have no invite button text, so a tap does nothing.
            pass
        }
    }

    /**
     * Filtering by id ignores re-sent objects for the same conversation. combine re-emits whenever
     * visibility changes, so one conversation can emit its xid again after being hidden and shown.
     * This flow is not shared; each collector runs its own combine.
     */
    val logOverlayShowEvent: Flow<String?> = conversation.distinctUntilChangedBy { it?.id }
        .combine(isVisible) { convo, isVisible ->
            if (isVisible) {
                convo?.xid
            } else {
                null
            }
        }

    fun setConversation(conversation: DeletedAccountConversation?) {
        this.conversation.value = conversation
    }

    /**
     * Takes the xid directly, so it can be fed the non-null values from logOverlayShowEvent.
     */
    fun trackShowEvent(conversationXid: String) {
        analyticTracker?.track(AnalyticSchema.Convo.DeletedAccountOverlayShow(conversationXid))
    }

    /**
     * Track the [AnalyticSchema.Invite.SenderSuccess] event.
     */
    fun trackInviteSenderSuccessEvent() {
        // Uses the same property values as the SenderShow event sent on tap, so the two events
        // match.
        analyticTracker?.track(
            AnalyticSchema.Invite.SenderSuccess(
                source = InviteSource.CONVERSATION_DELETED_ACCOUNT.analyticValue,
                creationLocation = ConversationCreationLocation.CONVERSATION.analyticValue,
                inviteLinkType = AnalyticSchema.Properties.InviteLinkType.SHARE,
                shareMethod = AnalyticSchema.Properties.ShareMethod.SHARE_SHEET,
                hasAttachment = false,
                recipients = listOf(),
                recipientCount = 0,
            )
        )
    }

    /**
     * Events for the UI; SendInviteLink carries the conversation id, not the xid used in
     * analytics.
     */
    sealed class Action {
        data class SendInviteLink(val conversationId: Long) : Action()
        data object None : Action()
    }
}
