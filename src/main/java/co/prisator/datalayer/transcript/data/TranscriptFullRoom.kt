/*
 * Room entity storing one full transcript per video, keyed by videoXid, with its text, words
 * string, optional error code, version, retry flag and TranscriptState. The companion factories
 * build placeholder rows whose text and words are empty strings.
 */
package co.prisator.datalayer.transcript.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

const val TABLE_NAME_TRANSCRIPT_FULL = "transcript_full"

@Entity(tableName = TABLE_NAME_TRANSCRIPT_FULL)
data class TranscriptFullRoom(
    @PrimaryKey
    val videoXid: String,
    val text: String,
    val wordsJson: String,
    val errorCode: Int? = null,
    val version: Int = 1,
    @ColumnInfo(defaultValue = "0")
    val tryAgainLater: Boolean = false,
    @ColumnInfo(defaultValue = "GENERATING")
    val transcriptState: TranscriptState = TranscriptState.GENERATING
) {
    companion object {
        /**
         * Placeholder row marked for retry, where errorCode stays null and version stays 1.
         */
        fun tryAgainLater(videoXid: String, transcriptState: TranscriptState = TranscriptState.GENERATING) =
            TranscriptFullRoom(videoXid, "", "", tryAgainLater = true, transcriptState = transcriptState)

        /**
         * Placeholder row carrying an error code, where tryAgainLater stays false.
         */
        fun withErrorCode(
            videoXid: String,
            errorCode: Int,
            transcriptState: TranscriptState = TranscriptState.GENERATING
        ) =
            TranscriptFullRoom(videoXid, "", "", errorCode = errorCode, transcriptState = transcriptState)
    }
}
