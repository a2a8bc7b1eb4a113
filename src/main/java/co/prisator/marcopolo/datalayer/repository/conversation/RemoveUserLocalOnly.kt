/*
 * Delegates to the conversation's removeUserLocalOnly, passing a possibly null user and returning
 * nothing.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User

internal suspend fun removeUserLocalOnly(conversation: Conversation, user: User?) {
    conversation.removeUserLocalOnly(user)
}
