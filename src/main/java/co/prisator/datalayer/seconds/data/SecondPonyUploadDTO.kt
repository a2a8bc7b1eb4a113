/*
 * JSON shape pairing a video id with an added timestamp, both required and non-null.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondPonyUploadDTO(
  @Json(name = "video_id")
  val videoXid: String,
  @Json(name = "added")
  val added: Long
)
