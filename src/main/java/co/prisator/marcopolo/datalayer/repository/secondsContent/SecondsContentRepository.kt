/*
 * Loads, downloads and prepares export requests for a second's video. When the request carries a
 * video xid it uses the Pony endpoint with the locally stored read token; otherwise it uses the
 * legacy content URL. If Pony rejects the token (401 with READ_TOKEN_ERR), the second is fetched
 * again, upserted into the local database, and the call is retried once with the new token.
 * getResponse and downloadVideo run on the IO dispatcher.
 */
package co.prisator.marcopolo.datalayer.repository.secondsContent

import android.app.DownloadManager
import android.net.Uri
import co.prisator.marcopolo.utils.awaitTask
import co.prisator.datalayer.api.ApiClient
import co.prisator.datalayer.seconds.data.SecondWebService
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.api.sync.SecondsContentRequest
import co.prisator.marcopolo.datalayer.repository.second.SecondDao
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.utils.downloadFromUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import java.io.File
import java.io.IOException
import java.security.InvalidParameterException

/**
 * Each constructor argument defaults to the application component or the Room database, so callers
 * can omit all of them.
 */
class SecondsContentRepository(
    private val apiClient: ApiClient = MPApplication.getInstance().appComponent.apiClient,
    private val ponyWebService: PonyWebService = PonyWebService(apiClient),
    private val secondWebService: SecondWebService = MPApplication.getInstance().appComponent.secondWebService,
    private val secondDao: SecondDao = RoomStack.database.secondDao(),
) : SecondsContentRepositoryIntf {
    @Throws(InvalidParameterException::class, IOException::class, HttpException::class)
    override suspend fun getResponse(contentRequest: SecondsContentRequest): Response<ResponseBody> {
        return withContext(Dispatchers.IO) {
            // Only a request with a video xid tries Pony; a request without one goes straight to
            // the legacy URL below.
            contentRequest.videoXid?.let {
                val video = Video.queryByXid(it).awaitTask()
                // A video without a read token throws here instead of falling back to the legacy
                // URL.
                val readToken = video.readToken ?: throw InvalidParameterException("no read token")
                getPonyVideoRetryably(contentRequest, it, readToken)?.let { response ->
                    return@withContext response
                }
            }

            // Fall back to the legacy content URL
            apiClient.secondsApi.getVideo(contentRequest.legacyContentUrl)
        }
    }

    @Throws(IOException::class, HttpException::class)
    override suspend fun downloadVideo(contentRequest: SecondsContentRequest): File {
        return withContext(Dispatchers.IO) {
            val videoPath = File.createTempFile(contentRequest.secondXid, ".mp4")
            val videoXid = contentRequest.videoXid
            if (videoXid != null) {
                val video = Video.queryByXid(videoXid).awaitTask()
                // The elvis branch only fires when readToken is null, because the download call
                // returns Unit, which is non-null.
                video.readToken?.let { readToken ->
                    downloadPonyVideoRetryably(contentRequest, videoXid, readToken, videoPath)
                } ?: throw InvalidParameterException("no read token")
            } else {
                // Without a video xid the file is filled from the legacy URL, with no token or
                // retry logic.
                videoPath.downloadFromUrl(contentRequest.legacyContentUrl)
            }
            videoPath
        }
    }

    @Throws(InvalidParameterException::class, IOException::class, HttpException::class)
    private suspend fun getPonyVideoRetryably(
        contentRequest: SecondsContentRequest,
        videoXid: String,
        readToken: String,
        allowRetry: Boolean = true
    ): Response<ResponseBody>? {
        val response = apiClient.ponyApiForVideoXid(videoXid).get(videoXid, readToken, true, false)!!
        // Error responses are returned as they are unless they are read-token errors and a retry
        // is still allowed. The response is wrapped in HttpException only so isReadTokenError can
        // inspect it. For example, a first 401 READ_TOKEN_ERR triggers a refresh, and the second
        // call, with allowRetry false, returns whatever comes back, even another 401.
        if (response.isSuccessful || !allowRetry || !isReadTokenError(HttpException(response))) {
            return response
        }

        // Retry once with a freshly fetched read token
        return getPonyVideoRetryably(contentRequest, videoXid, refreshPonyReadToken(contentRequest), false)
    }

    @Throws(InvalidParameterException::class, IOException::class, HttpException::class)
    private suspend fun downloadPonyVideoRetryably(
        contentRequest: SecondsContentRequest,
        videoXid: String,
        readToken: String,
        destination: File,
        allowRetry: Boolean = true
    ) {
        try {
            ponyWebService.download(videoXid, readToken, destination)
        } catch (e: HttpException) {
            // The same single-retry rule applies as in getPonyVideoRetryably: any other
            // HttpException, or a second token failure, is rethrown.
            if (allowRetry && isReadTokenError(e)) {
                downloadPonyVideoRetryably(contentRequest, videoXid, refreshPonyReadToken(contentRequest), destination, false)
            } else {
                throw e
            }
        }
    }

    override suspend fun prepareExportRequest(contentRequest: SecondsContentRequest): DownloadManager.Request {
        return contentRequest.videoXid?.let {
            val video = Video.queryByXid(it).awaitTask()
            // Unlike the other public methods, this does not switch to Dispatchers.IO, so the
            // query's await runs on the caller's context.
            ponyWebService.prepareExportRequest(video)
        } ?: DownloadManager.Request(Uri.parse(contentRequest.legacyContentUrl))
    }

    private fun isReadTokenError(error: HttpException): Boolean {
        // Both conditions must hold: a 401 without this header value is not treated as a token
        // error.
        return error.code() == 401 && error.response()?.headers()?.get("x-error-code") == "READ_TOKEN_ERR"
    }

    @Throws(InvalidParameterException::class, HttpException::class)
    private suspend fun refreshPonyReadToken(contentRequest: SecondsContentRequest): String {
        // getOrThrow passes any retrieval failure to the caller. The upsert stores the refreshed
        // second before its token is returned.
        val secondDto = secondWebService.retrieveSingle(contentRequest.publisherXid.raw, contentRequest.secondXid).getOrThrow()
        secondDao.processSecondUpsert(secondDto, contentRequest.publisherXid.raw, true)
        secondDto.video?.readToken?.let {
            return it
        }
        // This is reached when the refreshed second has no video or its video has no read token.
        throw InvalidParameterException("no read token")
    }
}
