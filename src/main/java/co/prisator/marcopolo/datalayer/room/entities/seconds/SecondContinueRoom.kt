/*
 * Room entity that stores, for each publisherXid as primary key, a pair of Long values named
 * olderThan and newerThan.
 */
package co.prisator.marcopolo.datalayer.room.entities.seconds

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "SecondContinueRoom")
data class SecondContinueRoom(
    @PrimaryKey
    val publisherXid: String,
    val olderThan: Long,
    val newerThan: Long
)
