/*
 * Passes the id list to Conversation.queryActiveByIds and returns the conversations get() yields.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

suspend fun queryActiveByIds(ids: List<Int>): List<Conversation> {
    return Conversation.queryActiveByIds(ids).get()
}
