package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.ui

import android.view.View
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightInfo
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightedConversationItem

/** Interface responsible for encapsulating all delegation work done by users of [HighlightedConversationsListCell]. */
interface HighlightedConversationCellDelegate {
    /** Notify the system of a highlight impression for a given [HighlightInfo] */
    fun onHighlightImpression(highlight: HighlightInfo)

    /**
     * Overflow menu has been clicked for a [HighlightedConversationItem]
     * @param view The view that was clicked
     * @param conversationItem The conversation that was clicked
     */
    fun onHighlightedOverflowMenuClicked(view: View, conversationItem: HighlightedConversationItem)
}
