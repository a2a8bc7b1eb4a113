/*
 * Room data-access methods for the invite table, looked up by conversation id.
 */
package co.prisator.datalayer.invite

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface InviteDao {
    @Insert
    suspend fun insert(invite: InviteRoom): Long

    /**
     * The row with the lowest _id counts as first; returns null when the conversation has no
     * invites.
     */
    @Query("SELECT * FROM invite WHERE _conversation_id = :conversationId ORDER BY _id ASC LIMIT 1")
    suspend fun getFirstByConversationId(conversationId: Long): InviteRoom?

    @Query("SELECT * FROM invite WHERE _conversation_id = :conversationId")
    suspend fun getAllByConversationId(conversationId: Long): List<InviteRoom>
}
