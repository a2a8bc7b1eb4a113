/*
 * Maps a user record from JSON, linking snake_case keys to Kotlin properties and defaulting the
 * Boolean flags to false.
 */
package co.prisator.marcopolo.datalayer.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * Moshi code generation builds the adapter. A missing or null user_id makes parsing fail, and
 * absent flag keys fall back to false. The Instant fields need an Instant adapter registered with
 * Moshi.
 */
@JsonClass(generateAdapter = true)
data class UserDTO(
    @Json(name = "user_id") val userXid: String,
    @Json(name = "external_id") val externalId: String?,
    @Json(name = "icon_id") val iconId: String?,
    @Json(name = "is_registered") val isRegistered: Boolean = false,
    @Json(name = "deleted") val isDeleted: Boolean = false,
    @Json(name = "first_name") val firstName: String?,
    @Json(name = "last_name") val lastName: String?,
    @Json(name = "supporter") val isSupporter: Boolean = false,
    @Json(name = "guest_pass") val guestPass: Boolean = false,
    @Json(name = "last_active") val lastActive: Instant?,
    @Json(name = "signup_at") val signupAt: Instant?,
    @Json(name = "birthday") val birthday: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "watch_mark") val watchMark: Instant?,
    @Json(name = "contact_quality") val contactQuality: Int?,
    @Json(name = "cid") val conversationMapping: String?,
    @Json(name = "swarmable") val isSwarmable: Boolean = false,
    @Json(name = "no_recent_auth") val noRecentAuth: Boolean = false,
    @Json(name = "service_account") val isServiceAccount: Boolean = false,
)
