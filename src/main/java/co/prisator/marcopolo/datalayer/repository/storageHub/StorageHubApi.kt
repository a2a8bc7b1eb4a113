/*
 * Declares Retrofit calls for a conversation's exported and archived messages. Every call is keyed
 * by the conversation's xid in the URL path. bulkExport returns no body. The archive can be
 * fetched, thawed, or fetched again with an extra previous segment.
 */
package co.prisator.marcopolo.datalayer.repository.storageHub

import co.prisator.marcopolo.datalayer.api.models.archiveMessages.ArchiveConversationDTO
import co.prisator.marcopolo.datalayer.api.models.archiveMessages.ArchiveThawDTO

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface StorageHubApi {

    /**
     * Response<Void> carries only the status and headers, so body() is null.
     */
    @POST("conversations/{conversation_id}/bulk-export")
    suspend fun bulkExport(
        @Path("conversation_id") conversationXid: String
    ): Response<Void>

    @GET("conversations/{conversation_id}/archive")
    suspend fun getConversationArchive(
        @Path("conversation_id") conversationXid: String
    ): Response<ArchiveConversationDTO>

    @PUT("conversations/{conversation_id}/archive/thaw")
    suspend fun putConversationArchiveThaw(
        @Path("conversation_id") conversationXid: String
    ): Response<ArchiveThawDTO>

    /**
     * This overloads the one-argument getConversationArchive. The Long previous is added as a
     * further path segment, so the two calls differ only by URL.
     */
    @GET("conversations/{conversation_id}/archive/{previous}")
    suspend fun getConversationArchive(
        @Path("conversation_id") conversationXid: String,
        @Path("previous") previous: Long,
    ): Response<ArchiveConversationDTO>
}
