/*
 * Room query result that pairs an embedded message row with its transcript_content column, which
 * may be null.
 */
package co.prisator.datalayer.conversation

import androidx.room.ColumnInfo
import androidx.room.Embedded

data class MessageWithTranscript(
    @Embedded val message: MessageRoom,

    @ColumnInfo(name = "transcript_content")
    val transcriptContent: String?
)
