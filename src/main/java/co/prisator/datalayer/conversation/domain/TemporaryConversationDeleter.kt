/*
 * Deprecated suspend operation that deletes a temporary conversation by id and takes a
 * notifyServer flag; the deprecation message points to ConversationRepository.
 */
package co.prisator.datalayer.conversation.domain

import co.prisator.contracts.datalayer.data.ConversationId

@Deprecated("Please, consider implementing the operation on ConversationRepository if you have time.")
interface TemporaryConversationDeleter {

    suspend fun delete(id: ConversationId, notifyServer: Boolean)
}
