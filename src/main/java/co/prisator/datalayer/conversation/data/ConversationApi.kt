/*
 * Retrofit endpoints for conversation data: the hidden conversation list and one conversation's
 * member sharing preferences. Both suspend and return the raw Response, so callers must check the
 * status and body themselves.
 */
package co.prisator.datalayer.conversation.data

import co.prisator.datalayer.storageHub.data.ConversationUsersSharingPreferencesDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ConversationApi {
    @GET("conversations/hidden")
    suspend fun getHiddenConversations(): Response<HiddenConversationsDTO>

    /**
     * The conversationXid argument fills the {conversation_id} segment of the path.
     */
    @GET("conversations/{conversation_id}/members/share-preferences")
    suspend fun getConversationUsersSharingPreferences(
        @Path(
            "conversation_id"
        ) conversationXid: String
    ): Response<ConversationUsersSharingPreferencesDTO>
}
