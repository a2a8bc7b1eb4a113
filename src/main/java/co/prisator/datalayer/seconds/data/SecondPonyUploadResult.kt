/*
 * Three required, non-null fields, so JSON lacking status, digest or video cannot be deserialized
 * into this class.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondPonyUploadResult(
  @Json(name = "status")
  val status: String,
  @Json(name = "digest")
  val digest: String,
  @Json(name = "video")
  val video: SecondVideoDTO
)
