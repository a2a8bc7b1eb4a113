package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain

import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem

/**
 * Represents highlighted conversations item.
 *
 * Holds [HighlightInfo] that represents Highlight information
 * Holds [ConversationItem] that represents actual highlighted conversation
 */
data class HighlightedConversationItem(
    val highlightInfo: HighlightInfo,
    val conversationItem: ConversationItem
)
