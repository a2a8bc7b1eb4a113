/*
 * Returns the conversation list that get() yields from Conversation.queryAllInvitedBroadcasts().
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

suspend fun queryAllInvitedBroadcasts(): List<Conversation> {
    return Conversation.queryAllInvitedBroadcasts().get()
}
