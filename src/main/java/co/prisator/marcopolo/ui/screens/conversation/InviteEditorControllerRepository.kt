/*
 * Supplies the controller with formatted resource strings, the invite link and the starter
 * message. Templates and fallback links come from the shared InviteMessageManager, and the Context
 * is used only for string lookup.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.content.Context
import co.prisator.marcopolo.managers.InviteMessageManager
import co.prisator.marcopolo.models.Conversation
import kotlin.Pair

class InviteEditorControllerRepository(private val _context: Context) : InviteEditorControllerRepositoryIntf {
    override fun stringResource(resource: Int, vararg args: Any): String {
        return _context.getString(resource, *args)
    }

    override fun paddedLink(conversation: Conversation): Pair<String, Boolean> {
        // The conversation's own padded link wins. Failing that, a group uses the group install
        // link, and a one-to-one chat uses the share link, then the app install link.
        val link = conversation.paddedInviteLink ?:
            if (conversation.isGroup)
                InviteMessageManager.getInstance().inviteFlowPaddedGroupInstallLink
            else
                InviteMessageManager.getInstance().inviteFlowPaddedShareLink ?: InviteMessageManager.getInstance().inviteFlowPaddedAppInstallLink
        // The second value is true when a fallback link was used because the conversation had
        // none.
        return Pair(link, conversation.paddedInviteLink == null)
    }

    override fun initialMessage(conversation: Conversation, paddedLink: String): String {
        // A family group gets an empty message, matching the empty title the controller sets for
        // it.
        return if (!conversation.isGroup)
            InviteMessageManager.getInstance().inviteMessage(paddedLink)
        else if (!conversation.isFamilyGroup)
            InviteMessageManager.getInstance().groupInviteMessage(paddedLink)
        else
            ""
    }
}
