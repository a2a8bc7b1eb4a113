/*
 * Room data access for transcript summaries, extending the message-info DAO. Inserts use REPLACE
 * on conflict. Reads find videos whose summary text is null, or whose row is absent or older than
 * a version number. Deletes remove rows that are stale or marked for retry, or wipe the table.
 */
package co.prisator.datalayer.transcript.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import co.prisator.contracts.datalayer.data.VideoXid

import kotlinx.coroutines.flow.Flow

@Dao
interface SummaryDao : VideoMessageInfoDao {
    /**
     * On a key conflict the existing row is overwritten instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(transcript: TranscriptSummaryRoom)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(summaries: List<TranscriptSummaryRoom>)

    /**
     * Lists the transcribed videos of the given conversation whose messages are unviewed
     * or only partly played and that have no summary at the given version yet.
     */
    @Query(
        """
        SELECT
            c._id as conversationId,
            m._video_id as videoXid,
            m._id as messageXid,
            v._textTranscript as pushNotificationTranscription
        FROM conversation c
        JOIN message m ON (
            c._id = :id
            AND c._serverConversationID IS NOT NULL
            AND m._conversation_id = :id
            AND (m._viewed = 0 OR m._playbackIncomplete = 1)
            AND m._event IS NULL
            AND m._createdAt > ifnull(c._storylineMark, 0)
            AND m._video_id IS NOT NULL
        )
        JOIN video v ON m._video_id = v._id AND v._textTranscript IS NOT NULL
        LEFT JOIN transcript_summary s ON m._video_id = s.videoXid
        WHERE s.text IS NULL OR s.version < :curVersion
        ORDER BY m._createdAt ASC
    """,
    )
    /**
     * Returns a Flow that emits again when the queried tables change. Messages must postdate the
     * storyline mark, where a null mark counts as 0. With curVersion 3, a video summarized at
     * version 2 is listed again, and one at version 3 is not.
     */
    fun videosNotYetSummarized(id: Long, curVersion: Int = 3): Flow<List<VideoNotYetTranscribed>>

    @Query(
        """
        SELECT v._id FROM video v
        LEFT JOIN transcript_summary s ON v._id = s.videoXid
        WHERE v._id IN (:vxids)
        AND (s.text IS NULL OR s.version < :curVersion)
    """,
    )
    /**
     * Narrows the given ids to those with no summary text or a version below curVersion. Ids
     * missing from the video table drop out because the query starts from video.
     */
    suspend fun videosWithoutSummary(vxids: List<VideoXid>, curVersion: Int = 3): List<VideoXid>

    @Query("SELECT * FROM transcript_summary WHERE videoXid = :videoXid")
    fun all(videoXid: String): Flow<TranscriptSummaryRoom?>

    /**
     * Only a row whose text is not the empty string counts. A null text also fails the !=
     * comparison in SQL.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM transcript_summary WHERE videoXid = :videoXid AND text != '')")
    suspend fun anyNonempty(videoXid: VideoXid): Boolean

    /**
     * The default curVersion is 1 here but 3 in the lookup queries. So by default only rows below
     * version 1, or rows with tryAgainLater set, are deleted.
     */
    @Query("DELETE FROM transcript_summary WHERE version < :curVersion OR tryAgainLater = 1")
    suspend fun pruneOutOfDateOrSetToRetry(curVersion: Int = 1)

    @Query("DELETE FROM transcript_summary")
    suspend fun wipe()
}
