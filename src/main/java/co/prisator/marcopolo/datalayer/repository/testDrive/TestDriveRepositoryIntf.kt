/*
 * Defines the contract for test drive data. Members that return Flow are streams to observe, and
 * those taking a TestDriveType are scoped to that type. Suspend members change data. create and
 * update report failure through Result. cancel, deleteAll and sync return nothing, so callers
 * cannot see whether they succeeded.
 */
package co.prisator.marcopolo.datalayer.repository.testDrive

import co.prisator.hbmx.mp.TestDrivesInfo
import co.prisator.datalayer.testDrives.data.TestDriveRoom
import java.time.Instant
import kotlinx.coroutines.flow.Flow

interface TestDriveRepositoryIntf {
    fun isOnAnyTestDrive(): Flow<Boolean>
    fun activeTestDrive(): Flow<TestDriveRoom?>
    fun testDriveExists(type: TestDriveType): Flow<Boolean>
    fun offerableTestDrive(type: TestDriveType): Flow<TestDriveRoom?>
    fun testDriveIsWaitingToBeOffered(type: TestDriveType): Flow<Boolean>
    fun testDriveHasAlreadyBeenRedeemed(type: TestDriveType): Flow<Boolean>
    fun testDriveWaitingForEndUXToBeShown(type: TestDriveType): Flow<TestDriveRoom?>
    fun testDrivesWaitingToBeOffered(): Flow<List<TestDriveRoom>>

    suspend fun deleteAll()
    suspend fun sync(info: TestDrivesInfo)

    suspend fun create(
        type: TestDriveType,
        userId: String,
        isGifted: Boolean,
        canOfferAt: Instant,
        offeredAt: Instant?,
        startedAt: Instant?,
        acceptBy: Instant?
    ): Result<Unit>

    suspend fun update(xid: String, offeredAt: Instant?, startedAt: Instant?, isCancelled: Boolean): Result<Unit>
    suspend fun cancel(testDrive: TestDriveRoom)
}
