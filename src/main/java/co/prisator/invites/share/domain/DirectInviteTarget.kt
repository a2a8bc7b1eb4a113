package co.prisator.invites.share.domain

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.hbmx.mp.ConversationCreationLocation

/**
 * Represents a single invite delivery target.
 */
data class DirectInviteTarget(
    val conversationId: ConversationId,
    val recipients: List<InviteRecipient>,
    val creationLocation: ConversationCreationLocation
)
