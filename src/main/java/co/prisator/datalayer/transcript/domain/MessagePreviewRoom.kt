/*
 * Maps a Room query row into a message preview. Each property reads the column named in its
 * ColumnInfo, so the query must return columns with exactly these names, including the m_ and v_
 * prefixes.
 */
package co.prisator.datalayer.transcript.domain

import androidx.room.ColumnInfo
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.VideoXid

/**
 * Only xid and createdAt are non-null; the other seven properties accept a missing value.
 */
public data class MessagePreviewRoom(
    @ColumnInfo(name = "m_id")
    public val xid: MessageXid,
    @ColumnInfo(name = "m_video_id")
    public val videoXid: VideoXid?,
    @ColumnInfo(name = "m_imageXID")
    public val imageXid: String?,
    @ColumnInfo(name = "m_creator_id")
    public val creatorId: Long?,
    @ColumnInfo(name = "m_createdAt")
    public val createdAt: Long,
    @ColumnInfo(name = "m_text")
    public val text: String?,
    @ColumnInfo(name = "m_secondReplyText")
    public val secondReplyText: String?,
    @ColumnInfo(name = "v_textTranscript")
    public val textTranscript: String?,
    @ColumnInfo(name = "v_duration")
    public val duration: Long?,
)
