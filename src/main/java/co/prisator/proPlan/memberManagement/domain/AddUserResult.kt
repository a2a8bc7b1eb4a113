/*
 * Result of addUsers: one user title string plus a set of user ids.
 */
package co.prisator.proPlan.memberManagement.domain

import co.prisator.datalayer.user.UserXid

data class AddUserResult(
    val firstUserTitle: String,
    val uxids: Set<UserXid>
)
