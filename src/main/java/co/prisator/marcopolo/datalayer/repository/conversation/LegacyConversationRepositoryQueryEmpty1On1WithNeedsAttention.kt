/*
 * Lists empty one-on-one conversations flagged as needing attention by calling get() on
 * Conversation's static query.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

fun queryEmpty1On1WithNeedsAttention(): List<Conversation> {
  return Conversation.queryEmpty1On1WithNeedsAttention().get()
}
