/*
 * Adds a more-action callback to the overflow-menu cell delegate.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui

interface ConversationCellWithMoreButtonDelegate : ConversationsListCellDelegate {
    fun onConversationCellMoreClicked(conversationId: Long)
}
