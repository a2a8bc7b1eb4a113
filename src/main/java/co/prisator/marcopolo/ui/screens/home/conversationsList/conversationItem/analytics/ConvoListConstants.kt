package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.analytics

/**
 * Shared string constants for conversation list analytics code.
 */
object ConvoListConstants {
    const val MORE = "More"
}
