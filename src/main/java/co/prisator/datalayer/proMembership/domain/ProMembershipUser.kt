/*
 * Describes a user by identifier, optional image URL and display name, with a placeholder for
 * unknown users.
 */
package co.prisator.datalayer.proMembership.domain

import co.prisator.datalayer.user.UserXid

data class ProMembershipUser(
    val userXid: UserXid,
    val userImageUrl: String?,
    val userName: String,
) {
    companion object {
        /**
         * Builds a new placeholder on each call, with no image and the name "User".
         */
        fun getUnknown(): ProMembershipUser =
            ProMembershipUser(
                userXid = UserXid("unknown"),
                userImageUrl = null,
                userName = "User",
            )
    }
}
