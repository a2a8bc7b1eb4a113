/*
 * Describes the state a conversation badge is built from: unread counts, attention flag, join
 * state and the user's role, plus derived broadcast-ownership checks.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain

import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole

interface ConversationBadgeInfo {
    val currentUserRole: ConversationUserRole?

    val joinState: ConversationJoinState?

    val unreadMessageCount: Int

    val unreadPrivateMessageCount: Int

    val isBroadcast: Boolean

    val needsAttention: Boolean
    val isBroadcastOwner: Boolean
        get() = isBroadcast && currentUserRole == ConversationUserRole.OWNER
    val isBroadcastCoowner: Boolean
        get() = isBroadcast && currentUserRole == ConversationUserRole.COOWNER
    /**
     * True only for a broadcast whose role is OWNER or COOWNER; a null role always gives false.
     */
    val isBroadcastOwnerOrCoowner: Boolean
        get() = isBroadcastOwner || isBroadcastCoowner
}
