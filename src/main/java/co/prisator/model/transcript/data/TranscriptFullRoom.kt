/*
 * Room row holding one video's full transcript, keyed by videoXid, with a version used for
 * pruning.
 */
package co.prisator.model.transcript.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = TABLE_NAME_TRANSCRIPT_FULL)
data class TranscriptFullRoom(
    @PrimaryKey
    val videoXid: String,

    val text: String,

    val wordsJson: String,
    val version: Int = 1
)
