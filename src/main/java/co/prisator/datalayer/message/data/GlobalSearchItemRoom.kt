/*
 * Room fills one of these read-only rows per global search hit, carrying the message, optional
 * video and conversation ids, text, timing, conversation flags and title, the sender's columns,
 * transcript words and archive state.
 */
package co.prisator.datalayer.message.data

import androidx.room.ColumnInfo
import androidx.room.Embedded
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.datalayer.transcript.data.WordJson
import java.time.Instant

/**
 * Has no table of its own, so the query must alias its result columns to exactly these names, such
 * as m_createdAt and v_duration, and Room fills sender from the sender_-prefixed columns.
 */
data class GlobalSearchItemRoom(
    @ColumnInfo(name = "mxid") val mxid: MessageXid,
    @ColumnInfo(name = "vxid") val vxid: VideoXid?,
    @ColumnInfo(name = "cid") val cid: ConversationId,
    @ColumnInfo(name = "text") val text: String,
    @ColumnInfo(name = "m_createdAt") val createdAt: Instant,
    @ColumnInfo(name = "v_duration") val duration: Long,
    @ColumnInfo(name = "isGroup") val isGroup: Boolean,
    @ColumnInfo(name = "isBroadcast") val isBroadcast: Boolean,
    @ColumnInfo(name = "conversationTitle") val conversationTitle: String,
    @Embedded val sender: MessageSenderRoom?,
    @ColumnInfo(name = "words") val words: List<WordJson>,
    @ColumnInfo(name = "m_noteBackground") val noteBackground: NoteBackground? = null,
    @ColumnInfo(name = "m_isArchived") val isMessageArchived: Boolean
)
