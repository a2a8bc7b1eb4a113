/*
 * Moshi-mapped wrapper around the subscriptions array; an absent key yields an empty list.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondsSubscriptionsDTO(
    @Json(name = "subscriptions")
    val subscriptions: List<SecondsSubscriptionDTO> = emptyList(),
)
