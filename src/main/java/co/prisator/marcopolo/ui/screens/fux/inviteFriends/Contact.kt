/*
 * Immutable invite-friends contact entry whose phone number may be null.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import co.prisator.contracts.datalayer.data.UserId

data class Contact(
    val userId: UserId,
    val name: String,
    val phoneNumber: String?,
    val isRegistered: Boolean,
    val hasBeenInvited: Boolean
)
