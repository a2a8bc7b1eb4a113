/*
 * Holds one subscription's state read from JSON; every field except continueValue has a default,
 * so only the continue key is required.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatestSubscriptionInfoDTO(
  @Json(name = "seconds")
  val seconds: List<SecondDTO> = emptyList(),
  @Json(name = "continue")
  val continueValue: ContinueDTO,
  @Json(name = "viewed")
  val viewed: Long = 0,
  @Json(name = "viewed_at")
  val viewedAt: Long = 0,
  @Json(name = "deleted")
  val deleted: List<String> = emptyList()
)
