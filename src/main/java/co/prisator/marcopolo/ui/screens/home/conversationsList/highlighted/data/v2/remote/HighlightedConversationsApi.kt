/*
 * Retrofit endpoints for the current user's highlighted conversations: a GET that returns the
 * parsed list, and a DELETE that dismisses one by conversationXid and keeps the raw body.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.remote

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path

interface HighlightedConversationsApi {

    @GET("me/highlighted-conversations")
    suspend fun getHighlightedConversations(): Response<ConversationsHighlightsApiResponseDTO>

    @DELETE("me/highlighted-conversations/{conversationXid}")
    suspend fun dismiss(@Path("conversationXid") conversationXid: String): Response<ResponseBody>
}
