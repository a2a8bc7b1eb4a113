/*
 * Returns a conversation's storyline message count from its model query, passing both include
 * flags through and unwrapping with get().
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

internal suspend fun queryStorylineMessagesCount(
    conversation: Conversation,
    includeFromMe: Boolean,
    includingIntro: Boolean
): Long {
    return conversation.queryStorylineMessagesCount(includeFromMe, includingIntro).get()
}
