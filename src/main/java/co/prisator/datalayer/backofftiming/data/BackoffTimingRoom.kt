/*
 * Room entity for one backoff timing row; RoomBackoffTimingBridge reads its nullable retry,
 * backoff and failure columns as 0.
 */
package co.prisator.datalayer.backofftiming.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room generate the key on insert.
 */
@Entity(tableName = "backofftiming")
data class BackoffTimingRoom(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Int = 0,
    @ColumnInfo(name = "_retryTime")
    val retryTime: Long? = null,
    @ColumnInfo(name = "_backoffSeconds")
    val backoffSeconds: Int? = null,
    @ColumnInfo(name = "_failureCount")
    val failureCount: Int? = null,
    @ColumnInfo(name = "_hydrated")
    val isHydrated: Boolean = false
)
