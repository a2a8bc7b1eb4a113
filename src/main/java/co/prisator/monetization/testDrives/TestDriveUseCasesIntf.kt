/*
 * Declares the suspend operations for test drives: redeeming one for a user, looking up the
 * active, offerable or end-pending record, checking a type's state, cancelling scheduled offers
 * and applying a sync payload. Every member suspends, so callers need a coroutine.
 */
package co.prisator.monetization.testDrives

import co.prisator.datalayer.testDrives.data.TestDriveRoom
import co.prisator.datalayer.testDrives.data.TestDrivesSyncDTO
import co.prisator.datalayer.testDrives.domain.TestDriveType

interface TestDriveUseCasesIntf {

    suspend fun schedulePostPurchaseCancellationIfAvailable()

    suspend fun redeem(type: TestDriveType, user: TestDriveUseCases.RedeemUserType)
    suspend fun activeTestDrive(): TestDriveRoom?
    suspend fun activeTestDriveType(): TestDriveType?
    suspend fun isOnAnyTestDrive(): Boolean
    suspend fun offerableTestDrive(type: TestDriveType): TestDriveRoom?
    suspend fun testDriveHasAlreadyBeenRedeemed(type: TestDriveType): Boolean
    suspend fun testDriveIsWaitingToBeOffered(type: TestDriveType): Boolean
    suspend fun testDriveExists(type: TestDriveType): Boolean
    /**
     * Returns a TestDriveRoom or null, unlike the Boolean checks above that only answer yes or no.
     */
    suspend fun testDriveWaitingForEndUXToBeShown(type: TestDriveType): TestDriveRoom?
    suspend fun cancelScheduledOfferableTestDrives(exceptXid: String?)
    suspend fun sync(syncDTO: TestDrivesSyncDTO)
}
