/*
 * Returns the conversation list that get() yields from Conversation.query1On1WithMissedMessages().
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

suspend fun query1On1WithMissedMessages(): List<Conversation> {
    return Conversation.query1On1WithMissedMessages().get()
}
