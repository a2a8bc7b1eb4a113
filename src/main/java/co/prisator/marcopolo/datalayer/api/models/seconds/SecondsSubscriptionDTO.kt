/*
 * Describes one subscription to a publisher, decoded by Moshi's generated adapter. When their keys
 * are absent, the hidden and mute flags default to false and viewed defaults to 0.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondsSubscriptionDTO(
    @Json(name = "user_id") val userXid: String,
    @Json(name = "added") val added: Long,
    @Json(name = "hidden") val isHidden: Boolean = false,
    @Json(name = "mute_seconds_add") val muteSecondsAdd: Boolean = false,
    @Json(name = "viewed") val viewed: Long = 0,
    @Json(name = "mute_seconds_add_manual") val muteSecondsAddManual: Boolean?,
    @Json(name = "latest_second") val latestSecond: SecondDTO?,
    @Json(name = "latest_card") val latestCard: CardDTO?,
    @Json(name = "external_id") val externalId: String?,
    @Json(name = "first_name") val firstName: String?,
    @Json(name = "last_name") val lastName: String?,
    @Json(name = "is_registered") val isRegistered: Boolean,
    @Json(name = "was_ever_registered") val wasEverRegistered: Boolean = false
) {
    /**
     * Rebuilt on each read from the identity fields only, giving the publisher the same
     * SecondsUserDTO shape that SecondsSubscriberDTO.user gives a subscriber.
     */
    val publisher get() = SecondsUserDTO(userXid, externalId, firstName, lastName, isRegistered, wasEverRegistered)
}
