/*
 * Wraps test drive repository writes so that a successful change is followed by a refresh of
 * subscription info. create forwards every field to the repository. update also cancels scheduled
 * offerable drives once a start time is supplied. Both return the repository Result unchanged, so
 * callers see write failures but never the outcome of the refresh.
 */
package co.prisator.monetization.testDrives

import co.prisator.datalayer.testDrives.data.TestDriveRepository
import co.prisator.datalayer.testDrives.domain.TestDriveType
import co.prisator.monetization.domain.useCases.RefreshSubscriptionsInfoUseCase
import java.time.Instant

class CreateOrUpdateTestDriveUseCases constructor(
    private val testDriveRepository: TestDriveRepository,
    private val refreshSubscriptionInfoUseCase: RefreshSubscriptionsInfoUseCase
) {
    suspend fun create(
        type: TestDriveType,
        userId: String,
        isGifted: Boolean,
        canOfferAt: Instant,
        offeredAt: Instant?,
        startedAt: Instant?,
        acceptBy: Instant?
    ): Result<Unit> {

        val result = testDriveRepository.create(
            type,
            userId,
            isGifted,
            canOfferAt,
            offeredAt,
            startedAt,
            acceptBy
        )

        // Gifted drives and failed writes skip the refresh.
        if (!isGifted && result.isSuccess) {
            refreshSubscriptionInfoUseCase.refresh()
        }

        return result
    }

    suspend fun update(
        xid: String,
        offeredAt: Instant?,
        startedAt: Instant?,
        isCancelled: Boolean
    ): Result<Unit> {
        val result = testDriveRepository.update(xid, offeredAt, startedAt, isCancelled)

        // This runs whenever startedAt is given, even if the update above failed, and passes this
        // drive's xid.
        if (startedAt != null) {
            testDriveRepository.cancelScheduledOfferableTestDrives(xid)
        }

        if (result.isSuccess) {
            refreshSubscriptionInfoUseCase.refresh()
        }

        return result
    }
}
