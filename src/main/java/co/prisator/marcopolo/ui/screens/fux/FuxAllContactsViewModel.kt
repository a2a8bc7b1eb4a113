/*
 * Plain holder for the all-contacts screen's state: a fixed invite source, a connection flag and
 * the set of invited users.
 */
package co.prisator.marcopolo.ui.screens.fux

import co.prisator.hbmx.mp.InviteSource
import co.prisator.marcopolo.models.User
import java.util.HashSet

class FuxAllContactsViewModel {
    // External settings
    val variant = InviteSource.SELECT_FRIENDS

    // Internal state
    var hasConnected: Boolean = false

    // UI state
    val invitedContactsSet = HashSet<User>()
}
