/*
 * Receives the done-button dismissal and each row's invite tap.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import co.prisator.marcopolo.models.User

interface BroadcastIndividualInvitesViewDelegate {
    fun onDismiss()
    fun onInvite(user: User)
}
