/*
 * Holds one subscriber record mapped from snake_case JSON keys. The three counters default to 0
 * and wasEverRegistered defaults to false when their keys are absent.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondsSubscriberDTO(
    @Json(name = "user_id") val subscriberXid: String,
    @Json(name = "added") val added: Long = 0,
    @Json(name = "viewed") val viewed: Long = 0,
    @Json(name = "viewed_at") val viewedAt: Long = 0,
    @Json(name = "external_id") val externalId: String?,
    @Json(name = "first_name") val firstName: String?,
    @Json(name = "last_name") val lastName: String?,
    @Json(name = "is_registered") val isRegistered: Boolean,
    @Json(name = "was_ever_registered") val wasEverRegistered: Boolean = false
) {

    /**
     * Builds a new SecondsUserDTO on every read from the identity and registration fields only.
     * The added, viewed and viewedAt counters are not carried over.
     */
    val user: SecondsUserDTO
        get() = SecondsUserDTO(
            subscriberXid,
            externalId,
            firstName,
            lastName,
            isRegistered,
            wasEverRegistered
        )
}
