/*
 * Retrofit endpoints for the video host, whose base URL comes per region from
 * ApiClient.ponyApiForVideoXid, with videoXid filling {video_xid}. GET is @Streaming, so the body
 * is not buffered and the caller must close it. PATCH uploads content at offset with a write
 * token. The X-Auth-Token header comes from the client's interceptor.
 */
package co.prisator.datalayer.api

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

    @GET(PonyApiUtils.videoRelativePath)
    @Streaming
    suspend fun get(
        @Path(PonyApiUtils.videoRelativePathVideoXidParam) videoXid: String,
        @Header(PonyApiUtils.readTokenHeader) readToken: String,
        @Header(PonyApiUtils.useRedirectsHeader) useCloudfrontRedirects: Boolean,
        @Header(PonyApiUtils.prebufferHeader) usePrebuffer: Boolean
    ): Response<ResponseBody>?

    @PATCH(PonyApiUtils.videoRelativePath)
    suspend fun patch(
        @Path(PonyApiUtils.videoRelativePathVideoXidParam) videoXid: String,
        @Query("offset") offset: Long,
        @Query("byteCheck") byteCheck: String,
        @Query("complete") complete: String,
        @Header(PonyApiUtils.writeTokenHeader) writeToken: String,
        @Body content: RequestBody
    ): Response<ResponseBody>?
}
