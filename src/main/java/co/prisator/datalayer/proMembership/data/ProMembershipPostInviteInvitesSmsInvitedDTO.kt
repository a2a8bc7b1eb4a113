/*
 * Holds one non-null string that JSON calls user_id and Kotlin calls userXid.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProMembershipPostInviteInvitesSmsInvitedDTO(
    @Json(name = "user_id")
    val userXid: String
)
