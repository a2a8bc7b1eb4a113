/*
 * Room DAO that finds the server user id of another member of a conversation.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationTitle.data

import androidx.room.Dao
import androidx.room.Query

@Dao
interface ConversationTitleDao {

    @Query("""
        SELECT _serverUserID FROM user
            WHERE _id IN $USER_IDS_IN_CONVERSATION
            AND _serverUserID != :currentUserXid
    """)
    /**
     * Returns null when no other member exists; with several others, Room returns the first row.
     */
    suspend fun getFriendXid(currentUserXid: String, conversationId: Long): String?
}
