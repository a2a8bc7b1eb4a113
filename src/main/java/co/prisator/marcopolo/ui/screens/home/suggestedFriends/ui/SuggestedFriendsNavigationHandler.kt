/*
 * Dispatches suggested-friends actions to where they are carried out. Conversation opens and
 * contact invites go to the optional navigation flow. Link invites are shared directly through
 * InviteUtils from the held fragment. When no navigation flow is supplied, the first two actions
 * are silently dropped, while link invites still work.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui

import androidx.fragment.app.Fragment
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.SuggestedFriendsActions.InviteByLink
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.SuggestedFriendsActions.InviteContact
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.SuggestedFriendsActions.OpenConversation
import co.prisator.marcopolo.utils.wrap

class SuggestedFriendsNavigationHandler(
    private val fragment: Fragment,
    private val inviteUtils: InviteUtils,
    private val navigationFlow: SuggestedFriendsNavigationFlow?
) {

    fun handleAction(action: SuggestedFriendsActions) {
        // The when is exhaustive over the sealed class, so adding an action subtype forces a new
        // branch here.
        when (action) {
            is OpenConversation -> navigationFlow?.onConversationClicked(
                cid = ConversationId(action.conversationId),
                openContext = action.openContext
            )
            // InviteContact is a singleton object, so it is matched by equality and needs no is
            // check.
            InviteContact -> navigationFlow?.onInviteFromContactsClicked()
            is InviteByLink -> inviteUtils.sendInviteMessage(
                activityOrFragment = fragment.wrap(),
                message = action.shareLink,
                recipients = null,
                isGroup = false,
                // Same request code as the other invite-message share in the app.
                requestCode = 43
            )
        }
    }
}
