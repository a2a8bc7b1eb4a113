/*
 * Room entity holding Seconds settings in a row whose id defaults to 1, with a nullable
 * albumPrivacy that defaults to null.
 */
package co.prisator.marcopolo.datalayer.room.entities.seconds

import androidx.room.Entity
import androidx.room.PrimaryKey
import co.prisator.datalayer.seconds.data.AlbumPrivacy

@Entity(tableName = "SecondsSettingsRoom")
class SecondsSettingsRoom(
    @PrimaryKey(autoGenerate = false)
    val id: Long = 1,
    val albumPrivacy: AlbumPrivacy? = null,
)
