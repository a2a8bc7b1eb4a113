/*
 * Declares read-only broadcast state for a conversation: its ids, whether it is a broadcast,
 * invite and sharing settings, the current user's present and earlier roles, the intro message and
 * interaction-view time.
 */
package co.prisator.datalayer.conversation.domain

import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.mp.ConversationUserRole

/**
 * Contains essential broadcast properties.
 * */
interface BroadcastInfo {
    val conversationId: Long
    val xid: String?
    val isBroadcast: Boolean
    val broadcastInvitesSent: Boolean
    val broadcastSharingType: BroadcastSharingType?
    val currentUserRole: ConversationUserRole?
    val currentUserPreviousRole: ConversationUserRole?
    val introMessageXid: String?
    val interactionsViewedAt: Long?
}
