/*
 * Room data-access object for the secondssubscriber table, with single-row reads and writes plus
 * process, which syncs the table with a SecondsSubscribersDTO. process first prunes rows, then
 * stores each subscriber's user through userDao and upserts the subscriber row with the returned
 * user id, all in one transaction. Reads come back as Flows that Room re-runs when the table
 * changes.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSubscriber

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import co.prisator.datalayer.seconds.data.SecondsSubscribersDTO
import co.prisator.datalayer.user.UserDao
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSubscriberRoom

import kotlinx.coroutines.flow.Flow

@Dao
abstract class SecondsSubscriberDao {
    /**
     * Read from the shared RoomStack database on each access, not held in a field.
     */
    val userDao: UserDao get() = RoomStack.database.userDao

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(entity: SecondsSubscriberRoom): Long

    @Update
    abstract suspend fun update(entity: SecondsSubscriberRoom)

    // Insert, falling back to an update when the row already exists
    @Transaction
    open suspend fun upsert(entity: SecondsSubscriberRoom) {
        val result = insert(entity)
        // With IGNORE, Room returns -1 when a conflict skipped the insert; only then does the
        // update run, matching the row by primary key.
        if (result == -1L) update(entity)
    }

    @Transaction
    open suspend fun process(subscriberInfo: SecondsSubscribersDTO) {
        // Pruning runs before the upserts in the same transaction, so it never removes rows
        // written below.
        deleteAllExcept(subscriberInfo.subscribers.map { it.subscriberXid })

        subscriberInfo.subscribers.forEach { secondsSubscriberDTO ->
            val userId =
                userDao.process(secondsSubscriberDTO.user)
            upsert(
                SecondsSubscriberRoom(
                    secondsSubscriberDTO,
                    userId
                )
            )
        }
    }

    @Query("DELETE FROM secondssubscriber where subscriberXid = :subscriberXid")
    abstract suspend fun delete(subscriberXid: String)

    @Query("SELECT COUNT(_subscriber_id) FROM secondssubscriber")
    abstract fun count(): Flow<Int>

    @Query("DELETE FROM secondssubscriber WHERE _subscriber_id NOT IN (:subscriberXids)")
    abstract suspend fun deleteAllExcept(subscriberXids: List<String>)

    /**
     * Emits null while no row has this subscriberXid.
     */
    @Query("SELECT * FROM secondssubscriber where subscriberXid = :subscriberXid")
    abstract fun findByXid(subscriberXid: String): Flow<SecondsSubscriberRoom?>

    @Query("UPDATE secondssubscriber SET _viewedAtUTC = :viewedAt where subscriberXid = :subscriberXid")
    abstract suspend fun updateViewedAt(subscriberXid: String, viewedAt: Long)

    @Query("SELECT * FROM secondssubscriber")
    abstract fun getAll(): Flow<List<SecondsSubscriberRoom>>
}
