package co.prisator.invites

import co.prisator.datalayer.user.UserRoom

/**
 * Recipients is a Set, so each user appears at most once.
 */
data class Invite(
    val recipients: Set<UserRoom>,
    val message: String,
    val linkType: InviteLinkType,
    val attachment: InviteAttachment? = null,
)
