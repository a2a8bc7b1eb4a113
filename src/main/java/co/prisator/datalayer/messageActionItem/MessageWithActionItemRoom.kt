/*
 * Holds one row of the conversation query: the embedded action item columns plus its message's
 * creator, receipt time and viewed flag.
 */
package co.prisator.datalayer.messageActionItem

import androidx.room.ColumnInfo
import androidx.room.Embedded

data class MessageWithActionItemRoom(
  @Embedded
  val actionItem: MessageActionItemRoom,
  @ColumnInfo(name = "m_creator_id")
  val creatorId: Long?,
  @ColumnInfo(name = "m_receivedAt")
  val receivedAt: Long,
  @ColumnInfo(name = "m_viewed")
  val isViewed: Boolean
)
