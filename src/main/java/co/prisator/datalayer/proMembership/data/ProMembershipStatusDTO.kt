/*
 * Carries one non-null status string as an immutable data class.
 */
package co.prisator.datalayer.proMembership.data

data class ProMembershipStatusDTO(
    val status: String
)
