/*
 * Room DAO interface whose single query returns the server user ID of a member of the given
 * conversation other than the current user.
 */
package co.prisator.datalayer.conversation.data

import androidx.room.Dao
import androidx.room.Query

@Dao
interface ConversationTitleDao {
    /**
     * Both parameters are bound to named placeholders, and a conversation with no other member
     * yields null.
     */
    @Query("""
        SELECT _serverUserID FROM user
            WHERE _id IN $USER_IDS_IN_CONVERSATION
            AND _serverUserID != :currentUserXid
    """)
    suspend fun getFriendXid(currentUserXid: String, conversationId: Long): String?
}
