/*
 * Counts hidden chats: every conversation when hidden chats aren't shown and the flag is on,
 * otherwise zero.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList

internal fun hiddenChatsCount(
    showHiddenChats: Boolean,
    newReplyMessageFilesTurnInviteEnabled: Boolean,
    numOfConversations: Int,
): Int =
    when (!showHiddenChats && newReplyMessageFilesTurnInviteEnabled) {
        true -> numOfConversations
        else -> 0
    }
