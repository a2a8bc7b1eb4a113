/*
 * Room DAO for a single settings row: seed creates it, and both album-privacy queries address only
 * the row with id 1.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSettings

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import co.prisator.datalayer.seconds.data.AlbumPrivacy
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSettingsRoom

import kotlinx.coroutines.flow.Flow

@Dao
abstract class SecondsSettingsDao {
    /**
     * The IGNORE strategy makes repeat seeding leave an existing row untouched rather than
     * resetting it.
     */
    suspend fun seed() {
        insert(SecondsSettingsRoom())
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(settings: SecondsSettingsRoom)

    /**
     * Emits null when the row is missing as well as when its column is NULL.
     */
    @Query("SELECT albumPrivacy FROM SecondsSettingsRoom WHERE id = 1")
    abstract fun getAlbumPrivacySetting(): Flow<AlbumPrivacy?>

    /**
     * Changes nothing if that row was never seeded.
     */
    @Query("UPDATE SecondsSettingsRoom SET albumPrivacy = :albumPrivacy WHERE id = 1")
    abstract suspend fun updateAlbumPrivacySetting(albumPrivacy: AlbumPrivacy)
}
