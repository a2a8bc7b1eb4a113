/*
 * Wraps the required invites object under the JSON key invites, marked for a Moshi-generated
 * adapter.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProMembershipPostInviteDTO(
    @Json(name = "invites") val invites: ProMembershipPostInviteInvitesDTO,
)
