/*
 * Inserts message mentions, and any conflicting row aborts the insert because Room defaults to
 * ABORT.
 */
package co.prisator.datalayer.messageActionItem

import androidx.room.Dao
import androidx.room.Insert
import co.prisator.datalayer.mention.MessageMentionRoom

@Dao
interface MessageMentionDao {
  @Insert
  suspend fun insert(mention: MessageMentionRoom): Long
}
