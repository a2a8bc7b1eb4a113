/*
 * Closed set of user actions from the suggested-friends screen, each routed by
 * SuggestedFriendsNavigationHandler.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui

import co.prisator.common.navigation.ConversationOpenContext

sealed class SuggestedFriendsActions {
    /**
     * The raw Long id is wrapped into a ConversationId by the handler.
     */
    class OpenConversation(
        val conversationId: Long,
        val openContext: ConversationOpenContext
    ) : SuggestedFriendsActions()

    object InviteContact : SuggestedFriendsActions()
    class InviteByLink(val shareLink: String) : SuggestedFriendsActions()
}
