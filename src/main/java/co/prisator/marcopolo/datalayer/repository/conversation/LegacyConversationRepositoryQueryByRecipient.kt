/*
 * Looks up the conversation for a user by calling get() on Conversation's recipient query; the
 * result may be null.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User

fun queryByRecipient(user: User): Conversation? {
  return Conversation.queryByRecipient(user).get()
}
