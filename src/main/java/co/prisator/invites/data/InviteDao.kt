/*
 * Storage contract recording an invite as a conversation and recipient pair.
 */
package co.prisator.invites.data

interface InviteDao {
    /**
     * Register an invite.
     */
    suspend fun update(
        inviteConversation: InviteConversationRoom,
        inviteRecipient: InviteRecipientRoom
    )
}
