/*
 * Room queries that resolve a target conversation, tag it with a push highlight reason, and read
 * back the highlights still in force. A stored reason stops being returned once it is older than
 * recentHighlightDurationDays or once a newer message arrives in that conversation.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v1

import androidx.room.Dao
import androidx.room.Query

import co.prisator.datalayer.conversation.data.ConversationRoom

@Dao
abstract class ConversationPushHighlightDao {

    @Query(
        """
        SELECT julianday('now') - julianday(_createdAt, 'unixepoch')
        FROM message
        WHERE _conversation_id = :conversationId
            AND _deleted = 0
        ORDER BY _createdAt DESC
        LIMIT 1"""
    )
    /**
     * Gives the age in fractional days of the newest non-deleted message, or null when there is
     * none. For example, a message 36 hours old gives 1.5.
     */
    abstract suspend fun getDaysSinceLatestMessageInConversation(conversationId: Long): Double?

    @Query("SELECT _id FROM conversation WHERE _serverConversationID = :xid LIMIT 1")
    abstract suspend fun getConversationIdForXid(xid: String): Long?

    @Query("SELECT _id FROM conversation WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) ORDER BY _bubbledAt DESC LIMIT 1")
    abstract suspend fun getFirstActiveChatId(): Long?

    @Query(
        """
        UPDATE conversation
        SET highlightReason = :reason,
            highlightedAt = strftime('%s')
        WHERE _id = :conversationId"""
    )
    abstract suspend fun updatePushHighlight(conversationId: Long, reason: ConversationRoom.PushHighlight)

    @Query(
        """
        SELECT highlightReason FROM conversation
        WHERE highlightReason != 'NONE'
            AND highlightedAt >= strftime('%s', 'now', '-$recentHighlightDurationDays days')
            AND NOT EXISTS (
                SELECT 1 FROM message
                WHERE _conversation_id = conversation._id
                    AND _createdAt > highlightedAt
            )
    """
    )
    abstract suspend fun currentHighlightReasons(): List<ConversationRoom.PushHighlight>

    companion object {
        // This is the window in days that currentHighlightReasons uses to judge a highlight as
        // recent.
        const val recentHighlightDurationDays = 7L
    }
}
