package co.prisator.marcopolo

import co.prisator.marcopolo.models.Conversation

/**
 * Both overloads let callers pass a loaded conversation or just its ID.
 */
interface AggregateConversationNotificationHandler {
    /**
     * Used when something happens to a conversation and an aggregate conversation notification should be updated.
     *
     * @param conversation The conversation to update
     */
    fun updateAggregateConversationNotification(conversation: Conversation)

    /**
     * Used when something happens to a conversation and an aggregate conversation notification should be updated.
     *
     * @param conversationId The ID of the conversation to update
     */
    fun updateAggregateConversationNotification(conversationId: Long)
}
