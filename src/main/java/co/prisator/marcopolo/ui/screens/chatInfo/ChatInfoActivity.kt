/*
 * Picks the link to share for a conversation user: the conversation's padded invite link if it has
 * one, otherwise the app-wide padded install link.
 */
package co.prisator.marcopolo.ui.screens.chatInfo

import co.prisator.marcopolo.managers.InviteMessageManager
import co.prisator.marcopolo.models.ConversationUser

fun getPaddedInviteOrInstallLink(user: ConversationUser): String {
    return user.conversation.paddedInviteLink
        ?: InviteMessageManager.getInstance().inviteFlowPaddedAppInstallLink
}
