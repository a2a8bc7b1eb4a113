/*
 * Runs Conversation.syncBookmarks from a suspend function and returns nothing.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

internal suspend fun syncBookmarks() {
    Conversation.syncBookmarks()
}
