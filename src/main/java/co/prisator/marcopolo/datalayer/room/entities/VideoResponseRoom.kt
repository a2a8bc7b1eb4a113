/*
 * Defines the Room table for video responses, keyed by a string id the caller supplies. Each row
 * holds the creation time, message, creator and video references, and state flags.
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

const val TABLE_NAME_VIDEO_RESPONSE = "videoresponse"

@Entity(
    tableName = TABLE_NAME_VIDEO_RESPONSE
)
/**
 * The boolean SQL defaults are stored as 0 or 1, matching the Kotlin defaults. A new row starts
 * unwatched and hydrated, with deleted, put, putNeeded and acknowledged all false.
 */
class VideoResponseRoom(
    @ColumnInfo(name = "_id") @PrimaryKey val id: String,
    @ColumnInfo(name = "_createdAt", defaultValue = "0") val createdAt: Long = 0L,
    @ColumnInfo(name = "_deleted", defaultValue = "0") val deleted: Boolean = false,
    @ColumnInfo(name = "_put", defaultValue = "0") val put: Boolean = false,
    @ColumnInfo(name = "_putNeeded", defaultValue = "0") val putNeeded: Boolean = false,
    @ColumnInfo(name = "_messageXID") val messagexid: String? = null,
    @ColumnInfo(name = "_creatorXID") val creatorXid: String? = null,
    @ColumnInfo(name = "_video_id") val videoId: String? = null,
    @ColumnInfo(name = "_acknowledged", defaultValue = "0") val acknowledged: Boolean = false,
    @ColumnInfo(name = "_unwatched", defaultValue = "1") val unwatched: Boolean = true,
    @ColumnInfo(name = "_hydrated", defaultValue = "1") val isHydrated: Boolean? = true
)
