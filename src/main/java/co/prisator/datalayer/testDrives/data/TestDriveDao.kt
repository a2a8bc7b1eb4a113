/*
 * Mirrors the server's test drives in Room's TestDriveRoom table and exposes checks on them as
 * Flows that Room re-runs when the table changes. Every write ends in a REPLACE insert keyed by
 * xid, and toRoom turns the DTOs' epoch seconds into Instants. The time checks compare the columns
 * with the current epoch seconds from SQLite's strftime('%s').
 */
package co.prisator.datalayer.testDrives.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Test drives known to this device, one row per xid. Server copies replace the stored row; the
 * activatedOnDevice flag is only known locally, so it is carried over from the stored row.
 */
@Dao
abstract class TestDriveDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(entity: TestDriveRoom)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(entity: Array<out TestDriveRoom>)

    /**
     * Replaces every stored test drive with the server's list.
     */
    @Transaction
    open suspend fun sync(info: TestDrivesSyncDTO) {
        // This is read before nuke wipes the rows. With one lookup per incoming xid, the flag
        // survives only for drives still in the server list: if stored A is activated and the list
        // holds A and B, then A gets true and B gets false.
        val activated = info.testDrives
            .filter { get(it.xid).first()?.activatedOnDevice == true }
            .map { it.xid }
            .toSet()
        // This runs inside the transaction with the insert, so the delete and the new rows commit
        // together.
        nuke()
        // Rows missing from the server list are dropped, and an empty list leaves the table empty.
        insert(info.testDrives.map { it.toRoom(activatedOnDevice = it.xid in activated) }.toTypedArray())
    }

    /**
     * A test drive this device created is the one activated on it.
     */
    open suspend fun create(testDrive: TestDriveDTO) {
        insert(testDrive.toRoom(activatedOnDevice = true))
    }

    open suspend fun update(testDrive: TestDriveDTO) {
        // A drive that is not yet stored gets false.
        insert(testDrive.toRoom(activatedOnDevice = get(testDrive.xid).first()?.activatedOnDevice ?: false))
    }

    open suspend fun cancel(testDrive: TestDriveRoom) {
        // Only isCancelled changes. Every other field comes from the given row, not from a fresh
        // read.
        insert(testDrive.copy(isCancelled = true))
    }

    /**
     * The range is inclusive at both ends, and a row with a null startedAt or endsAt never
     * matches.
     */
    @Query("SELECT EXISTS(SELECT * FROM TestDriveRoom WHERE strftime('%s', CURRENT_TIMESTAMP) BETWEEN startedAt AND endsAt AND isCancelled = 0)")
    abstract fun isOnAnyTestDrive(): Flow<Boolean>

    @Query("SELECT * FROM TestDriveRoom WHERE strftime('%s', CURRENT_TIMESTAMP) BETWEEN startedAt AND endsAt AND isCancelled = 0 LIMIT 1")
    abstract fun activeTestDrive(): Flow<TestDriveRoom?>

    @Query("SELECT EXISTS(SELECT * FROM TestDriveRoom WHERE name = :name)")
    abstract fun testDriveExists(name: String): Flow<Boolean>

    @Query("SELECT * FROM TestDriveRoom WHERE name = :name AND strftime('%s', CURRENT_TIMESTAMP) >= canOfferAt AND offeredAt IS NULL AND isCancelled = 0 LIMIT 1")
    abstract fun offerableTestDrive(name: String): Flow<TestDriveRoom?>

    /**
     * Unlike offerableTestDrive, this is true even before canOfferAt arrives.
     */
    @Query("SELECT EXISTS(SELECT * FROM TestDriveRoom WHERE name = :name AND canOfferAt IS NOT NULL AND offeredAt IS NULL AND isCancelled = 0)")
    abstract fun testDriveIsWaitingToBeOffered(name: String): Flow<Boolean>

    /**
     * This ignores isCancelled, so a cancelled drive that has started still counts.
     */
    @Query("SELECT EXISTS(SELECT * FROM TestDriveRoom WHERE name = :name AND startedAt IS NOT NULL)")
    abstract fun testDriveHasAlreadyBeenRedeemed(name: String): Flow<Boolean>

    /**
     * Only drives activated on this device whose end time has passed match.
     */
    @Query("SELECT * FROM TestDriveRoom WHERE name = :name AND endsAt IS NOT NULL AND activatedOnDevice = '1' AND strftime('%s', CURRENT_TIMESTAMP) >= endsAt AND isCancelled = 0 LIMIT 1")
    abstract fun testDriveWaitingForEndUXToBeShown(name: String): Flow<TestDriveRoom?>

    @Query("SELECT * FROM TestDriveRoom WHERE canOfferAt IS NOT NULL AND offeredAt IS NULL AND isCancelled = 0")
    abstract fun testDrivesWaitingToBeOffered(): Flow<List<TestDriveRoom>>

    @Query("SELECT * FROM TestDriveRoom where xid = :xid LIMIT 1")
    abstract operator fun get(xid: String): Flow<TestDriveRoom?>

    @Query("DELETE FROM TestDriveRoom")
    abstract suspend fun nuke()
}

/**
 * Server times are whole epoch seconds.
 */
private fun TestDriveDTO.toRoom(activatedOnDevice: Boolean) = TestDriveRoom(
    xid = xid,
    name = name,
    isGifted = isGifted,
    canOfferAt = Instant.ofEpochSecond(canOfferAt),
    offeredAt = offeredAt?.let(Instant::ofEpochSecond),
    startedAt = startedAt?.let(Instant::ofEpochSecond),
    endsAt = endsAt?.let(Instant::ofEpochSecond),
    acceptBy = acceptBy?.let(Instant::ofEpochSecond),
    daysLength = daysLength,
    activatedOnDevice = activatedOnDevice,
    isCancelled = isCancelled,
)
