/*
 * Holds the unread counts, join state and role data a conversation badge is built from.
 */
package co.prisator.datalayer.conversation.domain

import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole

interface ConversationBadgeInfo {
    val currentUserRole: ConversationUserRole?
    val joinState: ConversationJoinState?
    val needsAttention: Boolean
    val unreadMessageCount: Int
    val unreadPrivateMessageCount: Int
    val isBroadcast: Boolean
    /**
     * Role checks count only for broadcasts: an OWNER or COOWNER role in a non-broadcast
     * conversation gives false.
     */
    val isBroadcastCoowner get() = isBroadcast && (currentUserRole == ConversationUserRole.COOWNER)
    val isBroadcastOwner get() = isBroadcast && (currentUserRole == ConversationUserRole.OWNER)
    val isBroadcastOwnerOrCoowner get() = isBroadcastOwner || isBroadcastCoowner
}
