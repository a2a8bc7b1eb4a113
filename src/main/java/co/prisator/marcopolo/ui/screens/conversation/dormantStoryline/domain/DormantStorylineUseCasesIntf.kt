/*
 * Declares operations keyed by a conversation id. Every query returns a Flow, which can keep
 * emitting as the data changes. deleteChat is the only action, and it is a one-shot suspend call.
 */
package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain

import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.datalayer.user.UserXid
import kotlinx.coroutines.flow.Flow

interface DormantStorylineUseCasesIntf {
    /**
     * Emitted by secondsPreviewData inside a nullable Flow, so collectors must also handle a null
     * emission.
     */
    data class SecondsPreviewData(
        val second: SecondIntf,
        val isSubscriptionUnread: Boolean,
        val userFirstName: String,
        val userXid: UserXid,
    )

    fun dormantStorylineSecondsSubscription(conversationId: Long): Flow<DormantStorylineSecondsSubscription?>

    fun isConversationDeletable(conversationId: Long): Flow<Boolean>

    suspend fun deleteChat(conversationId: Long)

    fun secondsPreviewData(conversationId: Long): Flow<SecondsPreviewData?>

    fun areAllPolosInTrash(conversationId: Long): Flow<Boolean>

    fun areAllPolosInArchive(conversationId: Long): Flow<Boolean>

    fun areAllPolosPermanentlyRemoved(conversationId: Long): Flow<Boolean>
}
