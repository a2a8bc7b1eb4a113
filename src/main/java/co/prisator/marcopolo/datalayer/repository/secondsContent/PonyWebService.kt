/*
 * Moves video bytes between local files and a remote video service, addressed by a video xid and
 * an access token. `download` streams an authenticated GET response into a file.
 * `prepareExportRequest` builds an equivalent GET for Android's DownloadManager from the same URL
 * and header helpers. `upload` reads a whole file, computes a byte check through the app-wide REST
 * API, and PATCHes the bytes.
 */
package co.prisator.marcopolo.datalayer.repository.secondsContent

import android.app.DownloadManager
import android.net.Uri

import co.prisator.datalayer.api.ApiClient
import co.prisator.datalayer.api.PonyApiUtils
import co.prisator.datalayer.seconds.data.executeRequest
import co.prisator.hbmx.PlatformBuffer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.MPHbmx
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.utils.AppFileUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.HttpException

class PonyWebService(
    private val apiClient: ApiClient
) {
    companion object {
        private const val EXPORT_SUBFOLDER = "Scrapbooks"
        /**
         * Resolved once, when the companion object is first initialized, not on each call.
         */
        private val exportDirectory = AppFileUtils.getPicturesDir(EXPORT_SUBFOLDER).absolutePath ?: "/"
        private val exportFormat = @Suppress("SpellCheckingInspection") SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())
        private const val exportPrefix = "MP_SECOND_"
    }

    @Throws(IOException::class)
    suspend fun download(videoXid: String, readToken: String, file: File) {
        val api = apiClient.ponyApiForVideoXid(videoXid)
        // The true/false flag pair matches the one given to `headersForGetRequest` in
        // `prepareExportRequest`. A null response throws NullPointerException from `!!`.
        val response = api.get(videoXid, readToken, true, false)!!
        if (!response.isSuccessful) {
            throw HttpException(response)
        }

        // A successful status with no body is still a failure: it logs the status code and throws
        // HttpException.
        val responseStream = response.body()?.byteStream()
        if (responseStream == null) {
            MPHbmx.log.warn("Failed to download Pony second video $videoXid status=${response.code()}")
            throw HttpException(response)
        }

        // `use` closes both streams even if a read or write throws. FileOutputStream replaces any
        // existing file contents.
        responseStream.use {
            val fileStream = FileOutputStream(file)
            fileStream.use {
                val buffer = ByteArray(16384)
                var readBytes = responseStream.read(buffer)
                // Copies in 16 KiB chunks and stops at the first non-positive count, such as -1 at
                // end of stream.
                while (readBytes > 0) {
                    fileStream.write(buffer, 0, readBytes)
                    readBytes = responseStream.read(buffer)
                }
            }
        }
    }

    suspend fun prepareExportRequest(video: Video): DownloadManager.Request {
        // The read token is required; the lambda supplies the message used when it is missing.
        val authToken = PlatformUtils.AssertNonnull(video.readToken) { "Video missing read token" }
        val videoXid = video.xid
        val url = PonyApiUtils.fullUrlForVideo(videoXid, apiClient)
        val headers = PonyApiUtils.headersForGetRequest(apiClient, authToken, true, false)

        // Only builds the request; the caller must enqueue it with a DownloadManager.
        val request = DownloadManager.Request(Uri.parse(url))
        headers.forEach { (key, value) ->
            request.addRequestHeader(key, value)
        }
        return request
    }

    suspend fun upload(videoXid: String, writeToken: String, videoFile: File): Result<ResponseBody> {
        val api = apiClient.ponyApiForVideoXid(videoXid)

        // The whole file is held in memory, and the same bytes feed both the byte check and the
        // body, so they always agree.
        val bytes = videoFile.readBytes()
        val buffer = ByteBuffer.wrap(bytes)

        val byteCheck = generateByteCheck(buffer)
        val body = bytes.toRequestBody("video/mp4".toMediaTypeOrNull())

        return executeRequest {
            // Sends offset 0 and a size tag, so a 1,048,576-byte file sends "v3-1048576".
            // `executeRequest` turns the outcome into a Result.
            api.patch(videoXid, 0L, byteCheck, "v3-${bytes.size}", writeToken, body)!!
        }
    }

    private fun generateByteCheck(byteBuffer: ByteBuffer): String {
        val api = PlatformUtils.AssertNonnull(ApplicationIntf.getRestApi()) { "No rest api" }
        // For a wrapped array, the limit equals the array size, so the length passed is the file
        // size.
        val platformBuffer = PlatformBuffer(byteBuffer)
        return PlatformUtils.AssertNonnull(api.generatePonyByteCheck(byteBuffer.limit().toLong(), platformBuffer, platformBuffer)) {
            "Failed to generate byte check ${byteBuffer.limit()}"
        }
    }
}
