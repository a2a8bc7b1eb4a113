/*
 * Returns the most recent empty conversation updated after a millisecond time, or null, by calling
 * get() on Conversation's static query.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

fun queryMostRecentEmptyUpdatedAfter(updatedTimeMs: Long): Conversation? {
  return Conversation.queryMostRecentEmptyUpdatedAfter(updatedTimeMs).get()
}
