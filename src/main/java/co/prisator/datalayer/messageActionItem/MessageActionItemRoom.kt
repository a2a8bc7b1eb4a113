/*
 * Defines an action item row tied to a message row through messageXid. Deleting the message
 * cascades to its items, and the index on messageXid serves lookups by message.
 */
package co.prisator.datalayer.messageActionItem

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.PrimaryKey
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.conversation.MessageRoom

@Entity(
  tableName = TABLE_NAME_MESSAGE_ACTION_ITEM,
  foreignKeys = [
    ForeignKey(
      entity = MessageRoom::class,
      parentColumns = ["_id"],
      childColumns = ["messageXid"],
      onDelete = ForeignKey.CASCADE
    )
  ]
)
data class MessageActionItemRoom(
  @PrimaryKey
  val id: MessageActionItemId,
  @ColumnInfo(index = true)
  val messageXid: MessageXid,
  val text: String
) {

  /**
   * Code uses this constructor to build new items, while Room ignores it and reads rows through
   * the primary constructor with its stored id.
   */
  @Ignore
  constructor(mxid: MessageXid, text: String) : this(
    id = MessageActionItemId(mxid, text),
    messageXid = mxid,
    text = text
  )
}
