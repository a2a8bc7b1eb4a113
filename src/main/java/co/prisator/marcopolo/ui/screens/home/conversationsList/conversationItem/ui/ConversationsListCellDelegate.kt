/*
 * Cells call this when their overflow control is tapped.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui

import android.view.View

interface ConversationsListCellDelegate {
    fun onOverflowMenuClicked(view: View, conversationId: Long)
}
