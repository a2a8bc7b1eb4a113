/*
 * Retrofit description of the Pony video endpoint. GET streams a video's MP4, and PATCH uploads
 * bytes at an offset on the same xid-keyed path. Per-video read and write tokens travel as
 * headers.
 */
package co.prisator.marcopolo.datalayer.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface PonyApi {
    /**
     * The body is not buffered, so the caller must read and close it.
     */
    @Streaming
    @GET("videos/{video_xid}/mp4/video")
    suspend fun get(
            @Path("video_xid") videoXid: String,
            @Header("X-Read-Token") readToken: String,
            @Header("X-Use-Redirects") useCloudfrontRedirects: Boolean,
            @Header("X-Prebuffer") usePrebuffer: Boolean
    ): Response<ResponseBody>

    @PATCH("videos/{video_xid}/mp4/video")
    suspend fun patch(
            @Path("video_xid") videoXid: String,
            @Query("offset") offset: Long,
            @Query("byteCheck") byteCheck: String,
            @Query("complete") complete: String,
            @Header("X-Write-Token") writeToken: String,
            @Body content: RequestBody
    ): Response<ResponseBody>
}
