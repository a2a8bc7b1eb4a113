/*
 * Decides whether a conversation counts as dormant for a push highlight. The suspend check handles
 * only one-on-one conversations. It reads the days since the latest message from the highlight DAO
 * and the message and unique-sender counts from the message DAO, then hands them to the pure
 * check. That check takes its time window from a debug preference. A separate call marks the first
 * active chat as dormant directly.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.v1

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.datalayer.repository.message.MessageDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v1.ConversationPushHighlightDao
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlin.ranges.ClosedRange

class ConversationPushHighlightChatStates(
    private val conversationPushHighlightDao: ConversationPushHighlightDao,
    private val messageDao: MessageDao,
    private val preferences: KeyValueStore
) : LogProducer {

    suspend fun isDormant(conversation: ConversationRoom): Boolean {
        if (conversation.isOneOnOne) {
            // A null day count means no value is known, so the conversation is treated as not
            // dormant and the message counts are never queried.
            val daysSinceLatestMessage = conversationPushHighlightDao
                .getDaysSinceLatestMessageInConversation(conversation.conversationId)
                ?: return false

            // The count comes as a flow; first() suspends until it emits and uses that single
            // snapshot.
            val messagesInConversation = messageDao
                .countMessagesInConversation(conversation.conversationId)
                .first()

            val uniqueMessageSendersInConversation =
                messageDao.countUniqueMessageSendersInConversation(conversation.conversationId)

            return isDormant(
                daysSinceLatestMessage.toLong(),
                messagesInConversation,
                uniqueMessageSendersInConversation.toInt()
            )
        } else {
            return false
        }
    }

    fun isDormant(
        daysSince: Long,
        messagesInConversation: Int,
        uniqueMessageSendersInConversation: Int
    ): Boolean {
        val daysSinceLatestMessageInterval: ClosedRange<Duration> =
            if (preferences.getBoolean("DEBUG_QUICKLY_GO_DORMANT", false)) {
                Duration.ofMinutes(2)..Duration.ofMinutes(60)
            } else {
                // Both ends of the range are inclusive. For example, daysSince 30 gives 30 × 86400
                // s, exactly the lower bound, and passes, while 29 or 366 fail. Dormant also needs
                // at least 4 messages and 2 distinct senders.
                Duration.ofDays(30)..Duration.ofDays(365)
            }

        // Whole days expressed in seconds
        return Duration.ofSeconds(daysSince * 86400) in daysSinceLatestMessageInterval &&
            messagesInConversation >= 4 &&
            uniqueMessageSendersInConversation >= 2
    }

    /**
     * Does nothing when the DAO returns no active chat id.
     */
    suspend fun fakeDormantHighlight() {
        conversationPushHighlightDao.getFirstActiveChatId()?.let {
            conversationPushHighlightDao.updatePushHighlight(
                it,
                ConversationRoom.PushHighlight.DORMANT
            )
        }
    }
}
