/*
 * Decides whether to show the empty storyline archive state by counting storyline messages,
 * leaving out second replies.
 */
package co.prisator.marcopolo.ui.screens.conversation.storageHubButton

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.hasMessagesInArchiveOrTrash

class ShowEmptyStorylineArchiveStateUseCase {

    fun shouldShow(conversation: Conversation): Boolean {
        val storylineMessagesCount =
            conversation.queryStorylineMessagesCount(
                /* onlyNonSecondReplies = */ true,
                /* hidePendingSentMessages = */ false
            ).synchronouslyOnMain
        // True only when no such messages remain but the archive or trash still holds some.
        return storylineMessagesCount == 0L && conversation.hasMessagesInArchiveOrTrash
    }
}
