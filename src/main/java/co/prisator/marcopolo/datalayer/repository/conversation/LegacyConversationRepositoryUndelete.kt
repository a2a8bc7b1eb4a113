/*
 * Calls the conversation's own undelete; unlike the restriction and push helpers, no get()
 * follows.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

internal suspend fun runUndelete(conversation: Conversation) {
    conversation.undelete()
}
