/*
 * Passes the conversation to Conversation.joinBroadcast and returns the Status that get() yields.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.hbmx.Status
import co.prisator.marcopolo.models.Conversation

suspend fun joinBroadcast(conversation: Conversation): Status {
    return Conversation.joinBroadcast(conversation).get()
}
