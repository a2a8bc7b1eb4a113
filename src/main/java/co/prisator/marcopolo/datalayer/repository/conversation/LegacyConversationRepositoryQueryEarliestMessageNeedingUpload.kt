/*
 * Finds the earliest message needing upload by calling get() on Conversation's static query,
 * passing the nullable conversation through unchanged.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message

fun queryEarliestMessageNeedingUpload(conversation: Conversation?): Message? {
  return Conversation.queryEarliestMessageNeedingUpload(conversation).get()
}
