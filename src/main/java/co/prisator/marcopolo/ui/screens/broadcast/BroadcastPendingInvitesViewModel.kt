/*
 * Builds the pending-invite sections for one conversation through a chain of lazily created flows.
 * The DAO's conversation flow drives the repository's conversation users. These are narrowed to
 * invitees sorted by full name, then split by whether each user is registered and reachable.
 * Clearing the view model also clears the repository.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import androidx.lifecycle.asFlow
import co.prisator.marcopolo.datalayer.repository.conversation.ConversationOrmLiteDao
import co.prisator.marcopolo.datalayer.repository.conversationUser.ConversationUserRepositoryIntf
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.ui.diffable.DiffableFlowViewModel
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.ItemPadding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.runBlocking

class BroadcastPendingInvitesViewModel(
    val conversationId: Int,
    private val dao: ConversationOrmLiteDao,
    private val conversationUserRepository: ConversationUserRepositoryIntf
) : DiffableFlowViewModel<BroadcastPendingInvitesViewModel.Sections, BroadcastPendingInvitesViewModel.Type>() {
    val conversation by lazy { dao.getById(conversationId) }

    private val conversationUsers by lazy {
        // transformLatest drops the previous conversation's user stream whenever the conversation
        // flow emits again, so only the newest conversation's users pass on.
        conversation.transformLatest {
            emitAll(conversationUserRepository.getConversationUsers(it).asFlow())
        }
    }

    private val pendingInviteUsers by lazy {
        conversationUsers.map { conversationUsers ->
            conversationUsers
                .filter { it.isInvitee }
                .sortedBy { it.user.fullName }
        }
    }

    override val sectionsFlow by lazy {
        pendingInviteUsers.mapLatest { conversationUsers ->
            // Split into (unregistered, registered and reachable) users
            conversationUsers.fold(Pair(mutableListOf<ConversationUser>(), mutableListOf<ConversationUser>())) { registeredTypes, cu ->
                (if (cu.user.isRegisteredAndReachable) registeredTypes.second else registeredTypes.first).add(cu)
                registeredTypes
            }.let { (unregisteredUsers, registeredUsers) ->
                Sections(unregisteredUsers, registeredUsers)
            }
        }
    }

    /**
     * runBlocking holds the calling thread until the conversation flow yields its first value,
     * then calls block once with it.
     */
    fun letConversation(block: (conversation: Conversation) -> Unit) = runBlocking {
        block(conversation.first())
    }

    override fun onCleared() {
        super.onCleared()
        conversationUserRepository.onCleared()
    }

    class Sections(unregisteredUsers: MutableList<ConversationUser>, registeredUsers: MutableList<ConversationUser>) : DiffableSections<Type> {
        /**
         * Each header sits directly before its group. An empty group still yields a PendingInvites
         * entry, but its header is built with isVisible false.
         */
        override val sections = listOf(
            Type.Header.Unregistered(unregisteredUsers.any()),
            Type.PendingInvites(unregisteredUsers),
            Type.Header.Registered(registeredUsers.any()),
            Type.PendingInvites(registeredUsers)
        )
    }


    /**
     * isPerItemDecoration stays true for every subtype here, since none of them passes a value for
     * it.
     */
    sealed class Type(override val itemPaddingDp: ItemPadding, override val isPerItemDecoration: Boolean = true) : DiffableSections.Type {
        sealed class Header(itemPadding: ItemPadding, val isVisible: Boolean) : Type(itemPadding) {
            class Unregistered(isVisible: Boolean) : Header(ItemPadding(bottom = 8), isVisible)
            class Registered(isVisible: Boolean) : Header(ItemPadding(bottom = 16), isVisible)
        }

        class PendingInvites(val users: MutableList<ConversationUser>) : Type(ItemPadding(bottom = 1))
    }
}
