/*
 * Counts messages waiting for upload by calling get() on Conversation's static count query.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

fun queryCountOfMessagesNeedingUpload(): Int {
  return Conversation.queryCountOfMessagesNeedingUpload().get()
}
