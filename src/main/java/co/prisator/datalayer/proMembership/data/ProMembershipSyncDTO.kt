/*
 * Holds the decoded pro membership sync payload: an optional admin, a member list, a setup flag
 * and two optional counts, with defaults for every field but admin when a key is absent.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProMembershipSyncDTO(
    @Json(name = "admin") val admin: ProMembershipMemberDTO?,
    @Json(name = "members") val members: List<ProMembershipMemberDTO> = emptyList(),
    @Json(name = "requires_setup") val requiresSetup: Boolean = false,
    @Json(name = "free_trial_days_remaining") val freeTrialDaysRemaining: Int? = null,
    @Json(name = "max_seat_count") val maxSeatCount: Int? = null,
)
