package co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInviteTile

import android.view.View

import co.prisator.marcopolo.models.Conversation

/**
 * The name mentions an info button, but the cell calls this from its overflow menu tap. It passes
 * the whole Conversation rather than an id.
 */
interface BroadcastInviteTileCellDelegate {

    /**
     * Called when an overflow menu is tapped.
     *
     * @param overflowMenu The view that was tapped.
     * @param conversation The Conversation object that the view is related to.
     */
    fun broadcastInviteTileCellDidTapInfoButton(overflowMenu: View, conversation: Conversation)
}
