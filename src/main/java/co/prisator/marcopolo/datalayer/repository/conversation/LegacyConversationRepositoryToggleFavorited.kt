package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

/**
 * Toggles the favorite status and waits for it to complete.
 */
internal suspend fun runToggleFavorited(conversation: Conversation) {
    // The value from get is discarded; only waiting for completion matters here.
    conversation.toggleFavorited().get()
}
