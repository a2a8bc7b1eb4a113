package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain

/**
 * Which trailing control a conversation cell shows, chosen from the chat state.
 */
enum class ConversationItemTrailingMenu {
    DEFAULT,
    TRANSCRIBED,
    ACTION_ITEM,
    PULSING_GRADIENT
}
