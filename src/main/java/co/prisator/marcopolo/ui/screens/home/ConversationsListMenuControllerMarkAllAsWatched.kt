/*
 * Marks every message in one conversation as watched through the controller's message repository;
 * the menu's mark-all item runs it.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.marcopolo.models.Conversation

internal class ConversationsListMenuControllerMarkAllAsWatched(
    private val controller: ConversationsListMenuController,
    private val conversation: Conversation
) {
    suspend operator fun invoke() {
        controller.messageRepository.markAllAsWatched(conversation.id.toLong())
    }
}
