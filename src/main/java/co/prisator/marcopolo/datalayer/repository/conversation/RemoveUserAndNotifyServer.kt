/*
 * Delegates to the conversation's removeUserAndNotifyServer and returns its
 * ConversationRemoveUserResponse directly, with no get() call in between.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.hbmx.mp.ConversationRemoveUserResponse
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User

internal suspend fun removeUserAndNotifyServer(
    conversation: Conversation,
    user: User
): ConversationRemoveUserResponse {
    return conversation.removeUserAndNotifyServer(user)
}
