/*
 * Holds a share link's status and url as two non-null strings.
 */
package co.prisator.datalayer.proMembership.data

data class ProMembershipMessageShareLinkDTO(
    val status: String,
    val url: String,
)
