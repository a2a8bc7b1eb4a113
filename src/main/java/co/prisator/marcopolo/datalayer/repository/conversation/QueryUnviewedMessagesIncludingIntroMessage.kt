/*
 * Lists a conversation's unviewed messages including the intro message, unwrapping the model
 * query's result with get() before returning.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message

internal suspend fun queryUnviewedMessagesIncludingIntroMessage(
    conversation: Conversation
): List<Message> {
    return conversation.queryUnviewedMessagesIncludingIntroMessage().get()
}
