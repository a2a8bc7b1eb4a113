/*
 * Room query projection holding a message's id, text fields, creation time and embedded sender,
 * and choosing one text to preview.
 */
package co.prisator.datalayer.message.data

import androidx.room.ColumnInfo
import androidx.room.Embedded

import java.time.Instant

data class MessageWithTextPreviewRoom(
    @ColumnInfo(name = "mid")
    val id: String,
    @ColumnInfo(name = "transcription")
    val transcription: String?,
    @ColumnInfo(name = "m_note_text")
    val noteText: String?,
    @ColumnInfo(name = "m_second_reply_text")
    val secondReplyText: String?,
    @ColumnInfo(name = "m_createdAt")
    val createdAt: Instant,

    @Embedded
    val sender: MessageSenderRoom?,
) {
    /**
     * Prefers note text, then second reply text, then transcription; with no note and second reply
     * "ok" it gives "ok", and all null gives null.
     */
    val textPreview get() = noteText ?: secondReplyText ?: transcription
}
