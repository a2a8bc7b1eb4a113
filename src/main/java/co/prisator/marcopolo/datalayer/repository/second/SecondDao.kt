/*
 * Stores each publisher's Seconds as SecondRoom rows keyed by publisherXid and secondXid, and
 * keeps one SecondContinueRoom paging cursor per publisher. Reads return Flows or a PagingSource,
 * so callers see updates when the tables change; the default methods take a one-time snapshot with
 * first(). Sync data enters through process, which deletes removed xids, upserts each second or
 * card, flags rows as timeline ready and then merges the cursor. upsert relies on an IGNORE insert
 * returning -1 for an existing row and then falls back to a partial update.
 */
package co.prisator.marcopolo.datalayer.repository.second

import androidx.annotation.VisibleForTesting
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import co.prisator.datalayer.seconds.data.CardDTO
import co.prisator.datalayer.seconds.data.SecondDTO
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.seconds.data.SecondUpdate
import co.prisator.datalayer.seconds.data.SecondsDTO
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondContinueRoom
import co.prisator.marcopolo.models.Video
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

@Dao
interface SecondDao {

    @Query("SELECT * FROM SecondRoom where publisherXid = :publisherXid")
    fun getAllForPublisher(publisherXid: String): Flow<List<SecondRoom>>

    /**
     * Returns the most up to date version of the timeline Paging
     */
    @Query("SELECT * FROM SecondRoom WHERE publisherXid = :publisherXid AND isTimelineReady = 1 ORDER BY added DESC")
    fun getTimelineReadyDesc(publisherXid: String): PagingSource<Int, SecondRoom>

    /**
     * Exposes the same Room source with SecondIntf as the element type; generics are erased, so
     * the cast checks no items at runtime.
     */
    fun getTimelineReady(publisherXid: String): PagingSource<Int, SecondIntf> =
        getTimelineReadyDesc(publisherXid) as PagingSource<Int, SecondIntf>

    /**
     * Returns a live count of all Seconds of the publisher
     */
    @Query("SELECT COUNT(secondXid) FROM SecondRoom WHERE publisherXid = :publisherXid")
    fun getCount(publisherXid: String): Flow<Int>

    /**
     * Returns a live count of the Seconds AFTER some date that are timeline ready
     */
    @Query("SELECT COUNT(secondXid) FROM SecondRoom where publisherXid = :publisherXid AND added > :after AND isTimelineReady = '1'")
    fun getTimelineReadyCountAfterDate(publisherXid: String, after: Long): Flow<Int>

    /**
     * Same filter as getAddedAfterDate but in the opposite order. With rows added at 1 to 10,
     * after 3 and limit 2, this returns 10 and 9, while getAddedAfterDate returns 4 and 5.
     */
    @Query("SELECT * FROM SecondRoom WHERE publisherXid = :publisherXid AND added > :after ORDER BY added DESC LIMIT :limit")
    fun getLatestAfterDate(publisherXid: String, after: Long, limit: Int): Flow<List<SecondRoom>>

    @Query("SELECT * FROM SecondRoom WHERE publisherXid = :publisherXid AND added > :after ORDER BY added ASC LIMIT :limit")
    fun getAddedAfterDate(publisherXid: String, after: Long, limit: Int): Flow<List<SecondRoom>>

    /**
     * Emits null when the publisher has no rows.
     */
    @Query("SELECT added FROM SecondRoom WHERE publisherXid = :publisherXid ORDER BY added DESC LIMIT 1")
    fun getLatestSecondDate(publisherXid: String): Flow<Instant?>

    @Query("SELECT * FROM SecondRoom where publisherXid = :publisherXid AND secondXid = :secondXid LIMIT 1")
    fun get(publisherXid: String, secondXid: String): Flow<SecondRoom?>

    @Query("SELECT * FROM SecondRoom WHERE publisherXid = :publisherXid ORDER BY added DESC LIMIT :limit")
    fun getOrderedByAddedDescending(publisherXid: String, limit: Int): Flow<List<SecondRoom>>

    @Query("SELECT * FROM SecondRoom WHERE publisherXid = :publisherXid ORDER BY added ASC")
    fun getAllOrderedByAddedAscending(publisherXid: String): Flow<List<SecondRoom>>

    @Query(
        """
        SELECT * FROM SecondRoom
        WHERE publisherXid = :publisherXid AND added <= :beforeCutoff
        ORDER BY added DESC LIMIT :limit
        """
    )
    /**
     * Unlike the date queries above, the cutoff is inclusive, so a row added exactly at
     * beforeCutoff is returned.
     */
    fun getOrderedByAddedDescending(publisherXid: String, limit: Int, beforeCutoff: Instant): Flow<List<SecondRoom>>

    /**
     * Room maps the first row of the ordered result, so this emits the oldest pending upload, or
     * null when none remain.
     */
    @Query("SELECT * FROM SecondRoom WHERE uploadNeeded = '1' AND willNotUpload = '0' ORDER BY added ASC")
    fun getNextPendingUpload(): Flow<SecondRoom?>

    /**
     * Under IGNORE, a conflicting row is left unchanged and the returned rowId is -1, which upsert
     * checks.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entity: SecondRoom): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(vararg entity: SecondRoom)

    /**
     * REPLACE lets process overwrite the stored cursor on each merge.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: SecondContinueRoom): Long

    @Update(entity = SecondRoom::class)
    suspend fun update(entity: SecondUpdate)

    @Delete
    suspend fun delete(entity: SecondRoom)

    /**
     * Not suspending; clearPublisher calls it inside its transaction.
     */
    @Delete
    fun delete(entitites: List<SecondRoom>)

    /**
     * Leaves SecondContinueRoom untouched; clearPublisher clears both.
     */
    @Query("DELETE FROM SecondRoom WHERE publisherXid = :publisherXid")
    suspend fun deleteAllForPublisher(publisherXid: String)

    /**
     * Scoped to the publisher, so the same xid under another publisher survives.
     */
    @Query("DELETE FROM SecondRoom WHERE secondXid IN (:xids) AND publisherXid = :publisherXid")
    suspend fun deleteAllForXids(xids: List<String>, publisherXid: String)

    @Query("DELETE FROM SecondContinueRoom WHERE publisherXid = :publisherXid")
    suspend fun deleteSecondsContinueForPublisher(publisherXid: String)

    // Unlike the other getLatest... ones, this one takes no date to start pagination at
    @Query("SELECT * FROM SecondRoom WHERE publisherXid = :publisherXid AND isTimelineReady = 1 ORDER BY added DESC LIMIT :limit")
    fun getLatestTimelineReady(publisherXid: String, limit: Int): Flow<List<SecondRoom>>

    /**
     * Finds the row distance+1 places newer than the anchor: distance 0 gives the next newer
     * second. Emits null if the anchor is missing, because the subquery yields NULL and the
     * comparison fails, or if too few newer rows exist.
     */
    @Query(
        """
        SELECT * FROM SecondRoom
        WHERE publisherXid = :publisherXid AND added > (
            SELECT added FROM SecondRoom WHERE publisherXid = :publisherXid AND secondXid = :secondXid
        )
        ORDER BY added ASC
        LIMIT 1
        OFFSET :distance
        """
    )
    fun getSecondWithAddedAscendingDistanceFromSecond(
        secondXid: String,
        publisherXid: String,
        distance: Int
    ): Flow<SecondRoom?>

    /**
     * Empties SecondRoom for every publisher but keeps all continue cursors.
     */
    @VisibleForTesting
    @Query("DELETE FROM SecondRoom")
    suspend fun nuke()

    /**
     * @param limit -1 for all.
     */
    @Transaction
    suspend fun clearPublisher(publisherXid: String, limit: Int = -1) {
        // A negative limit wipes the publisher. Otherwise only the newest limit rows go: limit 20
        // removes the 20 most recent, and limit 0 removes nothing.
        if (limit < 0) {
            deleteAllForPublisher(publisherXid)
        } else {
            // first() takes the current list and stops collecting, so the delete acts on a fixed
            // snapshot.
            val secondsToDelete = getOrderedByAddedDescending(publisherXid, limit).first()
            delete(secondsToDelete)
        }
        // The cursor is cleared in both branches, even when older rows remain.
        deleteSecondsContinueForPublisher(publisherXid) // don't leave dangling
    }

    @Transaction
    suspend fun process(
        secondsInfo: SecondsDTO,
        publisherXid: String,
        isTimelineReady: Boolean
    ) {
        // Deletions run before upserts in the same transaction, so an xid both deleted and sent is
        // reinserted.
        if (secondsInfo.deleted.isNotEmpty()) {
            deleteAllForXids(secondsInfo.deleted, publisherXid)
        }

        for (secondOrCardInfo in secondsInfo.getSecondsAndCards()) {
            val transformed = when (secondOrCardInfo) {
                is SecondsDTO.Type.Second -> {
                    val second = secondOrCardInfo.second
                    processSecondUpsert(second, publisherXid, isTimelineReady)
                }
                is SecondsDTO.Type.Card -> {
                    val card = secondOrCardInfo.card
                    processCardUpsert(card, publisherXid, isTimelineReady)
                }
            }

            // Also flags rows that took the update path; this method only ever sets the flag and
            // never clears it.
            if (isTimelineReady) {
                markAsTimelineReady(transformed.secondXid, transformed.publisherXid)
            }
        }

        if (!isTimelineReady) {
            return // Do not insert a continue state if we're not timeline ready
        }

        // Merge rule: newerThan keeps the larger value, and olderThan keeps the smallest non-zero
        // value, where 0 means unset.
        val oldSecondContinue = getSecondContinueForPublisher(publisherXid).first()

        // defaults at 0
        val oldNewer = oldSecondContinue?.newerThan ?: 0L
        val oldOlder = oldSecondContinue?.olderThan ?: 0L
        val newContinue = secondsInfo.continueValue

        // Example: stored 100 and incoming 150 give 150; incoming 80 keeps 100.
        val newNewer = if (oldNewer < newContinue.newerThan) newContinue.newerThan else oldNewer
        val newOlder = when {
            // Example: stored 50 and incoming 40 give 40; incoming 0 keeps 50; stored 0 and
            // incoming 40 give 40.
            newContinue.olderThan != 0L && (oldOlder == 0L || oldOlder > newContinue.olderThan) -> newContinue.olderThan
            else -> oldOlder // If the oldOlder is smaller or no new value is given, use it
        }

        // The values have not changed
        if (newOlder == oldOlder && newNewer == oldNewer) {
            // Skips the REPLACE write when neither bound moved.
            return
        }

        insert(
            SecondContinueRoom(
                publisherXid,
                olderThan = newOlder,
                newerThan = newNewer
            )
        )
    }

    @Query("SELECT * FROM SecondContinueRoom WHERE publisherXid = :publisherXid")
    fun getSecondContinueForPublisher(publisherXid: String): Flow<SecondContinueRoom?>

    suspend fun processSecondUpsert(
        secondInfo: SecondDTO,
        publisherXid: String,
        isTimelineReady: Boolean
    ): SecondRoom {
        // The video is registered by xid and read token before the row that refers to it is
        // stored.
        secondInfo.video?.let { video ->
            Video.createOrUpdateByXid(video.videoXid, video.readToken)
        }
        val newSecond = SecondRoom(
            secondInfo,
            publisherXid,
            isTimelineReady
        )

        // The returned object is the one just built, not a fresh read of the stored row after the
        // update path.
        upsert(newSecond)

        return newSecond
    }

    suspend fun processCardUpsert(
        cardInfo: CardDTO,
        publisherXid: String,
        isTimelineReady: Boolean
    ): SecondRoom {
        val newSecond = SecondRoom(
            cardInfo,
            publisherXid,
            isTimelineReady
        )

        upsert(newSecond)

        return newSecond
    }

    /**
     * Storing the digest also clears uploadNeeded, which removes the row from
     * getNextPendingUpload.
     */
    @Query("UPDATE SecondRoom SET digest = :digest, uploadNeeded = '0' WHERE secondXid = :secondXid AND publisherXid = :publisherXid")
    suspend fun updateDigestAndUploadNeeded(
        secondXid: String,
        publisherXid: String,
        digest: String
    )

    /**
     * Wrapping insert and update together keeps another write from landing between the conflict
     * check and the update.
     */
    @Transaction
    suspend fun upsert(second: SecondRoom) {
        // If inserting with IGNORE strategy returns -1, that means the row already exists
        if (insert(second) == -1L) {
            update(second.updateModel)
        }
    }

    /**
     * Excludes the row from getNextPendingUpload while uploadNeeded stays set.
     */
    @Query("UPDATE SecondRoom SET willNotUpload = '1' WHERE secondXid = :secondXid AND publisherXid = :publisherXid")
    suspend fun markWillNotUpload(secondXid: String, publisherXid: String)

    @Query("UPDATE SecondRoom SET uploadNeeded = '0' WHERE secondXid = :secondXid AND publisherXid = :publisherXid")
    suspend fun markAsUploaded(secondXid: String, publisherXid: String)

    /**
     * Sets the flag only; rows that match nothing are silently unaffected.
     */
    @Query("UPDATE SecondRoom SET isTimelineReady = '1' WHERE secondXid = :secondXid AND publisherXid = :publisherXid")
    suspend fun markAsTimelineReady(secondXid: String, publisherXid: String)
}
