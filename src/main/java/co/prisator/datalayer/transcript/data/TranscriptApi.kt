/*
 * Declares the Retrofit HTTP endpoints for transcripts, summaries, transcript queries and beta
 * enrollment. Every call is a suspend function returning a Response, so callers must check the
 * status and body themselves.
 */
package co.prisator.datalayer.transcript.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TranscriptApi {

  /**
   * The tcv=2 query is fixed in the path. Retrofit leaves out a null archiveMark query parameter.
   */
  @GET("videos/{videoXid}/transcript-request?tcv=2")
  suspend fun fullTranscript(
      @Path("videoXid") videoXid: String,
      @Query("conversation_id") conversationXid: String,
      @Query("archive_mark") archiveMark: Long?
  ): Response<FullTranscriptResponseDTO>

  @POST("videos/{videoXid}/summary")
  suspend fun summary(
      @Path("videoXid") videoXid: String,
      @Body body: SummaryRequestDTO
  ): Response<SummaryDTO>

  @POST("videos/{videoXid}/transcript/queries")
  suspend fun promptSummary(
      @Path("videoXid") videoXid: String,
      @Body requestBody: PromptSummaryRequestDTO
  ): Response<PromptSummaryResponseDTO>

  /**
   * The default empty object lets callers post without building a body.
   */
  @POST("me/experiments/transcript-external-beta")
  suspend fun enrollExternalBeta(
    @Body body: Any = Any()
  ): Response<Any>
}
