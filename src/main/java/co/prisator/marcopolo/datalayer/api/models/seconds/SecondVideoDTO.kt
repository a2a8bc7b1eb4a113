/*
 * Moshi-generated JSON model holding a video's id and read_token; decoding fails if either is
 * missing.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondVideoDTO(
    @Json(name = "video_id") val videoXid: String,
    @Json(name = "read_token") val readToken: String,
)
