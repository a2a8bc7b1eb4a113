/*
 * Declares each user action the invite-friends screen reports: search, inviting a contact by
 * UserId, navigation and the skip dialog.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import co.prisator.contracts.datalayer.data.UserId

interface FuxInviteFriendsEvent {
    fun onAppear()
    fun onSearchClicked()
    fun onSearchQueryChanged(query: String)
    fun onSearchDismissed()
    fun onInviteClicked(userId: UserId)
    fun onNextClicked()
    fun onSkipConfirmed()
    fun onSkipCanceled()
    fun onBackPressed()
}
