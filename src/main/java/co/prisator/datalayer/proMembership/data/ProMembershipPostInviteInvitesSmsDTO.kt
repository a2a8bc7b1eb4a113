/*
 * Wraps one invited object under the JSON key invited; the value must be non-null.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProMembershipPostInviteInvitesSmsDTO(
    @Json(name = "invited")
    val invited: ProMembershipPostInviteInvitesSmsInvitedDTO
)
