/*
 * Room entity for a test drive keyed by `xid`, with its offer, start, end and accept-by times. The
 * two flags default to 0, so rows lacking them read as false.
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

import java.time.Instant

@Entity(tableName = "TestDriveRoom", primaryKeys = ["xid"])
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
