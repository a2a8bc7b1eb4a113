/*
 * Asynchronous contract that returns an optional invite link for one recipient within a broadcast
 * conversation, taking platform interface objects directly.
 */
package co.prisator.invites.domain

import co.prisator.hbmx.mp.ConversationIntf
import co.prisator.hbmx.mp.UserIntf

interface BroadcastInviteLinkProvider {
    /**
     * Fetch an invite link for the [recipient] in a [broadcastConversation].
     */
    suspend fun fetchInviteLinkForRecipientInBroadcast(
        recipient: UserIntf,
        broadcastConversation: ConversationIntf
    ): String?
}
