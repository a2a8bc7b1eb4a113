/*
 * Turns a user id, phone number or loaded user into a one-to-one conversation and decides whether
 * the caller should enter it or start an invite flow. The id and phone overloads first load or add
 * the user and return a failed Result if that fails. They then delegate to the user overload,
 * which does the real work. That overload reuses an existing non-deleted conversation or asks the
 * repository to find or create one, and hides newly set-up invite conversations. It creates an
 * invite record whenever the repository reports the conversation as invited, then returns the
 * matching InviteResult.
 */
package co.prisator.invites.domain

import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.conversation.data.ConversationRepositoryIntf
import co.prisator.datalayer.conversation.domain.cid
import co.prisator.datalayer.user.UserCommon
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.domain.UserRepository
import co.prisator.datalayer.user.uid
import co.prisator.datalayer.user.uxid
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.invites.share.domain.DirectInviteTarget
import co.prisator.invites.share.domain.InviteRecipient

class ConversationInvitesUseCases(
    private val conversationRepository: ConversationRepositoryIntf,
    private val inviteRepository: co.prisator.datalayer.invite.InviteRepository,
    private val userDao: UserDao,
    private val userRepository: UserRepository
) : LogProducer {

    /**
     * These errors extend Throwable so they can travel inside Result.failure.
     */
    sealed class InviteError(msg: String) : Throwable(msg) {
        class UserNotFound(userId: UserId) : InviteError("User ${userId.value} db entry not found.")
    }

    /**
     * Both variants expose the conversation id, so callers can navigate to it whichever branch was
     * taken.
     */
    sealed interface InviteResult {
        val cid: ConversationId

        data class EnterConversation(
            override val cid: ConversationId
        ) : InviteResult

        data class ShowInviteFlow(
            override val cid: ConversationId,
            val directTarget: DirectInviteTarget
        ) : InviteResult
    }

    suspend fun findOrCreateInviteConversation(
        userId: UserId,
        creationLocation: ConversationCreationLocation
    ): Result<InviteResult> {
        // A missing database row is logged and returned as UserNotFound instead of being thrown.
        val user = userDao.getBy(userId)
        if (user == null) {
            log.error("Failed to create invite conversation for user $userId")
            return Result.failure(InviteError.UserNotFound(userId))
        }
        val inviteResult = findOrCreateInviteConversation(user, creationLocation)
        return Result.success(inviteResult)
    }

    suspend fun findOrCreateInviteConversation(
        user: UserCommon,
        creationLocation: ConversationCreationLocation
    ): InviteResult {
        val existingConversationRoom = conversationRepository.findOneOneOneWith(user.uid)

        // Reuse an active conversation; otherwise find or create one.
        val conversationRoom = if (existingConversationRoom == null || existingConversationRoom.isDeleted) {
            conversationRepository.findOrCreateConversation(user.uid, creationLocation)
        } else {
            existingConversationRoom
        }
        val storylineMessageCount = conversationRepository.countStorylineMessages(
            cid = conversationRoom.cid
        )
        // A null inviteLinkSentAt becomes 0, which the check below reads as no invite link sent
        // yet.
        val deliveryProperties = conversationRoom.inviteLinkSentAt ?: 0L
        // The invite flow is only shown for users who are not reachable yet and have no prior activity
        val canShowInviteFlow = !(
            user.isRegisteredAndReachable ||
                deliveryProperties != 0L ||
                storylineMessageCount != 0L
            )
        // A deleted existing room counts as non-null here, so its replacement is not re-marked as
        // hidden. For example, an unreachable user with no link and no messages, and no prior
        // room, gets a hidden room and ShowInviteFlow.
        if (canShowInviteFlow && existingConversationRoom == null) {
            // If there isn't an existing conversation, setup the conversation as a pending invite:
            // it stays hidden until the invite is sent
            val inviteConversation = conversationRoom.copy(isHighPriorityInvite = false, isHidden = true)
            conversationRepository.upsert(inviteConversation)
        }

        // Create an invite for pending invite conversations
        if (conversationRepository.isInvitedConversation(conversationRoom)) {
            // This runs regardless of canShowInviteFlow, and the source is always ADD_CONTACTS_TAB
            // whatever creationLocation was passed.
            inviteRepository.createInvite(
                conversationId = ConversationId(conversationRoom.conversationId),
                source = InviteSource.ADD_CONTACTS_TAB
            )
        }

        // For example, a registered and reachable user always gets EnterConversation, even when
        // the room was just created.
        return if (canShowInviteFlow) {
            InviteResult.ShowInviteFlow(
                cid = conversationRoom.cid,
                directTarget = DirectInviteTarget(
                    conversationId = conversationRoom.cid,
                    recipients = listOf(
                        InviteRecipient(
                            phoneNumber = user.phone.orEmpty(),
                            firstName = user.firstName,
                            userXid = user.uxid
                        )
                    ),
                    creationLocation = creationLocation
                )
            )
        } else {
            InviteResult.EnterConversation(cid = conversationRoom.cid)
        }
    }

    suspend fun findOrCreateInviteConversation(
        phone: String,
        creationLocation: ConversationCreationLocation
    ): Result<InviteResult> {

        // Any failure from adding the user is returned unchanged, so getOrThrow below cannot
        // throw.
        val addUserResult = userRepository.addUser(phone)
        val exception = addUserResult.exceptionOrNull()
        if (exception != null) {
            return Result.failure(exception)
        }
        val user = addUserResult.getOrThrow()

        val inviteResult = findOrCreateInviteConversation(user, creationLocation)
        return Result.success(inviteResult)
    }
}
