/*
 * Room entity storing one summary per video, keyed by videoXid, with text, optional error code, a
 * version defaulting to 3 and a retry flag, but no words column or state.
 */
package co.prisator.datalayer.transcript.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

const val TABLE_NAME_TRANSCRIPT_SUMMARY = "transcript_summary"

@Entity(tableName = TABLE_NAME_TRANSCRIPT_SUMMARY)
data class TranscriptSummaryRoom(
    @PrimaryKey
    val videoXid: String,
    val text: String,
    val errorCode: Int? = null,
    val version: Int = 3,
    @ColumnInfo(defaultValue = "0")
    val tryAgainLater: Boolean = false
) {
    companion object {
        /**
         * Empty-text row flagged for retry.
         */
        fun tryAgainLater(videoXid: String) =
            TranscriptSummaryRoom(videoXid, "", tryAgainLater = true)

        fun withErrorCode(videoXid: String, errorCode: Int) =
            TranscriptSummaryRoom(videoXid, "", errorCode = errorCode)
    }
}
