/*
 * Retrofit interface for conversation archive endpoints. Each call is a suspend function that
 * returns the raw Response, so callers check the HTTP status themselves.
 */
package co.prisator.datalayer.storageHub.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface StorageHubApi {
    @GET("conversations/{conversation_id}/archive")
    suspend fun getConversationArchive(
        @Path("conversation_id") conversationXid: String
    ): Response<ArchiveConversationDTO>

    /**
     * Overload that adds previous as an extra path segment after "archive".
     */
    @GET("conversations/{conversation_id}/archive/{previous}")
    suspend fun getConversationArchive(
        @Path("conversation_id") conversationXid: String,
        @Path("previous") previous: Long
    ): Response<ArchiveConversationDTO>

    @PUT("conversations/{conversation_id}/archive/thaw")
    suspend fun putConversationArchiveThaw(
        @Path("conversation_id") conversationXid: String
    ): Response<ArchiveThawDTO>

    /**
     * Response<Void> carries only the status and headers; any body is discarded.
     */
    @POST("conversations/{conversation_id}/bulk-export")
    suspend fun bulkExport(
        @Path("conversation_id") conversationXid: String
    ): Response<Void>
}
