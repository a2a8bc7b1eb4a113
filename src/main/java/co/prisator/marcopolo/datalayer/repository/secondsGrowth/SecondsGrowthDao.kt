/*
 * Declares the Room access for one SecondsGrowthRoom record, always addressed as id 1: one insert,
 * two reads of that row and three column updates.
 */
package co.prisator.marcopolo.datalayer.repository.secondsGrowth

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsGrowthRoom

import kotlinx.coroutines.flow.Flow

@Dao
abstract class SecondsGrowthDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(growthModel: SecondsGrowthRoom)

    /**
     * Inserts a default-constructed row; with IGNORE, a repeat call leaves an existing row with
     * the same id unchanged.
     */
    suspend fun seed() {
        insert(SecondsGrowthRoom())
    }

    /**
     * Not suspending, so it blocks the calling thread.
     */
    @Query("SELECT * FROM SecondsGrowthRoom WHERE id = 1")
    abstract fun fetchGrowthModel(): SecondsGrowthRoom

    /**
     * Emits again each time the table is written.
     */
    @Query("SELECT * FROM SecondsGrowthRoom WHERE id = 1")
    abstract fun getGrowthModel(): Flow<SecondsGrowthRoom>

    @Query("UPDATE SecondsGrowthRoom SET userState = :userState WHERE id = 1")
    abstract suspend fun setUserState(userState: SecondsGrowthRoom.UserState)

    @Query("UPDATE SecondsGrowthRoom SET viralSource = :viralSource WHERE id = 1")
    abstract suspend fun setViralSource(viralSource: SecondsGrowthRoom.ViralSource)

    @Query("UPDATE SecondsGrowthRoom SET referrer = :referrer, referringUserXid = :referringUserXid WHERE id = 1")
    abstract suspend fun setReferrer(referrer: SecondsGrowthRoom.Referrer, referringUserXid: String?)
}
