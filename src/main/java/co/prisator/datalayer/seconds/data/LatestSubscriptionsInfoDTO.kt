/*
 * Wraps a map of string keys to subscription info; an absent subscriptions key gives an empty map.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatestSubscriptionsInfoDTO(
  @Json(name = "subscriptions")
  val subscriptions: Map<String, LatestSubscriptionInfoDTO> = emptyMap()
)
