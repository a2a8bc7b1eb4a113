/*
 * Stores mentions found in messages. Each mention is tied by foreign key to a MessageRoom row, so
 * deleting that message cascades to its mentions.
 */
package co.prisator.datalayer.mention

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import co.prisator.contracts.datalayer.data.MentionId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.conversation.MessageRoom

/**
 * A [MessageRoom] can have zero or more [MessageMentionRoom] instances.
 */
@Entity(
    tableName = TABLE_NAME_MESSAGE_MENTION,
    foreignKeys = [
        ForeignKey(
            entity = MessageRoom::class,
            parentColumns = ["_id"],
            childColumns = ["messageXid"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * The default key is derived from the message id, mention text and context, so the same triple
 * always yields the same MentionId. messageXid is indexed for the foreign-key lookups.
 */
data class MessageMentionRoom(
    @ColumnInfo(index = true)
    val messageXid: MessageXid,
    val mentionText: String,
    val context: String,
    @PrimaryKey(autoGenerate = false)
    val mentionId: MentionId = MentionId(
        mxid = messageXid.value,
        mentionText = mentionText,
        context = context
    )
)
