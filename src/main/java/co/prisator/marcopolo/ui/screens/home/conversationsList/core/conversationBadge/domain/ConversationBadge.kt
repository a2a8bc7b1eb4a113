/*
 * Badge variants a conversation row can show: a colored text label, or a private-message indicator
 * carrying no data.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain

import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ColoredText

sealed interface ConversationBadge {
    data class Text(val text: ColoredText) : ConversationBadge
    data object PrivateMessageIndicator : ConversationBadge
}
