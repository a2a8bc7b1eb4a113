/*
 * Wraps the required sms invite object under the JSON key sms, marked for Moshi's generated
 * adapter.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProMembershipPostInviteInvitesDTO(
    @Json(name = "sms") val sms: ProMembershipPostInviteInvitesSmsDTO,
)
