/*
 * Callbacks InviteEditorView makes for its buttons, sending, and the first change to the message.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.content.Context

interface InviteEditorViewHandler {
    fun onSendLink(context: Context, messageText: String, inviteLink: String)
    fun onCloseInvite()
    fun onSkipInvite()
    fun onMessageClear()
    fun onCopyLink()
    fun onMessageFirstEdit()
}
