/*
 * Implements the dormant storyline use cases with mutable flags in place of stored data. Each
 * query wraps the flag's value at call time in a one-value flow, so setting a flag changes only
 * later calls. hasSeconds switches both the subscription and the preview between fixed mock values
 * and null.
 */
package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain

import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.utils.pass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class DormantStorylineMockUseCases : DormantStorylineUseCasesIntf {

    var isConversationDeletable: Boolean = false
    var hasSeconds: Boolean = false
    var areAllPolosInTrash: Boolean = false
    var areAllPolosInArchive: Boolean = false
    var areAllPolosPermanentlyRemoved: Boolean = false

    override fun isConversationDeletable(conversationId: Long) =
        flowOf(isConversationDeletable)

    override fun dormantStorylineSecondsSubscription(conversationId: Long) = flowOf(
        if (hasSeconds) {
            // The empty publisher xid matches the companion mock subscription.
            DormantStorylineSecondsSubscription(publisherXid = "")
        } else {
            null
        }
    )

    override fun secondsPreviewData(conversationId: Long) =
        flowOf(
            if (hasSeconds) {
                // The preview always reports the subscription as unread.
                DormantStorylineUseCasesIntf.SecondsPreviewData(
                    second = DormantStorylineMockSecond(),
                    isSubscriptionUnread = true,
                    userFirstName = "Robin",
                    userXid = UserXid("4"),
                )
            } else {
                // With hasSeconds off, the flow emits a single null rather than emitting nothing.
                null
            }
        )

    override fun areAllPolosInTrash(conversationId: Long) = flowOf(areAllPolosInTrash)
    override fun areAllPolosInArchive(conversationId: Long) = flowOf(areAllPolosInArchive)
    override fun areAllPolosPermanentlyRemoved(conversationId: Long) = flowOf(areAllPolosPermanentlyRemoved)
    /**
     * Deleting does nothing, so isConversationDeletable and the removal flags keep their values
     * afterwards.
     */
    override suspend fun deleteChat(conversationId: Long) = pass
}
