/*
 * Wraps the SecondsApi calls that delete, upload and fetch seconds, with each call run through
 * execute or executeRequest. Video uploads stream a file as an mp4 request body, and cards send a
 * CardDTO built from the SecondRoom. createForPonyVideo chains three steps: it puts a payload,
 * passes the returned video's xid and read token to the injected callback, then rebuilds a plain
 * UploadResult. The nested data classes map response JSON through Moshi @Json names.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class SecondWebService(
    private val secondsApi: SecondsApi,
    private val videoCreateOrUpdateByXid: (xid: String, readToken: String) -> Unit
){
    suspend fun delete(second: SecondIntf) = execute {
        // Only the Video type goes to delete; every other type goes to deleteCard.
        if (second.type == Type.Video) {
            secondsApi.delete(second.secondXid)
        } else {
            secondsApi.deleteCard(second.secondXid)
        }
    }

    suspend fun create(second: SecondRoom, file: File, isRetry: Boolean): Result<UploadResult> {
        val body = file.asRequestBody("mp4".toMediaTypeOrNull())
        // The added value is sent only on retries; a first attempt passes null in its place.
        return executeRequest { if (isRetry) secondsApi.put(second.secondXid, second.added, body) else secondsApi.put(second.secondXid, null, body) }
    }

    /**
     * runCatching turns a failure rethrown by getOrThrow, or an exception from the callback, into
     * a failed Result.
     */
    suspend fun createForPonyVideo(second: SecondRoom, videoXid: String): Result<UploadResult> = runCatching {
        val payload = SecondPonyUploadDTO(videoXid, second.added)
        val result = executeRequest { secondsApi.put(second.secondXid, payload) }.getOrThrow()
        // The callback runs before the result is built, so if it throws, the upload reports
        // failure even though the put succeeded.
        result.video.run { videoCreateOrUpdateByXid(this.videoXid, readToken) }
        UploadResult(result.status, result.digest)
    }

    suspend fun createCard(second: SecondRoom): Result<CardUploadResult> {
        // A null color falls back to Color.Blue, and the second's xid serves as both the path key
        // and the payload's cardXid.
        val payload = CardDTO(second.secondXid, second.added, second.text, second.color ?: Color.Blue)
        return executeRequest { secondsApi.put(payload.cardXid, payload) }
    }

    suspend fun retrieveLatestSeconds(publisherXid: String, limit: Int) = executeRequest { secondsApi.retrieveLatestSeconds(publisherXid, limit) }

    suspend fun retrieveNewerSeconds(publisherXid: String, newerThan: Long, limit: Int) = executeRequest {
        secondsApi.retrieveNewerThan(publisherXid, newerThan, limit)
    }

    suspend fun retrieveOlderSeconds(publisherXid: String, olderThan: Long, limit: Int) = executeRequest {
        secondsApi.retrieveOlderThan(publisherXid, olderThan, limit)
    }

    suspend fun retrieveSingle(publisherXid: String, secondXid: String) = executeRequest {
        secondsApi.retrieveSingle(publisherXid, secondXid)
    }

    suspend fun uploadThumb(videoId: String, bytes: ByteArray): Result<ThumbUploadResult> {
        val body = bytes.toRequestBody("jpg".toMediaTypeOrNull())
        return executeRequest {
            secondsApi.putVideoThumbnail(videoId, body)
        }
    }

    data class UploadResult(@Json(name = "status") val status: String, @Json(name = "digest") val digest: String)
    data class ThumbUploadResult(@Json(name = "video_id") val videoId: String,
                                 @Json(name = "created_at") val createdAt: Int,
                                 @Json(name = "video_types") val videoTypes: VideoTypeContainer,
                                 @Json(name = "user_id") val userId: String,
                                 @Json(name = "upload_service") val uploadService: String,
                                 @Json(name = "thumbnail_url") val thumbnailUrl: String) {

        enum class VideoTypes(val value: String) {
            MP4("mp4");
        }
    }

    data class VideoType(@Json(name = "upload_complete") val uploadComplete: Boolean,
                         @Json(name = "local_upload_complete") val localUploadComplete: Boolean,
                         @Json(name= "video_url") val videoUrl: String)

    /**
     * The mp4 key holds the single video type entry in the thumbnail response.
     */
    data class VideoTypeContainer(@Json(name = "mp4") val videoType: VideoType)

    data class CardUploadResult(@Json(name = "status") val status: String)
}
