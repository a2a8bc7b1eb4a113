/*
 * Stores and observes action items for each message. An insert skips any row whose derived id
 * already exists. Reads return Flows, either for one message or, joined with message, for a whole
 * conversation.
 */
package co.prisator.datalayer.messageActionItem

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import kotlinx.coroutines.flow.Flow

@Dao
interface MessageActionItemDao {
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  suspend fun insert(actionItem: MessageActionItemRoom): Long

  /**
   * Derives the id from the message and the text, so inserting the same pair again keeps a single
   * row.
   */
  suspend fun insert(
    mxid: MessageXid,
    text: String
  ) = insert(MessageActionItemRoom(mxid, text))

  @Query("SELECT * FROM $TABLE_NAME_MESSAGE_ACTION_ITEM WHERE messageXid=:mxid")
  fun actionItems(mxid: MessageXid): Flow<List<MessageActionItemRoom>>

  /**
   * Prefixes the message columns with m_ so they match the column names of
   * MessageWithActionItemRoom.
   */
  @Query(
    """
            SELECT mai.*,
                   m._creator_id as m_creator_id,
                   m._receivedAt as m_receivedAt,
                   m._viewed as m_viewed
            FROM $TABLE_NAME_MESSAGE_ACTION_ITEM mai
            JOIN message m ON m._id = mai.messageXid
            WHERE m._conversation_id = :cid
        """
  )
  fun actionItems(cid: ConversationId): Flow<List<MessageWithActionItemRoom>>
}
