/*
 * Room DAO for the video table whose write methods pair a Room write with registration on a
 * RoomOrmliteTransaction. The two-argument upsert inserts with IGNORE and calls update only when
 * the row already exists, so the transaction sees the video only on that update path. delete does
 * a soft delete, and only when no undeleted message references the video. purgeFromCache resets
 * download progress through the same upsert path.
 */
package co.prisator.datalayer.video

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert

import co.prisator.common.utils.log
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.common.ORMLiteRefreshableDao
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.video.data.VideoDownloadState
import co.prisator.datalayer.video.data.VideoRoom

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

@Dao
abstract class VideoDao : ORMLiteRefreshableDao {

    override val tableName: String
        get() = "video"

    @Transaction
    open fun update(
        video: VideoRoom,
        ormliteTransaction: RoomOrmliteTransaction
    ) {
        // The row is written before it is registered, and both happen inside the one Room
        // transaction opened by @Transaction.
        _update(video)
        ormliteTransaction.register(video)
    }

    @Transaction
    open fun upsert(
        video: VideoRoom,
        ormliteTransaction: RoomOrmliteTransaction
    ) {
        // With OnConflictStrategy.IGNORE, insert returns -1 when a row with the same key exists,
        // and that case is then handled by update.
        val rowId = insert(video)
        if (rowId == -1L) {
            update(video, ormliteTransaction)
        }
    }

    @Update
    abstract fun _update(video: VideoRoom)

    /**
     * Calls with two arguments, as in delete and purgeFromCache, resolve to the open upsert above,
     * not this one.
     */
    @Upsert
    abstract fun upsert(video: VideoRoom): Long

    @Query("SELECT * FROM video")
    abstract suspend fun all(): List<VideoRoom>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(video: VideoRoom): Long

    @Query("SELECT * FROM video WHERE _id = :vxid")
    abstract suspend fun getBy(vxid: VideoXid): VideoRoom?

    @Query("SELECT * FROM video WHERE _id = :xid")
    abstract fun getByXid(xid: String): Flow<VideoRoom?>

    /**
     * Counts only messages whose _deleted flag is 0, so messages that are already soft-deleted do
     * not block cleanup.
     */
    @Query("SELECT count(*) FROM message WHERE _video_id = :videoXid AND _deleted = 0")
    abstract fun getMessageCountForCleanup(videoXid: String): Flow<Int>

    @Transaction
    open suspend fun delete(
        video: VideoRoom,
        ormliteTransaction: RoomOrmliteTransaction
    ): Boolean {

        // first() takes a single snapshot of the count instead of observing it.
        val messageCount = getMessageCountForCleanup(video.xid).first()
        if (messageCount == 0) {
            // The row is kept and marked deleted. For example, a count of 0 saves the copy and
            // returns true, while a count of 3 logs, leaves the row unchanged and returns false.
            upsert(
                video.copy(
                    deleted = true,
                    localThumbReady = false,
                    downloadedFileSize = 0L,
                )
                ,
                ormliteTransaction
            )
            return true
        } else {
            log.info("video ${video.xid} is still attached to $messageCount messages, aborting delete!")
            return false
        }
    }

    @Transaction
    open suspend fun purgeFromCache(
        video: VideoRoom,
        ormliteTransaction: RoomOrmliteTransaction
    ) {
        // Only the download state and size are reset. Every other field of the copy is saved
        // unchanged.
        upsert(
            video.copy(
                videoDownloadState = VideoDownloadState.READY,
                downloadedFileSize = 0L,
            ),
            ormliteTransaction
        )
    }
}
