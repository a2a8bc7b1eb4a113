/*
 * Moshi's generated adapter maps one subscriber JSON object onto this class. Missing added, viewed
 * and viewed_at keys become 0, and a missing was_ever_registered becomes false.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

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
     * This is computed on every read, so each access builds a new SecondsUserDTO. It carries only
     * the identity fields and leaves out added and viewed.
     */
    val user get() = SecondsUserDTO(subscriberXid, externalId, firstName, lastName, isRegistered, wasEverRegistered)
}
