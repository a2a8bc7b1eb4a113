/*
 * Returns a conversation's unviewed events as Message objects, taken from the model query's get()
 * result.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message

internal suspend fun queryUnviewedEvents(conversation: Conversation): List<Message> {
    return conversation.queryUnviewedEvents().get()
}
