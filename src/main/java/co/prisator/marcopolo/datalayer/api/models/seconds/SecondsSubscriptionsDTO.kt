/*
 * Wraps the subscriptions array of a response; an absent key decodes to an empty list.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondsSubscriptionsDTO(
        @Json(name = "subscriptions") val subscriptions: List<SecondsSubscriptionDTO> = listOf()
)
