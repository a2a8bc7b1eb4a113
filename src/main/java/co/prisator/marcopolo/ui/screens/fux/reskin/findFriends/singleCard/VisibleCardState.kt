/*
 * Pairs a contact card with its position; id copies the contact's user id.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard

import androidx.compose.runtime.Stable

@Stable
data class VisibleCardState(
    val contactCard: ContactCard,
    val cardPosition: CardPosition
) {
    val id = contactCard.userId
}
