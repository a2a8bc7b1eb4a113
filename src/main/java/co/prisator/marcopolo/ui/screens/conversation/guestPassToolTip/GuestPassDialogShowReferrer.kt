/*
 * Lists where a guest pass dialog was opened, each with a readable label.
 */
package co.prisator.marcopolo.ui.screens.conversation.guestPassToolTip

enum class GuestPassDialogShowReferrer(val value: String) {
    CONVERSATION_LIST("conversation list"),
    CONVERSATION_INFO("conversation info")
}
