/*
 * Holds one row from getVideoMessageInfo, and its user name fields come from the embedded title
 * info. Archive state is computed from the message's creation time and the two archive marks.
 */
package co.prisator.datalayer.transcript.data

import androidx.room.ColumnInfo
import androidx.room.Embedded
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.user.UserTitleInfo
import co.prisator.datalayer.user.UserTitleInfoRoom

/**
 * UserTitleInfo is delegated to the embedded titleInfo, so callers can read user fields straight
 * from this row.
 */
data class VideoMessageInfoRoom(@Embedded val titleInfo: UserTitleInfoRoom,

                                @ColumnInfo(name = "m_id") val messageXid: MessageXid,
                                @ColumnInfo(name = "v_id") val videoXid: VideoXid,
                                @ColumnInfo(name = "c_serverConversationID") val conversationXid: ConversationXid,
                                @ColumnInfo(name = "m_createdAt") val createdAt: Long,
                                @ColumnInfo(name = "m_archiveMark") val messageArchiveMark: Long?,
                                @ColumnInfo(name = "c_archiveMark") val conversationArchiveMark: Long?) : UserTitleInfo by titleInfo {

    /**
     * A message counts as archived when it was created before the conversation's archive mark. A
     * null mark is treated as 0, so, for example, createdAt 100 with mark 150 is archived, but
     * with no mark it is not.
     */
    val isArchived: Boolean
        get() = createdAt < (conversationArchiveMark ?: 0)

    /**
     * Prefers the message's own mark and falls back to the conversation's, and is null whenever
     * isArchived is false.
     */
    val archiveMark: Long?
        get() = if (isArchived) messageArchiveMark ?: conversationArchiveMark else null
}
