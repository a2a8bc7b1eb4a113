/*
 * Moshi-generated JSON model mapping each key of the "subscriptions" object to a
 * LatestSubscriptionInfoDTO, empty when the key is missing.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatestSubscriptionsInfoDTO(
    @Json(name = "subscriptions") val subscriptions: Map<String, LatestSubscriptionInfoDTO> = emptyMap()
)
