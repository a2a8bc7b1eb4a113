/*
 * Returns the conversation list that get() yields from Conversation.queryActive().
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

suspend fun queryActive(): List<Conversation> {
    return Conversation.queryActive().get()
}
