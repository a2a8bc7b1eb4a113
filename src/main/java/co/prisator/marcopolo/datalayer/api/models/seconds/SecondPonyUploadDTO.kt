/*
 * Moshi-generated JSON model pairing a video_id with its added value, both required when decoding.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondPonyUploadDTO(
    @Json(name = "video_id") val videoXid: String,
    @Json(name = "added") val added: Long,
)
