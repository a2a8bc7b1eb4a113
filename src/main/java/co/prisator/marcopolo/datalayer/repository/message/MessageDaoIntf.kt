/*
 * Suspending message operations: unblocking a conversation's messages, counting unviewed ones with
 * or without the intro, changing a message's hidden state, and deleting.
 */
package co.prisator.marcopolo.datalayer.repository.message

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message

interface MessageDaoIntf {
    suspend fun unblockMessagesForConversation(conversation: Conversation)
    suspend fun awaitUnviewedCount(conversation: Conversation, includeIntro: Boolean): Long
    suspend fun updateHiddenState(message: Message, hiddenState: Message.HiddenState)
    suspend fun delete(message: Message)
}
