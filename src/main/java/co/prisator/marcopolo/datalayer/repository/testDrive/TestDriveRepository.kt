/*
 * Reads pass straight through to the Room DAO as flows, each keyed by the type's jsonName, so
 * observers get new values whenever the local table changes. Writes that create or update go to
 * the web service first, and only the record the server returns is stored locally. Failures from
 * either the network or the local write come back inside a Result rather than being thrown. cancel
 * is built on update and falls back to a local-only cancel when the server call fails.
 */
package co.prisator.marcopolo.datalayer.repository.testDrive

import co.prisator.datalayer.testDrives.data.TestDriveDao
import co.prisator.datalayer.testDrives.data.TestDriveRoom
import co.prisator.datalayer.testDrives.data.TestDrivesSyncDTO
import co.prisator.hbmx.mp.TestDrive
import co.prisator.hbmx.mp.TestDrivesInfo
import co.prisator.marcopolo.datalayer.room.RoomStack
import java.time.Instant
import kotlinx.coroutines.flow.Flow

/**
 * Default arguments take the DAO from the shared RoomStack database and build a new web service,
 * so another DAO or service can be passed in instead.
 */
class TestDriveRepository(
    private val dao: TestDriveDao = RoomStack.database.testDriveDao(),
    private val webService: TestDriveWebService = TestDriveWebService()
) : TestDriveRepositoryIntf {
    override fun isOnAnyTestDrive(): Flow<Boolean> {
        return dao.isOnAnyTestDrive()
    }

    override fun activeTestDrive(): Flow<TestDriveRoom?> {
        return dao.activeTestDrive()
    }

    override fun testDriveExists(type: TestDriveType): Flow<Boolean> {
        return dao.testDriveExists(type.jsonName)
    }

    override fun offerableTestDrive(type: TestDriveType): Flow<TestDriveRoom?> {
        return dao.offerableTestDrive(type.jsonName)
    }

    override fun testDriveIsWaitingToBeOffered(type: TestDriveType): Flow<Boolean> {
        return dao.testDriveIsWaitingToBeOffered(type.jsonName)
    }

    override fun testDriveHasAlreadyBeenRedeemed(type: TestDriveType): Flow<Boolean> {
        return dao.testDriveHasAlreadyBeenRedeemed(type.jsonName)
    }

    override fun testDriveWaitingForEndUXToBeShown(type: TestDriveType): Flow<TestDriveRoom?> {
        return dao.testDriveWaitingForEndUXToBeShown(type.jsonName)
    }

    override fun testDrivesWaitingToBeOffered(): Flow<List<TestDriveRoom>> {
        return dao.testDrivesWaitingToBeOffered()
    }

    override suspend fun deleteAll() {
        dao.nuke()
    }

    override suspend fun sync(info: TestDrivesInfo) {
        dao.sync(TestDrivesSyncDTO(info.testDrives.map { it.toDTO() }))
    }

    /**
     * runCatching covers both getOrThrow and the local insert, so a failure in either becomes
     * Result.failure. The duration sent is type.daysLength, for example 3 for
     * POST_PURCHASE_CANCELLATION.
     */
    override suspend fun create(
        type: TestDriveType,
        userId: String,
        isGifted: Boolean,
        canOfferAt: Instant,
        offeredAt: Instant?,
        startedAt: Instant?,
        acceptBy: Instant?
    ): Result<Unit> = runCatching {
        val dto = webService.create(
            name = type.jsonName,
            userId = userId,
            isGifted = isGifted,
            daysLength = type.daysLength,
            canOfferAt = canOfferAt,
            offeredAt = offeredAt,
            startedAt = startedAt,
            acceptBy = acceptBy
        ).getOrThrow()

        // Gifted test drives are created on the server only and are never written to the local
        // table here.
        if (!isGifted) {
            dao.create(dto.testDrive.toDTO())
        }
    }

    override suspend fun update(xid: String, offeredAt: Instant?, startedAt: Instant?, isCancelled: Boolean): Result<Unit> = runCatching {
        val dto = webService.update(xid, offeredAt, startedAt, isCancelled).getOrThrow()
        // The local row is replaced only after the server accepts the change, so a failed request
        // leaves local data untouched.
        dao.update(dto.testDrive.toDTO())
    }

    override suspend fun cancel(testDrive: TestDriveRoom) {
        // The current offeredAt and startedAt are sent back unchanged, so only the cancelled flag
        // differs. The caller is not told which path ran.
        val wasRemoteUpdated = update(
            xid = testDrive.xid,
            startedAt = testDrive.startedAt,
            isCancelled = true,
            offeredAt = testDrive.offeredAt
        )

        // Cancel locally when the server update failed
        if (wasRemoteUpdated.isFailure) {
            dao.cancel(testDrive)
        }
    }
}

/*
 * The DAO stores the data layer's DTO; the sync payload and this web service's responses carry the
 * same fields under other types.
 */
private fun TestDrive.toDTO() = co.prisator.datalayer.testDrives.data.TestDriveDTO(
    xid = xid,
    name = name,
    isGifted = isGifted,
    isCancelled = isCancelled,
    canOfferAt = canOfferAt,
    offeredAt = offeredAt,
    startedAt = startedAt,
    endsAt = endsAt,
    acceptBy = acceptBy,
    daysLength = daysLength,
)

private fun co.prisator.marcopolo.datalayer.api.models.testDrive.TestDriveDTO.toDTO() =
    co.prisator.datalayer.testDrives.data.TestDriveDTO(
        xid = xid,
        name = name,
        isGifted = isGifted,
        isCancelled = isCancelled,
        canOfferAt = canOfferAt,
        offeredAt = offeredAt,
        startedAt = startedAt,
        endsAt = endsAt,
        acceptBy = acceptBy,
        daysLength = daysLength,
    )
