/*
 * Opens a share sheet to invite people into a conversation through a video message's deep link. It
 * picks the invitees, builds the invite text and a plural subtitle naming them, then hands
 * everything to the app's invite helper.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.app.Activity
import co.prisator.marcopolo.R
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.usersEligibleForInvite
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.wrap

object ShareLinkDialogController {
    fun showShareLinkDialog(activity: Activity, conversation: Conversation, videoMessage: Message) {
        val usersEligibleForInvite: List<User>
        // Groups invite their eligible members, while a one-on-one chat invites its other user;
        // with no other user, the method returns without showing anything.
        if (conversation.isGroup) {
            usersEligibleForInvite = conversation.usersEligibleForInvite
        } else {
            val user = conversation.otherUser
            if (user != null) {
                usersEligibleForInvite = arrayListOf(user)
            } else {
                return
            }
        }
        val messageText = activity.getString(R.string.conversation_send_polo_invite, videoMessage.sharingDeepLink)
        val names = StringUtils.seriesName(
            usersEligibleForInvite.map { it -> it.shortName },
            4,
            false
        )
        // The invitee count picks the plural form: one invitee selects the singular title and
        // three select the plural, and both are filled with the joined names.
        val inviteSubtext = activity.resources.getQuantityString(
            R.plurals.conversation_share_link_dialog_title,
            usersEligibleForInvite.size,
            names
        )
        val contextWrapper = activity.wrap()
        activity.appComponent
            .inviteUtils
            .openShareSheet(
                contextWrapper,
                messageText,
                usersEligibleForInvite,
                false,
                inviteSubtext,
                conversation.isGroup,
                41
            )
    }
}
