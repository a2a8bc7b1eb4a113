/*
 * Declares the contract for connecting with a contact who has no account. The caller passes the
 * contact, the invite source, optional invite metadata, the creation location and the interaction
 * source.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.FuxInviteMetadata
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.SourceBatchInfo
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User

interface ConnectWithUnregisteredContactUseCase {
    suspend operator fun invoke(
        contact: FuxContact,
        inviteSource: InviteSource,
        fuxInviteMetadata: FuxInviteMetadata?,
        conversationCreationLocation: ConversationCreationLocation,
        senderSourceOfInteraction: SenderSourceOfInteraction,
    ): Result<Response>

    /**
     * Unlike the registered-contact flow, which returns only a cid, this holds the full
     * Conversation and the SourceBatchInfo.
     */
    data class Response(
        val user: User,
        val conversation: Conversation,
        val sourceBatch: SourceBatchInfo,
    )
}
