/*
 * Returns the given conversation's earliest unviewed message that still needs downloading, or
 * null, by calling get() on its instance query.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message

fun queryEarliestUnviewedMessageNeedingDownload(
  conversation: Conversation,
): Message? {
  return conversation.queryEarliestUnviewedMessageNeedingDownload().get()
}
