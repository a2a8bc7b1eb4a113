/*
 * Applies conversation sync payloads: the manager owns a delegate bound to itself, and that
 * delegate sends each payload here to be parsed and passed to Conversation.syncConversation.
 */
package co.prisator.marcopolo.services

import androidx.annotation.WorkerThread
import co.prisator.common.utils.log
import co.prisator.hbmx.mp.ConversationSyncResult
import co.prisator.marcopolo.models.Conversation
import org.json.JSONException
import org.json.JSONObject

class ConversationSyncManager {
    val delegate = ConversationSyncDelegate(this)

    @WorkerThread
    fun processConversation(
        conversationId: String,
        json: String
    ): ConversationSyncResult {
        // Only JSON errors are caught and reported as UNKNOWN; any other exception reaches the
        // caller.
        return try {
            Conversation.syncConversation(JSONObject(json))
            ConversationSyncResult.SUCCESS
        } catch (e: JSONException) {
            log.warn("Conversation sync failed for cid=$conversationId: $e)")
            ConversationSyncResult.UNKNOWN
        }
    }
}
