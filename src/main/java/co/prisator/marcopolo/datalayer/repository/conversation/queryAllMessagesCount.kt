/*
 * Passes includeFromMe through to the conversation's queryAllMessagesCount and returns the Long
 * count from get().
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

suspend fun queryAllMessagesCount(
    conversation: Conversation,
    includeFromMe: Boolean
): Long {
    return conversation.queryAllMessagesCount(includeFromMe).get()
}
