/*
 * Room DAO for the `video` table that writes rows through `upsert` and passes updated rows to a
 * `RoomOrmliteTransaction`. `upsert` first tries an insert that ignores conflicts, then falls back
 * to `update`, which also registers the row with the transaction. `delete` and `purgeFromCache`
 * never remove a row. They upsert a flagged copy instead. `ormLiteClass` and `tableName` tie this
 * DAO to the OrmLite `Video` table.
 */
package co.prisator.marcopolo.datalayer.repository.video

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import co.prisator.marcopolo.datalayer.repository.RoomOrmliteTransaction
import co.prisator.marcopolo.datalayer.room.ORMLiteRefreshableDao
import co.prisator.marcopolo.datalayer.room.entities.VideoRoom
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.utils.log

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

@Dao
abstract class VideoDao: ORMLiteRefreshableDao {
    override val ormLiteClass: Class<*>
        get() = Video::class.java
    override val tableName: String
        get() = "video"

    @Query("SELECT * FROM video WHERE _id = :xid")
    abstract fun getByXid(xid: String): Flow<VideoRoom?>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(video: VideoRoom): Long

    @Update
    abstract fun _update(video: VideoRoom)

    @Transaction
    open fun update(video: VideoRoom, ormliteTransaction: RoomOrmliteTransaction) {
        _update(video)
        ormliteTransaction.register(video)
    }

    @Transaction
    open fun upsert(video: VideoRoom, ormliteTransaction: RoomOrmliteTransaction) {
        // With IGNORE, insert returns -1 when a row with the same primary key already exists, so
        // only then is the update path taken.
        if (insert(video) == -1L) {
            // insert was ignored because the row already exists
            update(video, ormliteTransaction)
        }
    }

    @Transaction
    open suspend fun delete(room: VideoRoom, transaction: RoomOrmliteTransaction): Boolean {
        // first() reads the current count once instead of collecting the flow.
        val messageCount = getMessageCountForCleanup(room.xid).first()
        // The video is marked deleted only when no undeleted message references it; otherwise the
        // row is left unchanged.
        if (messageCount == 0) {
            upsert(
                room.copy(
                    _pendingDelete = true,
                    _saved = false,
                    _downloaded = false,
                    _networkVersion = 0L,
                    _deleted = true
                ),
                transaction
            )

            return true
        } else {
            log.info("video ${room.xid} is still attached to $messageCount messages, aborting delete!")
            return false
        }
    }

    @Transaction
    open suspend fun purgeFromCache(room: VideoRoom, transaction: RoomOrmliteTransaction) {
        // Unlike delete, this skips the message check and sets the download state back to READY.
        upsert(
            room.copy(
                _downloadState = Video.VideoDownloadState.READY,
                _downloaded = false,
                _networkVersion = 0L,
                _deleted = true
            ),
            transaction
        )
    }

    /**
     * Messages flagged deleted are not counted, so they do not block a delete.
     */
    @Query("SELECT count(*) FROM message WHERE _video_id = :videoXid AND _deleted = 0")
    abstract fun getMessageCountForCleanup(videoXid: String): Flow<Int>
}
