/*
 * Maps each playback event, a message id with a duration and a creation time, to its own Room row.
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = TABLE_NAME_PLAYBACK_EVENT)
public class PlaybackEventRoom(

    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    public val id: Int,

    @ColumnInfo(name = "_created_at", defaultValue = "0")
    public val createdAt: Long = 0L,

    @ColumnInfo(name = "_message_id")
    public val messageId: String? = null,

    @ColumnInfo(name = "_seconds_duration", defaultValue = "0")
    public val duration: Long = 0L,

    @ColumnInfo(name = "_hydrated", defaultValue = "1")
    public val isHydrated: Boolean? = true
)

public const val TABLE_NAME_PLAYBACK_EVENT = "playbackevent"
