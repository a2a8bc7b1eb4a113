package co.prisator.marcopolo.ui.screens.broadcast.request

import co.prisator.marcopolo.models.User

/**
 * Receives the user whose row was tapped; the activity then creates a conversation with that user.
 */
interface BroadcastRequestUserCellDelegate {
    fun onRequestClicked(user : User)
}
