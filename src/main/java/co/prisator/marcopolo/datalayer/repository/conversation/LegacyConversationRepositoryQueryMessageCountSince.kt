/*
 * Counts the conversation's messages since the given instant by calling get() on its instance
 * query; the count is a Long.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation
import java.time.Instant

fun queryMessageCountSince(conversation: Conversation, time: Instant): Long {
  return conversation.queryMessageCountSince(time).get()
}
