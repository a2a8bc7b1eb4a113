package co.prisator.marcopolo.models

import androidx.annotation.WorkerThread

/**
 * Recounts the conversation's unwatched private messages and stores the count, waiting until the
 * row is written. Sync and push handling call it after they change a broadcast's responses.
 */
@WorkerThread
fun updateUnreadPrivateMessageCount(conversation: Conversation) {
    conversation.updateUnreadPrivateMessageCount().get()
}
