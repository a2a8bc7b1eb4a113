/*
 * Implements the test drive interface mostly by taking one current value from each DAO Flow. It
 * also schedules a post-purchase-cancellation test drive when the user is eligible. Scheduling
 * checks the feature flag, existing waiting or redeemed drives, a signed-in user with attributes,
 * and account age. It then creates the drive through CreateOrUpdateTestDriveUseCases, which also
 * refreshes subscription info.
 */
package co.prisator.monetization.testDrives

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.extensions.differenceInDays
import co.prisator.datalayer.testDrives.data.TestDriveDao
import co.prisator.datalayer.testDrives.data.TestDriveRepository
import co.prisator.datalayer.testDrives.data.TestDriveRoom
import co.prisator.datalayer.testDrives.data.TestDrivesSyncDTO
import co.prisator.datalayer.testDrives.domain.TestDriveType
import co.prisator.hbmx.mp.UserManagerIntf
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.first

class TestDriveUseCases(
    private val createOrUpdateTestDriveUseCases: CreateOrUpdateTestDriveUseCases,
    private val featureFlags: TestDriveFeatureFlags,
    private val testDriveDao: TestDriveDao,
    private val testDriveRepository: TestDriveRepository,
    private val userManager: UserManagerIntf
) : TestDriveUseCasesIntf, LogProducer
{
    /*
     Logic for scheduling a postPurchaseCancellation test drive,
     offerable one day from now
     */
    override suspend fun schedulePostPurchaseCancellationIfAvailable() {
        // Nothing is scheduled while three-day test drives are switched off.
        if (!featureFlags.threeDayTestDrivesEnabled) return

        // Together these stop duplicates: a pending offer or an earlier redemption of this type
        // blocks another.
        if (testDriveIsWaitingToBeOffered(TestDriveType.POST_PURCHASE_CANCELLATION)) return
        if (testDriveHasAlreadyBeenRedeemed(TestDriveType.POST_PURCHASE_CANCELLATION)) return

        // Without a user ID or user attributes it returns quietly without scheduling.
        val userId = userManager.getUserID() ?: return
        val user = userManager.getCurrentUserIntf()
        val attributes = user?.attributes ?: return

        // signupDate is read as epoch seconds.
        val signUpDate = Instant.ofEpochSecond(attributes.signupDate)
        val ageInDays = signUpDate.differenceInDays(Instant.now())
        // The cutoff is 365 - 30 = 335, so an ageInDays of 334 proceeds and 335 or more returns.
        if (ageInDays >= 365 - 30) {
            // Skip if account is anything close to 1 year old.
            return
        }

        // The drive is created unoffered and unstarted and becomes offerable 24 hours from now.
        // isGifted false makes create refresh subscription info on success.
        val result = createOrUpdateTestDriveUseCases.create(
            type = TestDriveType.POST_PURCHASE_CANCELLATION,
            userId = userId,
            isGifted = false,
            canOfferAt = Instant.now().plus(1, ChronoUnit.DAYS),
            offeredAt = null,
            startedAt = null,
            acceptBy = null
        )
        if (result.isSuccess) {
            log.info("test drive scheduled: postPurchaseCancellation")
        } else {
            // Failures are only logged at info level, with "unknown error" when the exception has
            // no message.
            val message = result.exceptionOrNull()?.message ?: "unknown error"
            log.info("Failed to create postPurchaseCancellation test drive: $message")
        }
    }

    override suspend fun isOnAnyTestDrive(): Boolean {
        // first() turns the DAO's observable query into a one-off read, and the reads below follow
        // the same pattern.
        return testDriveDao.isOnAnyTestDrive().first()
    }

    override suspend fun activeTestDrive(): TestDriveRoom? {
        return testDriveDao.activeTestDrive().first()
    }

    override suspend fun activeTestDriveType(): TestDriveType? {
        // Maps the stored name back to a type by jsonName. It returns null when there is no active
        // drive or no type matches.
        return activeTestDrive()?.let { testDriveRoom ->
            TestDriveType.entries.firstOrNull { testDriveType ->
                testDriveType.jsonName == testDriveRoom.name
            }
        }
    }

    override suspend fun testDriveExists(type: TestDriveType): Boolean {
        return testDriveDao.testDriveExists(type.jsonName).first()
    }

    override suspend fun offerableTestDrive(type: TestDriveType): TestDriveRoom? {
        return testDriveDao.offerableTestDrive(type.jsonName).first()
    }

    override suspend fun testDriveIsWaitingToBeOffered(type: TestDriveType): Boolean {
        return testDriveDao.testDriveIsWaitingToBeOffered(type.jsonName).first()
    }

    override suspend fun testDriveHasAlreadyBeenRedeemed(type: TestDriveType): Boolean {
        return testDriveDao.testDriveHasAlreadyBeenRedeemed(type.jsonName).first()
    }

    override suspend fun testDriveWaitingForEndUXToBeShown(type: TestDriveType): TestDriveRoom? {
        return testDriveDao.testDriveWaitingForEndUXToBeShown(type.jsonName).first()
    }

    override suspend fun redeem(type: TestDriveType, user: RedeemUserType) {
    }

    // Names whose account redeem targets: the current user, or another user given by xid.
    sealed class RedeemUserType {
        data object CurrentUser : RedeemUserType()
        data class OtherUser(val xid: String) : RedeemUserType()
    }

    override suspend fun cancelScheduledOfferableTestDrives(exceptXid: String?) {
        testDriveRepository.cancelScheduledOfferableTestDrives(exceptXid)
    }

    override suspend fun sync(syncDTO: TestDrivesSyncDTO) {
        testDriveDao.sync(syncDTO)
    }

    // This is not an override, so callers need a TestDriveUseCases reference rather than the
    // interface.
    suspend fun testDrivesWaitingToBeOffered(): List<TestDriveRoom> {
        return testDriveDao.testDrivesWaitingToBeOffered().first()
    }
}
