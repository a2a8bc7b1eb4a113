/*
 * Room query projection of a message row with a required transcription, plus its id, creation time
 * and optional embedded sender.
 */
package co.prisator.datalayer.message.data

import androidx.room.ColumnInfo
import androidx.room.Embedded

import java.time.Instant

data class TranscribedMessageRoom(
    @ColumnInfo(name = "mid")
    val id: String,
    @ColumnInfo(name = "transcription")
    val transcription: String,
    @ColumnInfo(name = "m_createdAt")
    val createdAt: Instant,

    @Embedded
    val sender: MessageSenderRoom?,
)
