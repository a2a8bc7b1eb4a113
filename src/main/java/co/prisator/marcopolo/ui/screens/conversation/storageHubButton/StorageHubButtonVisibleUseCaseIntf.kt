/*
 * Contract for the storage hub button visibility check, called like a function from coroutines.
 */
package co.prisator.marcopolo.ui.screens.conversation.storageHubButton

import co.prisator.marcopolo.models.Conversation

interface StorageHubButtonVisibleUseCaseIntf {
    suspend operator fun invoke(conversation: Conversation): Boolean
}
