/*
 * Data class holding one user id, so equality and hashing follow that id.
 */
package co.prisator.datalayer.proMembership.domain

import co.prisator.datalayer.user.UserXid

data class ProMembershipSkippedUser(val xid: UserXid)
