/*
 * Holds state shared by the Find Friends screens: interaction-source values fixed at construction
 * from whether the user logged in as new, the set of contacts connected so far, and a running
 * invite count. Screens call addConnectedUser and onInviteSent as things happen, then read
 * didConnectWithSomeone and fuxInviteMetadata, which are recomputed from current state on each
 * read.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends

import androidx.lifecycle.ViewModel
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.FuxInviteMetadata
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.FuxContact
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Shared ViewModel across the Find Friends reskin flow.
 *
 * Tracks connected users and invite metadata.
 */
class FuxFindFriendsSharedViewModel(
    userManager: UserManagerIntf,
) : ViewModel() {
    /**
     * Evaluated once when the ViewModel is created; later changes to the login state are not
     * reflected.
     */
    val conversationCreationLocation: ConversationCreationLocation =
        if (userManager.didLoginAsNewUser()) {
            ConversationCreationLocation.FUX_SELECT_FRIENDS
        } else {
            ConversationCreationLocation.LOGIN_SELECT_FRIENDS
        }
    val senderSourceOfInteraction: SenderSourceOfInteraction =
        if (userManager.didLoginAsNewUser()) {
            SenderSourceOfInteraction.FUX_SELECT_FRIENDS
        } else {
            SenderSourceOfInteraction.LOGIN_SELECT_FRIENDS
        }

    private val _connectedUsers = MutableStateFlow<Set<FuxContact>>(emptySet())
    val connectedUsers: StateFlow<Set<FuxContact>> = _connectedUsers

    /**
     * A plain field rather than a flow, so nothing is notified when it changes; it is exposed only
     * through fuxInviteMetadata.
     */
    private var totalInvitesSent: Short = 0

    fun addConnectedUser(contact: FuxContact) {
        // update applies the change atomically against the current value; adding a contact that is
        // already present (by its equals) leaves the set unchanged.
        _connectedUsers.update { current -> current + contact }
    }

    val didConnectWithSomeone: Boolean
        get() = _connectedUsers.value.isNotEmpty()

    fun onInviteSent() {
        totalInvitesSent++
    }

    /**
     * A new object is built on every read, so it always carries the count as of that read.
     */
    val fuxInviteMetadata: FuxInviteMetadata
        get() = FuxInviteMetadata(
            0,
            totalInvitesSent,
        )
}
