/*
 * Contract for creating and updating test drive records. Both methods suspend and report only
 * success or failure as Result<Unit>.
 */
package co.prisator.marcopolo.datalayer.usecase.testDrive

import co.prisator.marcopolo.datalayer.repository.testDrive.TestDriveType
import java.time.Instant

interface CreateTestDriveUseCaseIntf {
    suspend fun create(
        type: TestDriveType,
        userId: String,
        isGifted: Boolean,
        canOfferAt: Instant,
        offeredAt: Instant?,
        startedAt: Instant?,
        acceptBy: Instant?
    ): Result<Unit>

    /**
     * In the shown implementation, a non-null startedAt also cancels scheduled offerable test
     * drives for xid.
     */
    suspend fun update(
        xid: String,
        offeredAt: Instant?,
        startedAt: Instant?,
        isCancelled: Boolean,
    ): Result<Unit>
}
