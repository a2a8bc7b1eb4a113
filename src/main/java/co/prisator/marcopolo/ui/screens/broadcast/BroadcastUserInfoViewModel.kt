/*
 * Backs a screen about one member of a broadcast conversation, turning the conversation, the user
 * and that user's membership record into a header section and a list of allowed actions. Each of
 * the three values is held in a MutableStateFlow and followed through its update flow, so a change
 * to any of them rebuilds the action list. That list is combined with the membership record into
 * Sections and exposed as LiveData. toggleCoowner and getBroadcastInviteLink start server
 * operations and report back through callbacks passed to completeOnMain.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.DiffableViewModel
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class BroadcastUserInfoViewModel(
    val conversation: Conversation,
    val user: User
):
    DiffableViewModel<BroadcastUserInfoViewModel.Sections, BroadcastUserInfoViewModel.Type>() {
    sealed class Type: DiffableSections.Type {
        class Header(
            val conversation: Conversation,
            val user: User,
            val conversationUser: ConversationUser?
        ): Type()
        class Actions(
            val conversation: Conversation,
            val user: User,
            val conversationUser: ConversationUser?,
            val actions: List<BroadcastUserAction>
        ): Type()
    }
    class Sections(
        val header: Type.Header,
        val actions: Type.Actions
    ): DiffableSections<Type> {
        /**
         * A fixed two-element list, with the header first and the actions second.
         */
        override val sections: List<Type> = listOf(header, actions)
    }

    private val _conversation = MutableStateFlow(conversation)
    private val _user = MutableStateFlow(user)

    /**
     * The record is looked up once, synchronously, at construction; a null result stands for no
     * membership and is handled by the observables and action rules below.
     */
    private val _conversationUser = MutableStateFlow(
        ConversationUser.query(conversation, user).getSynchronouslyOnMain()
    )

    /**
     * transformLatest stops following the previous object's update flow as soon as the state flow
     * holds a new object.
     */
    private val _conversationObservable by lazy { _conversation.transformLatest { emitAll(it.updateFlow) } }
    private val _userObservable by lazy { _user.transformLatest { emitAll(it.updateFlow) } }
    private val _conversationUserObservable by lazy { _conversationUser.transformLatest {
        // With no record, a flow holding null is emitted, so combine still receives a value from
        // this source and does not wait forever.
        emitAll(it?.updateFlow ?: MutableStateFlow(null))
    } }

    /**
     * Header and Actions get the constructor's conversation and user; only the membership record
     * and the action list here follow later updates.
     */
    override val sections: LiveData<Sections> by lazy {
        combine(
            actions, _conversationUserObservable
        ) { actions, conversationUser ->
            Sections(
                Type.Header(conversation, user, conversationUser),
                Type.Actions(conversation, user, conversationUser, actions)
            )
        }.asLiveData()
    }

    val conversationUser: ConversationUser?
        get() = _conversationUser.value

    val actions: Flow<List<BroadcastUserAction>> by lazy {
        combine(
            _conversationObservable,
            _userObservable,
            _conversationUserObservable
        ) { conversation, user, conversationUser ->
            ArrayList<BroadcastUserAction>().apply {
                // List order follows the order of the adds; for example, an owner viewing a
                // reachable invitee with the feature flag on gets TALK, RESEND_INVITE,
                // REVOKE_INVITE, COOWNER, SUGGEST_IDEA.
                if (user.isRegisteredAndReachable) {
                    add(BroadcastUserAction.TALK)
                }
                // Comparing with true means a missing record never offers the invite actions.
                if (conversation.isCurrentUserBroadcastOwnerOrCoowner() &&
                    conversationUser?.isInvitee == true) {
                    add(BroadcastUserAction.RESEND_INVITE)
                    add(BroadcastUserAction.REVOKE_INVITE)
                }
                // Only the owner, not a coowner, may change coowner status, and only while the
                // feature flag is on.
                if (FeatureManager.bcastCoownerAndroid.get() &&
                    conversation.isCurrentUserBroadcastOwner
                ) {
                    add(BroadcastUserAction.COOWNER)
                }
                if (user.isRegisteredAndReachable) {
                    add(BroadcastUserAction.SUGGEST_IDEA)
                }
                // Final verification, making sure the current user is an owner or coowner of this
                // broadcast, the selected user is not the broadcast owner, and has
                // joined
                if (conversation.isCurrentUserBroadcastOwnerOrCoowner() &&
                    user != conversation.broadcastOwner &&
                    conversationUser?.isInvitee == false) {
                    // Comparing with false means a missing record never qualifies for removal,
                    // just as it never qualifies for the invite actions.
                    add(BroadcastUserAction.DELETE_REMOVE)
                }
            }
        }
    }

    /**
     * With no membership record nothing happens and onCompletion is never called; the analytics
     * event is logged before the role change is requested, whatever its outcome.
     */
    fun toggleCoowner(onCompletion: (Status?) -> Unit) {
        conversationUser?.let { conversationUser ->
            val role = if (conversationUser.role == ConversationUserRole.COOWNER) {
                BroadcastAnalytics(conversationUser.conversation).coownerRemove()
                ConversationUserRole.VIEWER
            } else {
                BroadcastAnalytics(conversationUser.conversation).coownerAdd()
                ConversationUserRole.COOWNER
            }
            conversationUser.updateRole(role).completeOnMain { status ->
                onCompletion.invoke(status)
            }
        }
    }

    fun getBroadcastInviteLink(invitedUser: User, onSuccess: (User, String) -> Unit, onFailure: () -> Unit) {
        Conversation.getBroadcastInviteLink(conversation, invitedUser).completeOnMain { response ->
            val inviteLink = response.inviteLink
            // Success needs both a non-empty link and a null status, so a link returned together
            // with a status still counts as failure.
            if (!inviteLink.isNullOrEmpty() && response.status == null) {
                onSuccess.invoke(invitedUser, inviteLink)
            } else {
                onFailure.invoke()
            }
        }
    }
}
