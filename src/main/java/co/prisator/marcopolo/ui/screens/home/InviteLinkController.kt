package co.prisator.marcopolo.ui.screens.home

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.log

class InviteLinkController {
    /**
     * Returns at once when no invite ID is stored; otherwise the ID is removed, so each stored ID
     * is handled only once.
     */
    fun handlePendingInviteIfNeeded(completion: (Conversation) -> Unit) {
        // Check if this controller needs to handle an invite link.
        val inviteId = Preferences.getInstance().getString("DEEP_LINK_INVITE_ID") ?: return

        // We have an invite to redeem.
        log.debug("Handling pending invite ID: {}", inviteId)

        // Delete the invite ID.
        Preferences.getInstance().remove("DEEP_LINK_INVITE_ID")
    }
}
