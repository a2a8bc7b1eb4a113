/*
 * Carries the users skipped while adding members and while removing members, as two separate
 * lists.
 */
package co.prisator.datalayer.proMembership.domain

data class ProMembershipUpdateMembersResult(
    val skippedAddedUsers: List<ProMembershipSkippedUser>,
    val skippedRemovedUsers: List<ProMembershipSkippedUser>,
)
