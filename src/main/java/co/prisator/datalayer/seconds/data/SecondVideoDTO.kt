/*
 * Video reference read through Moshi, with the JSON keys video_id and read_token.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondVideoDTO(
    @Json(name = "video_id") val videoXid: String,
    @Json(name = "read_token") val readToken: String,
)
