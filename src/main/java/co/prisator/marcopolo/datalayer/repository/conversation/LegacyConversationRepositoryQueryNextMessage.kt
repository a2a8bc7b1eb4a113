/*
 * Returns the message that follows the given one in the conversation, or null; the nullable
 * message is passed through to the instance query before get().
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message

fun queryNextMessage(conversation: Conversation, message: Message?): Message? {
  return conversation.queryNextMessage(message).get()
}
