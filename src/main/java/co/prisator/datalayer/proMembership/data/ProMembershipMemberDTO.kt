/*
 * Holds one pro-membership member as read from JSON, mapping each snake_case key onto the matching
 * UserProcessable property so the member can be handled like any other user record.
 */
package co.prisator.datalayer.proMembership.data

import co.prisator.datalayer.user.UserProcessable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter at build time. If "is_registered" or "was_ever_registered"
 * is missing, it falls back to false, but an explicit JSON null for either fails parsing because
 * both are non-null. Every other absent key becomes null.
 */
@JsonClass(generateAdapter = true)
data class ProMembershipMemberDTO(
        @Json(name = "user_id") override val xid: String?,
        @Json(name = "is_registered") override val isRegistered: Boolean = false,
        @Json(name = "icon_id") override val iconId: String?,
        @Json(name = "first_name") override val firstName: String?,
        @Json(name = "last_name") override val lastName: String?,
        @Json(name = "supporter") override val supporter: Boolean?,
        @Json(name = "enthusiast") override val enthusiast: Boolean?,
        @Json(name = "storage") override val storage: Boolean?,
        @Json(name = "pro") override val pro: Boolean?,
        @Json(name = "guest_pass") override val guestPass: Boolean?,
        @Json(name = "last_active") override val lastActive: Long?,
        @Json(name = "signup_at") override val signupAt: Long?,
        @Json(name = "was_ever_registered") override val wasEverRegistered: Boolean = false,
        @Json(name = "birthday") override val birthday: String?,
        @Json(name = "no_recent_auth") override val noRecentAuth: Boolean?,
        @Json(name = "phone") override val phone: String?,
        @Json(name = "deleted") override val deleted: Boolean?,
        @Json(name = "external_id") override val externalId: String?
) : UserProcessable
