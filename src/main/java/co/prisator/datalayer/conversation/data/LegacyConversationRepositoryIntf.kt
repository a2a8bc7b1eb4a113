/*
 * Contract with one suspending operation keyed by a conversation's row ID.
 */
package co.prisator.datalayer.conversation.data

interface LegacyConversationRepositoryIntf {
    suspend fun updateNeedsApproval(conversationId: Long)
}
