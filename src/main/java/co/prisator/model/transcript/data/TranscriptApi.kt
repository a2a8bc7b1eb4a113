/*
 * Declares Retrofit suspend endpoints, each addressed by videoXid, for a video's full transcript,
 * its short summary and a posted summary query. Every call returns the raw Response, so callers
 * check the HTTP status themselves.
 */
package co.prisator.model.transcript.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TranscriptApi {

    @GET("videos/{videoXid}/transcript-request")
    suspend fun fullTranscript(@Path(value = "videoXid") videoXid: String):
        Response<FullTranscriptResponseDTO>

    /**
     * Method, word target and force are fixed in the path, and only sender_name varies.
     */
    @GET("videos/{videoXid}/summary?method=chatgpt&target_words=40&force=true")
    suspend fun summary(
        @Path(value = "videoXid") videoXid: String,
        @Query("sender_name") senderName: String,
    ): Response<SummaryDTO>

    @POST("videos/{videoXid}/transcript/queries")
    suspend fun promptSummary(
        @Path(value = "videoXid") videoXid: String,
        @Body requestBody: PromptSummaryRequestDTO
    ): Response<PromptSummaryResponseDTO>
}
