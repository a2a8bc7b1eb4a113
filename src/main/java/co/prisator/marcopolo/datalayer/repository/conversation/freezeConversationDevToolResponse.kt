/*
 * Calls freezeConversationDevTool on the given conversation and returns the RestApiCall.Response
 * that get() yields from that call.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.RestApiCall
import co.prisator.marcopolo.models.Conversation

suspend fun freezeConversationDevTool(conversation: Conversation): RestApiCall.Response {
    return conversation.freezeConversationDevTool().get()
}
