/*
 * Implements the suspend visibility check for the storage hub button, counting storyline messages
 * with the same query options as the empty archive check.
 */
package co.prisator.marcopolo.ui.screens.conversation.storageHubButton

import co.prisator.marcopolo.models.Conversation

class StorageHubButtonVisibleUseCase : StorageHubButtonVisibleUseCaseIntf {
    override suspend operator fun invoke(conversation: Conversation): Boolean {
        val storylineMessagesCount =
            conversation.queryStorylineMessagesCount(
                /* onlyNonSecondReplies = */ true,
                /* hidePendingSentMessages = */ false
            ).synchronouslyOnMain
        // Test-bot conversations never show the button; otherwise any storyline message, archived
        // item or trashed item shows it.
        return !conversation.isTestBotConversation && (
            storylineMessagesCount > 0L ||
                conversation.archiveCount > 0 ||
                conversation.trashCount > 0
            )
    }
}
