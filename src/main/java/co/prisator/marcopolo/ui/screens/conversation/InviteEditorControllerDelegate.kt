/*
 * The controller calls this after a skip or close, and after a send.
 */
package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.marcopolo.models.Conversation

interface InviteEditorControllerDelegate {
    fun onSkipInvite()
    fun onSendLinkTap(conversation: Conversation)
}
