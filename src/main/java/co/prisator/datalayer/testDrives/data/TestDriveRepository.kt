package co.prisator.datalayer.testDrives.data

import co.prisator.datalayer.testDrives.domain.TestDriveType
import java.time.Instant
import kotlinx.coroutines.flow.first

class TestDriveRepository(
    private val dao: TestDriveDao,
    private val webService: TestDriveWebService
) {

    /** Creates a TestDrive using the web service and, unless it is gifted, adds it to the DB */
    suspend fun create(
        type: TestDriveType,
        userId: String,
        isGifted: Boolean,
        canOfferAt: Instant,
        offeredAt: Instant?,
        startedAt: Instant?,
        acceptBy: Instant?
    ): Result<Unit> {
        // Failures, including the web error rethrown by getOrThrow, land in the Result; the DB is
        // written only after the server succeeds.
        return runCatching {
            val response = webService.create(
                name = type.jsonName,
                userId = userId,
                isGifted = isGifted,
                daysLength = type.daysLength,
                canOfferAt = canOfferAt,
                offeredAt = offeredAt,
                startedAt = startedAt,
                acceptBy = acceptBy
            ).getOrThrow()
            // Gifted drives are never stored locally.
            if (!isGifted) {
                dao.create(response.testDrive)
            }
        }
    }

    /** Updates a TestDrive using the web service and subsequently updates it on the DB */
    suspend fun update(
        xid: String,
        offeredAt: Instant?,
        startedAt: Instant?,
        isCancelled: Boolean
    ): Result<Unit> {
        return runCatching {
            val response = webService.update(
                xid = xid,
                offeredAt = offeredAt,
                startedAt = startedAt,
                isCancelled = isCancelled
            ).getOrThrow()

            // Stores the server's returned copy, not the passed values.
            dao.update(response.testDrive)
        }
    }

    suspend fun cancel(testDrive: TestDriveRoom) {
        // Callers get no Result; on failure only the local row is marked cancelled.
        update(
            xid = testDrive.xid,
            offeredAt = testDrive.offeredAt,
            startedAt = testDrive.startedAt,
            isCancelled = true
        ).onFailure {
            // In case of failing to cancel on the server side, we still change the DB to cancelled.
            dao.cancel(testDrive)
        }
    }

    suspend fun cancelScheduledOfferableTestDrives(exceptXid: String? = null) {
        // first() takes one snapshot of the pending list; a null exceptXid cancels all of them.
        dao.testDrivesWaitingToBeOffered().first().forEach { testDrive ->
            if (testDrive.xid != exceptXid) {
                cancel(testDrive)
            }
        }
    }
}
