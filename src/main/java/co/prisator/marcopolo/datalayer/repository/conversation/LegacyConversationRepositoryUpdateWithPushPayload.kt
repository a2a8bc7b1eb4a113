/*
 * Applies a push JSON payload through the model, passing defaultHiddenState unchanged, and waits
 * on get() for the updated Conversation.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation
import org.json.JSONObject

internal suspend fun runUpdateWithPushPayload(
    conversation: Conversation,
    obj: JSONObject,
    defaultHiddenState: Conversation.DefaultHiddenState
): Conversation {
    return conversation.updateWithPushPayload(obj, defaultHiddenState).get()
}
