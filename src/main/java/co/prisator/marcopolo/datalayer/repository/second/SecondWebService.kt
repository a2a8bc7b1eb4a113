/*
 * Turns second and card records into calls on SecondsApi for deleting, uploading and paging
 * through a publisher's seconds, and for uploading video thumbnails. Each call runs inside the
 * execute or executeRequest helpers, so callers always get a Kotlin Result rather than a thrown
 * error. Video seconds are uploaded either as a raw mp4 file or, for Pony videos, as a JSON body
 * that references an existing video. Text cards are sent as a CardDTO. The nested data classes map
 * the JSON responses through Moshi field names.
 */
package co.prisator.marcopolo.datalayer.repository.second

import co.prisator.marcopolo.datalayer.api.models.seconds.CardDTO
import co.prisator.marcopolo.datalayer.api.models.seconds.Color
import co.prisator.marcopolo.datalayer.api.models.seconds.SecondDTO
import co.prisator.marcopolo.datalayer.api.models.seconds.SecondPonyUploadDTO
import co.prisator.marcopolo.datalayer.api.models.seconds.SecondsDTO
import co.prisator.marcopolo.datalayer.api.sync.SecondsApi
import co.prisator.marcopolo.datalayer.api.sync.execute
import co.prisator.marcopolo.datalayer.api.sync.executeRequest
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondIntf
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondRoom
import co.prisator.marcopolo.datalayer.room.entities.seconds.Type
import co.prisator.marcopolo.models.Video

import com.squareup.moshi.Json

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class SecondWebService(
    private val secondsApi: SecondsApi
) {

    /**
     * Delete a second or a card.
     *
     * @param second instance to delete
     */
    suspend fun delete(second: SecondIntf): Result<Boolean> {
        return execute {
            // Only Type.Video goes to the delete endpoint; every other type, such as a text card,
            // goes to deleteCard with the same secondXid.
            when (second.type) {
                Type.Video -> secondsApi.delete(second.secondXid)
                else -> secondsApi.deleteCard(second.secondXid)
            }
        }
    }

    /**
     * Creates second.
     *
     * @param second model for creation
     * @param file video file
     */
    suspend fun create(second: SecondRoom, file: File, isRetry: Boolean): Result<UploadResult> {
        // The file is streamed from disk as the request body rather than read into memory first.
        val body = file.asRequestBody("mp4".toMediaTypeOrNull())
        return executeRequest {
            // A retry sends the second's stored added value, while a first attempt sends null in
            // its place.
            if (isRetry) {
                secondsApi.put(second.secondXid, second.added, body)
            } else {
                secondsApi.put(second.secondXid, null, body)
            }
        }
    }

    /**
     * Creates Pony second.
     *
     * @param second model for creation
     * @param videoXid associated video id
     */
    suspend fun createForPonyVideo(second: SecondRoom, videoXid: String): Result<UploadResult> {
        // The catch also takes the exception thrown by getOrThrow and any failure in the local
        // video update, so every error reaches the caller as Result.failure.
        return try {
            val body = SecondPonyUploadDTO(videoXid, second.added)
            val uploadResult = executeRequest {
                secondsApi.put(second.secondXid, body)
            }.getOrThrow()
            // The response's video xid and read token are saved locally, and the call waits for
            // that save, so a success result means the local Video record already exists.
            Video.createOrUpdateByXid(uploadResult.video.videoXid, uploadResult.video.readToken).await()
            // Only status and digest go back to the caller; the video details are used just for
            // the local record.
            Result.success(UploadResult(status = uploadResult.status, digest = uploadResult.digest))
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Create Card.
     */
    suspend fun createCard(second: SecondRoom): Result<CardUploadResult> {
        // A card without a color is sent as Color.Blue, so the server always gets a color.
        val cardDTO = CardDTO(
            second.secondXid,
            second.added,
            second.text,
            second.color ?: Color.Blue
        )
        return executeRequest {
            // The card is stored under cardXid, which the DTO takes from second.secondXid.
            secondsApi.put(cardDTO.cardXid, cardDTO)
        }
    }

    /**
     * Retrieves the latest seconds for the given user.
     */
    suspend fun retrieveLatestSeconds(publisherXid: String, limit: Int): Result<SecondsDTO> {
        return executeRequest {
            secondsApi.retrieveLatestSeconds(publisherXid, limit)
        }
    }

    /**
     * Retrieves the seconds newer than the provided date.
     */
    suspend fun retrieveNewerSeconds(publisherXid: String, newerThan: Long, limit: Int): Result<SecondsDTO> {
        return executeRequest {
            secondsApi.retrieveNewerThan(publisherXid, newerThan, limit)
        }
    }

    /**
     * Retrieves the seconds older than the provided date.
     */
    suspend fun retrieveOlderSeconds(publisherXid: String, olderThan: Long, limit: Int): Result<SecondsDTO> {
        return executeRequest {
            secondsApi.retrieveOlderThan(publisherXid, olderThan, limit)
        }
    }

    /**
     * Returns a single second via it's second Xid.
     */
    suspend fun retrieveSingle(publisherXid: String, secondXid: String): Result<SecondDTO> {
        return executeRequest {
            secondsApi.retrieveSingle(publisherXid, secondXid)
        }
    }

    /**
     * The thumbnail bytes are sent from memory with a media type built from "jpg".
     */
    suspend fun uploadThumb(videoId: String, bytes: ByteArray): Result<ThumbUploadResult> {
        val requestBody: RequestBody = bytes.toRequestBody("jpg".toMediaTypeOrNull())
        return executeRequest {
            secondsApi.putVideoThumbnail(videoId, requestBody)
        }
    }

    /**
     * Moshi reads each field from the snake_case key named in its Json annotation.
     */
    data class ThumbUploadResult(
        @Json(name = "video_id") val videoId: String,
        @Json(name = "created_at") val createdAt: Int,
        @Json(name = "video_types") val videoTypes: VideoTypeContainer,
        @Json(name = "user_id") val userId: String,
        @Json(name = "upload_service") val uploadService: String,
        @Json(name = "thumbnail_url") val thumbnailUrl: String,
    ) {
        /**
         * The value "mp4" matches the JSON key that VideoTypeContainer reads.
         */
        enum class VideoTypes(val value: String) {
            MP4("mp4")
        }
    }

    data class VideoType(
        @Json(name = "upload_complete") val uploadComplete: Boolean,
        @Json(name = "local_upload_complete") val localUploadComplete: Boolean,
        @Json(name = "video_url") val videoUrl: String
    )

    /**
     * Only the mp4 entry of the video_types object is mapped.
     */
    data class VideoTypeContainer(
        @Json(name = "mp4") val videoType: VideoType
    )

    /**
     * Both create and createForPonyVideo return this shape to their callers.
     */
    data class UploadResult(
        @Json(name = "status") val status: String,
        @Json(name = "digest") val digest: String,
    )

    data class CardUploadResult(
        @Json(name = "status") val status: String,
    )
}
