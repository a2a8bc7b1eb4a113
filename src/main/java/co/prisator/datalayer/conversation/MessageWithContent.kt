/*
 * Room query result that joins a message with its transcript and summary text, plus the action
 * items and mentions whose messageXid equals the message's _id.
 */
package co.prisator.datalayer.conversation

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import co.prisator.datalayer.mention.MessageMentionRoom
import co.prisator.datalayer.messageActionItem.MessageActionItemRoom

/**
 * The transcript and summary are null when the query gives no value for those columns. Room fills
 * each list with its own query and leaves it empty when no rows match.
 */
data class MessageWithContent(
    @Embedded val message: MessageRoom,

    @ColumnInfo(name = "transcript_content")
    val transcriptContent: String?,

    @ColumnInfo(name = "summary_content")
    val summaryContent: String?,

    @Relation(
        entity = MessageActionItemRoom::class,
        parentColumn = "_id",
        entityColumn = "messageXid"
    )
    val actionItems: List<MessageActionItemRoom>,

    @Relation(
        entity = MessageMentionRoom::class,
        parentColumn = "_id",
        entityColumn = "messageXid"
    )
    val mentions: List<MessageMentionRoom>
)
