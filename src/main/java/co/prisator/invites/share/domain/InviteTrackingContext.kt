package co.prisator.invites.share.domain

/**
 * Context for invite tracking.
 */
data class InviteTrackingContext(
    /** Source of the invite. */
    val inviteSource: String,
    val creationLocation: String = "",
    val recipients: List<String> = emptyList(),
    val hasAttachment: Boolean = false
)
