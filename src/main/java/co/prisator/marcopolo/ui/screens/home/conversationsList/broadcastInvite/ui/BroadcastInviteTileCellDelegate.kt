/*
 * Callback a broadcast invite cell uses to ask its host for an overflow menu.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInvite.ui

import android.view.View

interface BroadcastInviteTileCellDelegate {
    fun onShowOverflowMenu(view: View, conversationId: Long)
}
