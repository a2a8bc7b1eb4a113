/*
 * Abstracts invite-friends analytics; show, next and back carry the invite source, and next also
 * splits added contacts into unregistered and registered counts.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import co.prisator.hbmx.mp.InviteSource
import co.prisator.marcopolo.models.User

interface FuxInviteFriendsLogger {
    fun logShow(inviteSource: InviteSource)
    fun logConnected(user: User)
    fun logNextClicked(
        source: InviteSource,
        unregisteredContactsAdded: Int,
        registeredContactsAdded: Int
    )

    fun logSkipDialogShow()
    fun logSkipConfirmed(reason: String)
    fun logOnBackPressed(inviteSource: InviteSource)
}
