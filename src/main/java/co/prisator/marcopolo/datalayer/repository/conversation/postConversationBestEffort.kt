/*
 * Calls postBestEffort on the given conversation and returns nothing to the caller.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

suspend fun postBestEffort(conversation: Conversation) {
    conversation.postBestEffort()
}
