/*
 * Holds what the list needs to show an invitation to a broadcast conversation: both identifiers,
 * titles and image.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInvite.domain

import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.datalayer.conversation.ImageUrl

data class BroadcastInvitation(
    // string XID
    val xid: ConversationXid,
    val conversationId: Long,
    val conversationTitle: String,
    val creatorTitle: String,
    val imageUrl: ImageUrl,
)
