/*
 * Room query row that pairs a message id with its conversation id and creation time, each read
 * from the named column.
 */
package co.prisator.marcopolo.datalayer.repository.message

import androidx.room.ColumnInfo

import java.time.Instant

data class TimestampedConversationMessage(
    @ColumnInfo(name = "_id")
    val messageXid: String,
    @ColumnInfo(name = "_serverConversationID")
    val conversationXid: String,
    @ColumnInfo(name = "_createdAt")
    val createdAt: Instant,
)
