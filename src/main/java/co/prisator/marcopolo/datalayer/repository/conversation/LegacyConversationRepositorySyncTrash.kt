/*
 * Runs trash sync by calling Conversation.syncTrash directly, adding no logic.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

internal suspend fun runSyncTrash() {
    Conversation.syncTrash()
}
