/*
 * Writes test drive records through the repository and returns the repository's Result unchanged.
 * When a write succeeds, it first refreshes subscription info and waits for that to publish.
 * Gifted creations skip the refresh. Updates that set a start time also cancel scheduled offerable
 * test drives for the same xid. Because of the refresh wait, the caller's coroutine stays
 * suspended until the PaidProductManager flow emits.
 */
package co.prisator.marcopolo.datalayer.usecase.testDrive

import co.prisator.marcopolo.datalayer.repository.testDrive.TestDriveRepository
import co.prisator.marcopolo.datalayer.repository.testDrive.TestDriveRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.testDrive.TestDriveType
import co.prisator.marcopolo.datalayer.usecase.shared.RefreshSubscriptionsInfoUseCase
import co.prisator.marcopolo.ui.screens.testDrives.janCampaign.TestDriveCoordinator
import java.time.Instant

class CreateOrUpdateTestDriveUseCase(
    private val testDriveRepository: TestDriveRepositoryIntf = TestDriveRepository()
) : CreateTestDriveUseCaseIntf {

    override suspend fun create(
        type: TestDriveType,
        userId: String,
        isGifted: Boolean,
        canOfferAt: Instant,
        offeredAt: Instant?,
        startedAt: Instant?,
        acceptBy: Instant?
    ): Result<Unit> {
        val result = testDriveRepository.create(
            type = type,
            userId = userId,
            isGifted = isGifted,
            canOfferAt = canOfferAt,
            offeredAt = offeredAt,
            startedAt = startedAt,
            acceptBy = acceptBy
        )
        // Only a non-gifted, successful creation refreshes. Gifted with success, or non-gifted
        // with failure, returns without waiting.
        if (isGifted) {
            // Do not refresh if gifted.
        } else if (result.isSuccess) {
            RefreshSubscriptionsInfoUseCase().invoke()
        }

        return result
    }

    override suspend fun update(
        xid: String,
        offeredAt: Instant?,
        startedAt: Instant?,
        isCancelled: Boolean
    ): Result<Unit> {
        val result = testDriveRepository.update(
            xid = xid,
            offeredAt = offeredAt,
            startedAt = startedAt,
            isCancelled = isCancelled
        )
        // Cancellation runs whenever startedAt is non-null, before the result is checked, so it
        // happens even if the repository update failed.
        if (startedAt != null) {
            TestDriveCoordinator().cancelScheduledOfferableTestDrives(xid)
        }
        if (result.isSuccess) {
            // Runs for any successful update, including ones with isCancelled set.
            RefreshSubscriptionsInfoUseCase().invoke()
        }

        return result
    }
}
