/*
 * Room access to the full-transcript and summary tables, with observable reads by videoXid,
 * replacing inserts, full wipes and version-based pruning.
 */
package co.prisator.model.transcript.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface TranscriptDao {
    /**
     * The Flow emits null while no row exists and emits again when the table changes.
     */
    @Query("SELECT * FROM $TABLE_NAME_TRANSCRIPT_FULL WHERE videoXid = :videoXid")
    fun full(videoXid: String): Flow<TranscriptFullRoom?>

    @Query("DELETE FROM $TABLE_NAME_TRANSCRIPT_FULL")
    suspend fun wipeFullTranscript()

    /**
     * REPLACE means a second row for the same videoXid overwrites the first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(transcript: TranscriptFullRoom)

    @Query(
        value = "DELETE FROM $TABLE_NAME_TRANSCRIPT_FULL" +
            " WHERE version < :curVersion"
    )
    suspend fun pruneOutOfDateFullTranscripts(curVersion: Int = 1)

    @Query("SELECT text FROM $TABLE_NAME_TRANSCRIPT_SUMMARY WHERE videoXid = :videoXid")
    fun summary(videoXid: String): Flow<String?>

    @Query("DELETE FROM $TABLE_NAME_TRANSCRIPT_SUMMARY")
    suspend fun wipeSummary()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(transcript: TranscriptSummaryRoom)

    @Query(
        value = "DELETE FROM $TABLE_NAME_TRANSCRIPT_SUMMARY" +
            " WHERE version < :curVersion"
    )
    /**
     * The default matches the entity's default version, so rows saved with defaults survive; for
     * example, curVersion 3 deletes summaries stored as version 1 or 2.
     */
    suspend fun pruneOutOfDateSummaries(curVersion: Int = 3)
}
