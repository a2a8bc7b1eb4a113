/*
 * Invites a user by finding or creating a local one-on-one conversation with them, posting the
 * invite to the server, and then saving the identifiers the server returns. invite first gets the
 * conversation through getOrCreateInviteConversation and then calls postInvite. On success it
 * writes the server xids and timestamps back to the conversation and recipient rows and returns
 * the invite details. Each web-service failure maps to one of two outcomes: a data-model error or
 * a network error.
 */
package co.prisator.invites.domain

import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.mp.ContactsPermissionLevel
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.FuxInviteMetadata
import co.prisator.hbmx.mp.InviteSource
import co.prisator.invites.data.InviteWebService
import co.prisator.invites.data.PostInviteResponseDTO
import java.time.Instant
import kotlinx.coroutines.flow.first

/**
 * Repository to manage the creation of [ConversationRoom] instances for use with Invites.
 */
class InviteRepository(
    private val currentUserManager: CurrentUserManager,
    private val inviteWebService: InviteWebService,
    private val conversationDao: ConversationDao
) {

    /**
     * Returns the one-on-one conversation with the recipient in one of three ways: an existing
     * visible one as it is, an existing hidden one made visible with a fresh modifiedAt, or a new
     * one whose xid is the recipient's conversation mapping.
     */
    private suspend fun getOrCreateInviteConversation(
        recipient: UserRoom,
        creationLocation: ConversationCreationLocation,
        ormliteTransaction: RoomOrmliteTransaction
    ): ConversationRoom {
        // first() takes the flow's first emission, suspending until the DAO emits once; null means
        // no one-on-one conversation with this recipient exists yet.
        val conversationRoom: ConversationRoom? =
            conversationDao.getOneOneOneWithRecipient(recipient.userId).first()
        return if (conversationRoom == null) {
            val conversationMapping = recipient.conversationMapping
                ?: TODO("emit a CONV NO USER MAPPING event")
            val currentUserId: Long = currentUserManager.requireCurrentUserId()
            conversationDao.createOneOnOneInviteConversation(
                conversationXid = conversationMapping,
                currentUserId = currentUserId,
                recipient = recipient,
                creationLocation = creationLocation
            )
        } else {
            // Unhiding is written through the caller's transaction, and the copy is returned so
            // the caller gets the record as saved rather than the hidden one.
            if (conversationRoom.isHidden) {
                val updatedConversationRoom = conversationRoom.copy(
                    isHidden = false,
                    modifiedAt = Instant.now().toEpochMilli()
                )
                conversationDao.update(updatedConversationRoom, ormliteTransaction)
                updatedConversationRoom
            } else {
                conversationRoom
            }
        }
    }

    /**
     * The conversation must exist locally before posting because postInvite takes the conversation
     * record, and server identifiers are written back only after a successful post.
     */
    suspend fun invite(
        recipient: UserRoom,
        creationLocation: ConversationCreationLocation,
        inviteSource: InviteSource,
        contactsPermissionLevel: ContactsPermissionLevel,
        fuxInviteMetadata: FuxInviteMetadata?,
        ormliteTransaction: RoomOrmliteTransaction
    ): InviteResult {
        val inviteConversation: ConversationRoom = getOrCreateInviteConversation(
            recipient = recipient,
            creationLocation = creationLocation,
            ormliteTransaction = ormliteTransaction
        )

        return when (val postInviteResult = inviteWebService.postInvite(
            conversationRoom = inviteConversation,
            recipientUserRoom = recipient,
            inviteSource = inviteSource,
            contactsPermissionLevel = contactsPermissionLevel,
            fuxInviteMetadata = fuxInviteMetadata
        )) {
            is InviteWebService.PostInviteResult.Success -> {
                val postInviteResponse: PostInviteResponseDTO = postInviteResult.postInviteResponseDTO
                // Marks the local conversation, keyed by its local conversationId, as posted and
                // replaces its xid and timestamps with the server's values.
                val conversationUpdate = ConversationDao.InviteConversation(
                    id = inviteConversation.conversationId,
                    xid = postInviteResponse.conversationXid,
                    isPosted = true,
                    createdAt = postInviteResponse.createdAt,
                    modifiedAt = postInviteResponse.modifiedAt
                )
                // Links the local recipient user to the server's identity for the invited person,
                // taken from the SMS invite in the response.
                val inviteRecipient = ConversationDao.InviteRecipient(
                    id = recipient.userId,
                    xid = postInviteResponse.invites.sms.invited.userXid,
                    externalId = postInviteResponse.invites.sms.invited.externalId,
                    isRegistered = postInviteResponse.invites.sms.invited.isRegistered,
                    wasEverRegistered = postInviteResponse.invites.sms.invited.wasEverRegistered
                )
                // Writes the conversation and recipient updates together in one DAO call.
                conversationDao.updateInviteConversationAndRecipient(
                    inviteConversation = conversationUpdate,
                    recipient = inviteRecipient
                )
                // The conversation returned is the object fetched before posting, so it does not
                // carry the xid and timestamps just written.
                InviteResult.Success(
                    InviteResponse(
                        conversation = inviteConversation,
                        inviteMessage = postInviteResponse.invites.sms.message,
                        inviteUrl = postInviteResponse.invites.sms.url,
                        inviteId = postInviteResponse.invites.sms.inviteId,
                        recipientXid = postInviteResponse.invites.sms.invited.userXid
                    )
                )
            }
            // Failures to build the conversation or user models become DataModelError, while
            // request and parse failures become NetworkError, so callers only have to handle two
            // failure kinds.
            InviteWebService.PostInviteResult.Failure.FailedToRetrieveConversationIntfModel,
            InviteWebService.PostInviteResult.Failure.FailedToRetrieveUserIntfModel ->
                InviteResult.Failure.DataModelError
            is InviteWebService.PostInviteResult.Failure.PostRequestFailure,
            InviteWebService.PostInviteResult.Failure.ResponseParseFailure ->
                InviteResult.Failure.NetworkError
        }
    }

    /**
     * Outcome of invite: Success carries the invite details, and Failure says whether the local
     * data or the network call failed.
     */
    sealed interface InviteResult {
        data class Success(val inviteResponse: InviteResponse) : InviteResult
        sealed interface Failure : InviteResult {
            data object DataModelError : Failure
            data object NetworkError : Failure
        }
    }
}
