/*
 * Returns the given conversation's earliest unviewed message, or null, by calling get() on its
 * instance query.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message

fun queryEarliestUnviewedMessage(conversation: Conversation): Message? {
  return conversation.queryEarliestUnviewedMessage().get()
}
