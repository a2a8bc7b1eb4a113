/*
 * Returns the conversation list that get() yields from Conversation.queryAllActiveFavorited().
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

suspend fun queryAllActiveFavorited(): List<Conversation> {
    return Conversation.queryAllActiveFavorited().get()
}
