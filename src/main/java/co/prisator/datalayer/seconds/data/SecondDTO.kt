/*
 * Wire shape of a second: a required id and timestamp, plus an optional digest and video that are
 * null when absent.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondDTO(
  @Json(name = "second_id")
  val secondXid: String,
  @Json(name = "added")
  val added: Long,
  @Json(name = "digest")
  val digest: String? = null,
  @Json(name = "video")
  val video: SecondVideoDTO? = null
)
