/*
 * Pairs a phone number with its invite state and the matching user, if any.
 */
package co.prisator.marcopolo.ui.screens.contacts

import co.prisator.marcopolo.models.User

data class PhoneContact(
  val phoneNumber: String,
  val contactInviteState: ContactsListCellViewModel.ContactInviteState,
  val user: User?,
)
