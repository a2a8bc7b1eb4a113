/*
 * Returns a conversation's unviewed message count, forwarding includeIntro and unwrapping the
 * model query with get().
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

internal suspend fun queryUnviewedMessagesCount(
    conversation: Conversation,
    includeIntro: Boolean
): Long {
    return conversation.queryUnviewedMessagesCount(includeIntro).get()
}
