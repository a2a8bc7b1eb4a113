/*
 * Holds one invite recipient, each of whose three fields may be null.
 */
package co.prisator.invites.share.domain

import co.prisator.datalayer.user.UserXid

data class InviteRecipient(val phoneNumber: String?, val firstName: String?, val userXid: UserXid?)
