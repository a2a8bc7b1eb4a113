/*
 * Returns the given conversation's earliest viewed message, or null; includeIntro is forwarded
 * unchanged to the instance query before get().
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message

fun queryEarliestViewedMessage(conversation: Conversation, includeIntro: Boolean): Message? {
  return conversation.queryEarliestViewedMessage(includeIntro).get()
}
