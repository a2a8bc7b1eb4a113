/*
 * Callbacks the menu controller uses to hand actions back to the host screen, plus isShowing,
 * which decides whether block and mute results still touch the UI.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightedConversationItem

interface ConversationsListMenuControllerDelegate {
    fun onReloadListData()
    fun onCreateFamilyGroup()
    fun onDeleteFamilyGroup()
    fun onEditGroupIcon(conversation: Conversation)
    fun onBroadcastInvite(conversation: Conversation)
    fun onRegisteredUserBlocked(xid: String)
    fun onDismissHighlightedConversation(conversation: HighlightedConversationItem)
    val isShowing: Boolean
}
