/*
 * Stores and reads full video transcripts in the transcript_full table, joined with the video,
 * message and conversation tables to decide which videos still need a transcript. Rows are written
 * in two ways. Upserts replace a whole row, while placeholder inserts leave an existing row alone
 * and are then followed by a state update. The ensure* methods run that insert and update in one
 * transaction, so the update always finds a row. The suspend path overwrites the state
 * unconditionally, but the blocking sync path only writes when the state is NULL or 'GENERATING'.
 */
package co.prisator.datalayer.transcript.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.transcript.domain.MessagePreviewRoom

import kotlinx.coroutines.flow.Flow

@Dao
abstract class FullTranscriptDao : VideoMessageInfoDao {
    /**
     * A conflicting row is removed and the new one inserted, so every column, transcriptState
     * included, takes the new object's value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsert(transcript: TranscriptFullRoom)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsert(transcripts: List<TranscriptFullRoom>)

    /**
     * IGNORE leaves any existing row untouched, so a placeholder never overwrites a fetched
     * transcript or its state.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertPlaceholderIfAbsent(transcript: TranscriptFullRoom)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertPlaceholderIfAbsentBlocking(transcript: TranscriptFullRoom)

    @Query("DELETE FROM transcript_full")
    abstract suspend fun wipe()

    /**
     * Deleted rows show up again as missing in the LEFT JOIN queries below. For example, with
     * curVersion 1, rows of version 0 and any rows flagged for retry are removed.
     */
    @Query("DELETE FROM transcript_full WHERE version < :curVersion OR tryAgainLater = 1")
    abstract suspend fun pruneOutOfDateOrSetToRetry(curVersion: Int = 1)

    /**
     * Emits null when the video has no row, and re-emits whenever Room sees transcript_full
     * change.
     */
    @Query("SELECT * FROM transcript_full WHERE videoXid = :videoXid")
    abstract fun all(videoXid: String): Flow<TranscriptFullRoom?>

    /**
     * Emits null when the only matching row is 'UNAVAILABLE'. A row with a NULL state is still
     * returned.
     */
    @Query(
        """
        SELECT t.* FROM transcript_full t
        WHERE t.videoXid = :videoXid
        AND (t.transcriptState IS NULL OR t.transcriptState != 'UNAVAILABLE')
    """,
    )
    abstract fun allExcludingUnavailable(videoXid: VideoXid): Flow<TranscriptFullRoom?>

    /**
     * A row whose text is the empty string counts as having no transcription.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM transcript_full WHERE videoXid = :videoXid AND text != '')")
    abstract suspend fun hasTranscription(videoXid: VideoXid): Boolean

    /**
     * Returns the given ids whose video has a complete push transcript but no full transcript.
     * That means no row, a row with NULL text, or a row below curVersion. Ids that match nothing
     * are simply left out.
     */
    @Query(
        """
        SELECT v._id FROM video v
        LEFT JOIN transcript_full t ON v._id = t.videoXid
        WHERE v._id IN (:mxid)
        AND v._textTranscript IS NOT NULL
        AND v._transcriptIncomplete = 0
        AND (t.text IS NULL OR t.version < :curVersion)
    """,
    )
    abstract suspend fun videosWithoutTranscription(mxid: List<VideoXid>, curVersion: Int = 1): List<VideoXid>

    /**
     * Finds only the newest matching message, so the list holds at most one item. Messages older
     * than the conversation's archive mark still qualify if the message carries its own archive
     * mark. The video must have a complete push transcript and no up-to-date full transcript.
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
            c._serverConversationID IS NOT NULL
            AND m._conversation_id = c._id
            AND m._event IS NULL
            AND m._video_id IS NOT NULL
            AND m._deleted = 0
            AND c._deleted = 0
            AND m._hidden = 0
            AND m._blocked = 0
        )
        JOIN video v ON m._video_id = v._id
            AND v._textTranscript IS NOT NULL
            AND v._transcriptIncomplete = 0
        LEFT JOIN transcript_full t ON v._id = t.videoXid
        WHERE (t.text IS NULL OR t.version < :curVersion)
            AND (m._createdAt >= IFNULL(c._archiveMark, 0) OR m._archiveMark IS NOT NULL)
        ORDER BY m._createdAt DESC
        LIMIT 1
    """,
    )
    abstract fun videosWithMissingContentByVersion(curVersion: Int = 1): Flow<List<VideoNotYetTranscribed>>

    /**
     * Uses the same message filters as above, but requires a row in 'AVAILABLE_ON_SERVER' state
     * and a _createdAt not below cutoffSeconds.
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
            c._serverConversationID IS NOT NULL
            AND m._conversation_id = c._id
            AND m._event IS NULL
            AND m._video_id IS NOT NULL
            AND m._deleted = 0
            AND c._deleted = 0
            AND m._hidden = 0
            AND m._blocked = 0
        )
        JOIN video v ON m._video_id = v._id
            AND v._textTranscript IS NOT NULL
            AND v._transcriptIncomplete = 0
        JOIN transcript_full tf ON tf.videoXid = v._id
            AND tf.transcriptState = 'AVAILABLE_ON_SERVER'
        WHERE (m._createdAt >= IFNULL(c._archiveMark, 0) OR m._archiveMark IS NOT NULL)
            AND m._createdAt >= :cutoffSeconds
        ORDER BY m._createdAt DESC
        LIMIT 1
    """,
    )
    abstract fun videosWithMissingContent(cutoffSeconds: Long): Flow<List<VideoNotYetTranscribed>>

    /**
     * Sets the transcript state coming from sync.
     * Only updates if transcriptState is NULL or still 'GENERATING' — won't clobber a settled state.
     */
    @Suppress("RedundantModalityModifier")
    @Query(
        """
        UPDATE transcript_full SET transcriptState = :newState
        WHERE videoXid = :videoXid
        AND (transcriptState IS NULL OR transcriptState = 'GENERATING')
    """,
    )
    /**
     * Returns the number of rows changed. It is 0 when there is no row or the state has already
     * settled.
     */
    abstract fun updateTranscriptStateFromSyncBlocking(videoXid: VideoXid, newState: TranscriptState): Int

    /**
     * Inserts a placeholder row if none exists, then sets its transcript state.
     */
    @Transaction
    open suspend fun ensureAndUpdateTranscriptState(videoXid: VideoXid, state: TranscriptState) {
        // The placeholder makes sure a row exists, so the unconditional update below always
        // applies.
        insertPlaceholderIfAbsent(TranscriptFullRoom(videoXid.value, "", ""))
        updateTranscriptState(videoXid, state)
    }

    /**
     * Blocking variant: inserts a placeholder row if none exists, then applies the sync state.
     */
    @Transaction
    open fun ensureAndUpdateTranscriptStateFromSyncBlocking(videoXid: VideoXid, state: TranscriptState) {
        // If the row already existed with a settled state, the guarded update below leaves that
        // state as it is.
        insertPlaceholderIfAbsentBlocking(TranscriptFullRoom(videoXid.value, "", ""))
        updateTranscriptStateFromSyncBlocking(videoXid, state)
    }

    @Transaction
    open fun ensureAndUpdateTranscriptStateFromSyncBlocking(videoXid: String, state: TranscriptState) {
        // Wraps the raw id and delegates, so both overloads behave the same.
        ensureAndUpdateTranscriptStateFromSyncBlocking(VideoXid(videoXid), state)
    }

    /**
     * Overwrites any state. It does nothing when the video has no row.
     */
    @Suppress("RedundantModalityModifier")
    @Query("UPDATE transcript_full SET transcriptState = :state WHERE videoXid = :videoXid")
    abstract suspend fun updateTranscriptState(videoXid: VideoXid, state: TranscriptState)

    @Suppress("RedundantModalityModifier")
    @Query(
        """
        UPDATE transcript_full SET transcriptState = :newState
        WHERE videoXid = :videoXid AND transcriptState = :currentState
    """,
    )
    /**
     * Works as a compare-and-set: 1 means this call moved the state, while 0 means the state
     * differed or the row was missing.
     */
    abstract suspend fun updateTranscriptStateIfCurrent(
        videoXid: VideoXid,
        currentState: TranscriptState,
        newState: TranscriptState,
    ): Int

    /**
     * Returns null both when there is no row and when its state column is NULL.
     */
    @Query("SELECT transcriptState FROM transcript_full WHERE videoXid = :videoXid")
    abstract suspend fun getTranscriptState(videoXid: VideoXid): TranscriptState?

    @Query("SELECT EXISTS(SELECT 1 FROM transcript_full WHERE videoXid = :videoXid AND (errorCode IS NOT NULL OR tryAgainLater = 1))")
    abstract suspend fun hasUnavailableTranscript(videoXid: VideoXid): Boolean

    /**
     * Lists one conversation's unviewed or partly played video messages after its storyline mark,
     * oldest first. The intro message is excluded, and the inner join with video drops messages
     * with no video row.
     */
    @Query(
        """
        SELECT m._id as m_id,
                m._video_id as m_video_id,
                m._imageXID as m_imageXID,
                m._creator_id as m_creator_id,
                m._createdAt as m_createdAt,
                m._text as m_text,
                m._secondReplyText as m_secondReplyText,
                v._textTranscript as v_textTranscript,
                v._duration as v_duration
        FROM message m
        JOIN conversation c ON (
            m._conversation_id = c._id
            AND (m._viewed = 0 OR m._playbackIncomplete = 1)
            AND m._event IS NULL
            AND m._createdAt > ifnull(c._storylineMark, 0)
            AND m._deleted = 0
            AND m._hidden = 0
            AND m._blocked = 0
            AND c._id = :conversationId
            AND (c._introMessageXID IS NULL OR c._introMessageXID != m._id)
        )
        JOIN video v on m._video_id = v._id
        ORDER BY m._createdAt ASC
   """,
    )
    abstract fun messagePreviews(conversationId: ConversationId): Flow<List<MessagePreviewRoom>>
}
