/*
 * Stores each record event as its own Room row, with the same columns as the playback event table.
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Unlike the playback entity, messageId has no Kotlin default, so callers must pass it. An id of 0
 * again lets SQLite assign the next row id.
 */
@Entity(tableName = TABLE_NAME_RECORD_EVENT)
public class RecordEventRoom(

    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    public val id: Int,

    @ColumnInfo(name = "_created_at", defaultValue = "0")
    public val createdAt: Long = 0L,

    @ColumnInfo(name = "_message_id")
    public val messageId: String?,

    @ColumnInfo(name = "_seconds_duration", defaultValue = "0")
    public val duration: Long = 0L,

    @ColumnInfo(name = "_hydrated", defaultValue = "1")
    public val isHydrated: Boolean? = true
)

public const val TABLE_NAME_RECORD_EVENT = "recordevent"
