/*
 * Room result pairing an embedded mention row with the nullable creator id from column
 * m_creator_id.
 */
package co.prisator.datalayer.messageActionItem

import androidx.room.ColumnInfo
import androidx.room.Embedded
import co.prisator.datalayer.mention.MessageMentionRoom

data class MessageWithMentionRoom(
    @Embedded val mention: MessageMentionRoom,
    @ColumnInfo(name = "m_creator_id") val creatorId: Long?
)
