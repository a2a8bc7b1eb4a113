/*
 * Defines one stored test drive row for Room, keyed by xid; the nullable instants are empty for
 * stages the drive has not reached yet.
 */
package co.prisator.datalayer.testDrives.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.time.Instant

@Entity(
    tableName = "TestDriveRoom",
    primaryKeys = ["xid"]
)
/**
 * The two columns with defaultValue "0" read as false when SQL inserts a row without giving them.
 */
data class TestDriveRoom(
    val xid: String,
    val name: String,
    val isGifted: Boolean,
    val canOfferAt: Instant,
    val offeredAt: Instant?,
    val startedAt: Instant?,
    val endsAt: Instant?,
    val acceptBy: Instant?,
    val daysLength: Long,
    @ColumnInfo(defaultValue = "0")
    val activatedOnDevice: Boolean,
    @ColumnInfo(defaultValue = "0")
    var isCancelled: Boolean
)
