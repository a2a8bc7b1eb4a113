/*
 * Holds a video's identifier and its read token, both required, under snake_case JSON keys.
 */
package co.prisator.marcopolo.datalayer.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDTO(
    @Json(name = "video_id") val videoXid: String,
    @Json(name = "read_token") val readToken: String
)
