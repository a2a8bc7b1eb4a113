/*
 * Lists muted conversations by calling get() on Conversation's static query.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

fun queryMutedConversations(): List<Conversation> {
  return Conversation.queryMutedConversations().get()
}
