/*
 * Updates the restricted flag through the model, then waits on get() for the resulting Status.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.hbmx.Status
import co.prisator.marcopolo.models.Conversation

internal suspend fun runUpdateRestricted(
  conversation: Conversation,
  restricted: Boolean
): Status {
  return conversation.updateRestricted(restricted).get()
}
