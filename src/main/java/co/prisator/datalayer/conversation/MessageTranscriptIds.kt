/*
 * Room projection holding a message's video id, server conversation id and archive mark, matched
 * to columns by name.
 */
package co.prisator.datalayer.conversation

import androidx.room.ColumnInfo

data class MessageTranscriptIds(
    @ColumnInfo(name = "_video_id")
    val videoXid: String?,
    @ColumnInfo(name = "_serverConversationID")
    val conversationXid: String,
    @ColumnInfo(name = "_archiveMark")
    val archiveMark: Long?
)
