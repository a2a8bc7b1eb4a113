/*
 * Successful invite result: the local conversation plus the server's invite text, link, id and
 * recipient xid.
 */
package co.prisator.invites.domain

import co.prisator.datalayer.conversation.data.ConversationRoom

data class InviteResponse(
    val conversation: ConversationRoom,
    val inviteMessage: String?,
    val inviteUrl: String?,
    val inviteId: String?,
    val recipientXid: String?
)
