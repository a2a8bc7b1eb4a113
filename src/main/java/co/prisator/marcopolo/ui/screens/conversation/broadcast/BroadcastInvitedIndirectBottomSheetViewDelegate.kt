/*
 * Callback contract that lets the indirect-invite sheet report a completed removal.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import co.prisator.marcopolo.ui.screens.broadcast.BroadcastBottomSheetViewDelegate

interface BroadcastInvitedIndirectBottomSheetViewDelegate : BroadcastBottomSheetViewDelegate {
    fun onRemoveDone()
}
