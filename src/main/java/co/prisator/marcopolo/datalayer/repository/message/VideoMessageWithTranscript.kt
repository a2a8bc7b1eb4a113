/*
 * Room query row that joins a video message with its transcript text and push content, each read
 * from the named column; archiveMark, transcript and pushContent may be null.
 */
package co.prisator.marcopolo.datalayer.repository.message

import androidx.room.ColumnInfo

internal data class VideoMessageWithTranscript(
    @ColumnInfo(name = "_id")
    val messageXid: String,
    @ColumnInfo(name = "_video_id")
    val videoXid: String,
    @ColumnInfo(name = "_serverConversationID")
    val conversationXid: String,
    @ColumnInfo(name = "_archiveMark")
    val archiveMark: Long?,
    @ColumnInfo(name = "text")
    val transcript: String?,
    @ColumnInfo(name = "push_transcript")
    val pushContent: String?,
) {
    /**
     * Prints both ids and at most 20 transcript characters, or null when absent, while leaving out
     * the conversation id, archive mark and push content.
     */
    override fun toString(): String {
        return "(mid:$messageXid, vid:$videoXid, text:${transcript?.take(20)})"
    }
}
