/*
 * Room query result for a detailed message view. It holds the embedded message, the sender found
 * by matching _creator_id to a user's _id, the action items and mentions linked by messageXid, and
 * transcript and summary text that may be null.
 */
package co.prisator.datalayer.conversation

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import co.prisator.datalayer.mention.MessageMentionRoom
import co.prisator.datalayer.messageActionItem.MessageActionItemRoom
import co.prisator.datalayer.user.UserRoom

/**
 * The sender is null when no user row has the message's _creator_id. Each list is filled by its
 * own Room query and comes back empty when no rows point to this message's _id.
 */
data class MessageWithTranscriptDetailsRoom(
    @Embedded val message: MessageRoom,

    @Relation(
        parentColumn = "_creator_id",
        entityColumn = "_id"
    )
    val sender: UserRoom?,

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
    val mentions: List<MessageMentionRoom>,

    @ColumnInfo(name = "transcript_content")
    val transcriptContent: String?,

    @ColumnInfo(name = "summary_content")
    val summaryContent: String?
)
