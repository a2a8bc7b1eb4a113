/*
 * Callbacks a host implements so suggested-friends actions can open a conversation or start
 * inviting from contacts.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui

import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.contracts.datalayer.data.ConversationId

interface SuggestedFriendsNavigationFlow {
    fun onConversationClicked(
        cid: ConversationId,
        openContext: ConversationOpenContext
    )

    fun onInviteFromContactsClicked()
}
