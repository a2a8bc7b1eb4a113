/*
 * Room queries for the highlight table: inserting synced highlights, counting impressions,
 * deleting by conversation, by expiry or all at once, and reading active highlights joined to
 * their conversations, with the caller passing the instant to compare against.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import co.prisator.datalayer.conversation.data.ConversationRoom

import java.time.Instant

import kotlinx.coroutines.flow.Flow

@Dao
interface HighlightedConversationsDaoV2 {

    /**
     * IGNORE leaves an existing row with the same highlightId untouched, so its impressionCount is
     * not reset when the same highlight is inserted again.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun upsert(highlights: List<ConversationHighlightRoom>)

    @Query("DELETE FROM conversation_highlight WHERE conversationXid = :conversationXid")
    suspend fun deleteHighlightFrom(conversationXid: String)

    @Query("UPDATE conversation_highlight SET impressionCount = (impressionCount + 1) WHERE highlightId = :highlightId")
    suspend fun incrementImpressionCount(highlightId: Int)

    @Query("SELECT impressionCount FROM conversation_highlight WHERE highlightId = :highlightId")
    suspend fun getImpressionCount(highlightId: Int): Int

    /**
     * Returns highlights whose window contains now, inclusive at both ends, grouped under the
     * conversation with the matching server ID; highlights with no such conversation are dropped
     * by the inner join.
     */
    @Query(
        """
        SELECT * FROM conversation_highlight h
        INNER JOIN conversation c ON h.conversationXid = c._serverConversationID
        WHERE :now >= h.intervalStart AND :now <= intervalEnd ORDER BY h.intervalEnd ASC
    """
    )
    fun conversationsWithHighlights(now: Instant): Flow<Map<ConversationRoom, List<HighlightInfoRoom>>>

    @Query("DELETE FROM conversation_highlight WHERE intervalEnd < :now")
    suspend fun clearExpiredHighlights(now: Instant)

    @Query("DELETE FROM conversation_highlight")
    suspend fun nuke()

    @Query("SELECT _serverConversationID FROM conversation WHERE _id = :conversationId")
    suspend fun getConversationXid(conversationId: Long): String?

    @Query(
        """
        SELECT julianday(:now, 'unixepoch') - julianday(_createdAt, 'unixepoch')
        FROM message
        WHERE _conversation_id = (SELECT _id from conversation WHERE _serverConversationID = :conversationXid) 
            AND _deleted = 0
        ORDER BY _createdAt DESC
        LIMIT 1"""
    )
    /**
     * Fractional days between now and the newest non-deleted message; julianday with 'unixepoch'
     * reads seconds, so values 129600 apart give 1.5. Null when the conversation has no such
     * message.
     */
    suspend fun getDaysSinceLatestMessageInConversation(conversationXid: String, now: Instant): Double?

}
