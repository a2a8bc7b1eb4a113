/*
 * Retrofit interface that fetches every conversation member's sharing preferences. The raw
 * Response is returned, so callers check the status and body themselves.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.datalayer.api.models.archiveMessages.ConversationUsersSharingPreferencesDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ConversationApi {
    
    /**
     * The conversation xid fills the path segment.
     */
    @GET("conversations/{conversation_id}/members/share-preferences")
    suspend fun getConversationUsersSharingPreferences(@Path("conversation_id") conversationXid: String): Response<ConversationUsersSharingPreferencesDTO>
}
