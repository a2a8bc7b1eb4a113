/*
 * Runs Conversation.syncAll from a suspend function and returns its Boolean.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

internal suspend fun syncAll(): Boolean {
    return Conversation.syncAll()
}
