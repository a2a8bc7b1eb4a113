/*
 * Holds the recipients, message, link type and optional attachment for an invite.
 */
package co.prisator.invites

import co.prisator.datalayer.user.UserRoom

data class Invite(
    val recipientUsers: Set<UserRoom>,
    val message: String,
    val inviteLinkType: InviteLinkType,
    val attachment: InviteAttachment? = null,
)
