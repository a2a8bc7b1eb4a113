/*
 * Callbacks that let the invite coordinator end the flow or ask its host to open a conversation.
 */
package co.prisator.marcopolo.invites

import co.prisator.marcopolo.models.Conversation

interface InviteFlowCoordinatorDelegate {
    fun inviteFlowCoordinatorDidComplete()

    fun inviteFlowCoordinatorDidRequestShowConversation(conversation: Conversation,
                                                        info: InviteFlowInfoIntf)
}
