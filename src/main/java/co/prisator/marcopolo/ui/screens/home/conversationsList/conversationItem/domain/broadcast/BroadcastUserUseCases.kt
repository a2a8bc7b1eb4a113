/*
 * Answers role questions about the current user in a broadcast conversation by comparing
 * currentUserRole with ConversationUserRole values. Every check requires isBroadcast, so
 * non-broadcast conversations always yield false. The combined and new co-owner checks build on
 * the single-role checks.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.datalayer.conversation.domain.BroadcastInfo
import co.prisator.hbmx.mp.ConversationUserRole

/**
 * This class is responsible for determining information related to the current user from the perspective of broadcasts.
 */
@StabilityInferred(parameters = 1)
class BroadcastUserUseCases {

    fun isCurrentUserBroadcastOwner(conversation: BroadcastInfo): Boolean {
        return conversation.isBroadcast && conversation.currentUserRole == ConversationUserRole.OWNER
    }

    fun isCurrentUserBroadcastCoowner(conversation: BroadcastInfo): Boolean {
        return conversation.isBroadcast && conversation.currentUserRole == ConversationUserRole.COOWNER
    }

    /**
     * BroadcastResumeUseCases uses this to gate both resume steps.
     */
    fun isCurrentUserBroadcastOwnerOrCoowner(conversation: BroadcastInfo): Boolean =
        isCurrentUserBroadcastOwner(conversation) || isCurrentUserBroadcastCoowner(conversation)

    fun isCurrentUserBroadcastViewerOrInvitee(conversation: BroadcastInfo): Boolean {
        return conversation.isBroadcast && (
            conversation.currentUserRole == ConversationUserRole.VIEWER ||
                conversation.currentUserRole == ConversationUserRole.INVITEE
            )
    }

    /**
     * A co-owner counts as new only when the previous role was VIEWER; any other previous role
     * returns false.
     */
    fun isCurrentUserNewBroadcastCoowner(conversation: BroadcastInfo): Boolean {
        return isCurrentUserBroadcastCoowner(conversation) &&
            conversation.currentUserPreviousRole == ConversationUserRole.VIEWER
    }
}
