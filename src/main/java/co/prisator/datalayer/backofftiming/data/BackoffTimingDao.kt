/*
 * Room data-access object for the backofftiming table, with rows keyed by _id. Single-row reads,
 * updates and deletes are suspend calls, and one lookup is also exposed as a Flow that re-emits
 * when the table changes.
 */
package co.prisator.datalayer.backofftiming.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
abstract class BackoffTimingDao {
    /**
     * REPLACE means an insert whose _id already exists overwrites that row; the returned Long is
     * the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(backoffTiming: BackoffTimingRoom): Long

    /**
     * Matching no row deletes nothing and does not throw.
     */
    @Query("DELETE FROM backofftiming WHERE _id = :id")
    abstract suspend fun deleteById(id: Int)

    @Query("SELECT * FROM backofftiming WHERE _id = :id")
    abstract suspend fun getById(id: Int): BackoffTimingRoom?

    @Query("SELECT * FROM backofftiming WHERE _id = :id")
    abstract fun getByIdFlow(id: Int): Flow<BackoffTimingRoom>

    @Update
    abstract suspend fun update(backoffTiming: BackoffTimingRoom)

    @Delete
    abstract suspend fun delete(backoffTiming: BackoffTimingRoom)

    /**
     * Removes every row in the table.
     */
    @Query("DELETE FROM backofftiming")
    abstract suspend fun deleteAll()
}
