/*
 * Asynchronous contract that takes a platform recipient and the place the request came from, and
 * yields an invite conversation as the InviteTypes view.
 */
package co.prisator.invites.domain

import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.UserIntf
import co.prisator.invites.InviteTypes

interface InviteConversationRepository {
    /**
     * Request an invite conversation to be created.
     */
    suspend fun requestInviteConversation(
        recipient: UserIntf,
        creationLocation: ConversationCreationLocation
    ): InviteTypes.Conversation
}
