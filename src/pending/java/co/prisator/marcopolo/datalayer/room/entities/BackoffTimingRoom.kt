/*
 * Describes one backoff timing row with a generated integer id, a retry time, a backoff length in
 * seconds, a failure count and a hydrated flag.
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

const val TABLE_NAME_BACKOFF_TIMING = "backofftiming"

/**
 * The three timing columns are nullable and have no SQL default, so a row may hold none of them.
 */
@Entity(tableName = TABLE_NAME_BACKOFF_TIMING)
class BackoffTimingRoom(@PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Int,
                        @ColumnInfo(name = "_retryTime") val retryTime: Long?,
                        @ColumnInfo(name = "_backoffSeconds") val backoffSeconds: Int?,
                        @ColumnInfo(name = "_failureCount") val failureCount: Int?,
                        @ColumnInfo(name = "_hydrated") val isHydrated: Boolean = false)
