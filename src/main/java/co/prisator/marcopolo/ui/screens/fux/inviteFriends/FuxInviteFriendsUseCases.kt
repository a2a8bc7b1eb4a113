/*
 * Defines what the invite-friends screen needs: a stream of invited users, a stream of contacts
 * for a query, and a suspending invite returning Result that holds one of two SendInviteResult
 * cases on success.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.SourceBatchInfo
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.flow.Flow

interface FuxInviteFriendsUseCases {
        suspend fun invitedUsers(): Flow<List<Contact>>

        /**
         * Not suspend, unlike invitedUsers, so the Flow can be obtained outside a coroutine.
         */
        fun getAllContacts(query: String): Flow<List<Contact>>

        suspend fun inviteUser(
                userId: Long,
                inviteSource: InviteSource,
                creationLocation: ConversationCreationLocation,
                senderSourceOfInteraction: SenderSourceOfInteraction): Result<SendInviteResult>

        sealed interface SendInviteResult {
                data class ConnectedWithRegisteredUser(val user: User) : SendInviteResult

                data class ConnectedWithUnregisteredUser(
                        val user: User,
                        val conversation: Conversation,
                        val sourceBatch: SourceBatchInfo) : SendInviteResult
        }

        /**
         * The message embeds the user's xid; the user is private, so only the message exposes it.
         */
        data class InvalidPhoneException(private val user: User) : IllegalStateException("User ${user.xid} has invalid phone number")
}
