/*
 * Room row with one video's summary text, whose default version of 3 survives the default pruning.
 */
package co.prisator.model.transcript.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = TABLE_NAME_TRANSCRIPT_SUMMARY)
data class TranscriptSummaryRoom(
    @PrimaryKey val videoXid: String,
    val text: String,
    val version: Int = 3
)
