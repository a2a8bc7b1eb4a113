/*
 * Holds the list under the subscribers key, defaulting to empty when that key is absent.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondsSubscribersDTO(
    @Json(name = "subscribers") val subscribers: List<SecondsSubscriberDTO> = emptyList()
)
