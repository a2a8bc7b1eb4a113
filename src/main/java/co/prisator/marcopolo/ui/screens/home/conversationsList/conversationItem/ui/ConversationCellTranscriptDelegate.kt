/*
 * Callbacks that a conversation cell hands user actions to: taps, the two overflow menus, swipes
 * and the what-to-watch request, each with the conversation or its id.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui

import android.view.View
import android.widget.PopupMenu
import co.prisator.designsystem.widgets.SwipeState
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem

interface ConversationCellTranscriptDelegate {
    fun onConversationClicked(conversationItem: ConversationItem)
    fun onShowOverflowMenu(
        selfView: View,
        conversationId: Long
    )
    /**
     * onDismissed receives the PopupMenu; ConversationsListDiffableItem uses it to snap the cell's
     * swipe actions hidden again.
     */
    fun onShowSwipeOverflowMenu(
        selfView: View,
        conversation: ConversationItem,
        onDismissed: (PopupMenu) -> Unit
    )
    fun onSwipeCell(conversationItem: ConversationItem, swipeState: SwipeState)
    fun onShowWhatToWatchClicked(conversationId: Long, referrer: AnalyticSchema.Properties.ConvoPreviewReferrer)
}
