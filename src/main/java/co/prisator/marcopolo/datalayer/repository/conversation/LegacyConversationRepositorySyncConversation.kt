/*
 * Passes a sync payload straight to Conversation.syncConversation, with no checks of its own.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation
import org.json.JSONObject

internal suspend fun runSyncConversation(payload: JSONObject) {
    Conversation.syncConversation(payload)
}
