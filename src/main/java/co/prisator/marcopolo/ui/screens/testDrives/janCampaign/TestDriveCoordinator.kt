/*
 * Turns the test-drive repository's flows into one-shot suspend queries and decides when to
 * schedule a post-purchase cancellation test drive. Scheduling first checks a feature flag and the
 * campaign window defined in the companion object. It then skips the drive if one is already
 * pending or has been redeemed, or, when the eligibility flag is on, if the user fails the
 * signup-age check. Only then does it create the drive through the use case. The window bounds
 * come from debug preferences when those are set, and otherwise from fixed UTC instants.
 */
package co.prisator.marcopolo.ui.screens.testDrives.janCampaign

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.datalayer.repository.testDrive.TestDriveRepository
import co.prisator.marcopolo.datalayer.repository.testDrive.TestDriveRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.testDrive.TestDriveType
import co.prisator.datalayer.testDrives.data.TestDriveRoom
import co.prisator.marcopolo.datalayer.usecase.testDrive.CreateOrUpdateTestDriveUseCase
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.currentUser
import co.prisator.common.utils.differenceInDays
import co.prisator.marcopolo.utils.guard
import co.prisator.marcopolo.utils.log

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

import kotlinx.coroutines.flow.first

class TestDriveCoordinator(
  private val testDriveRepository: TestDriveRepositoryIntf = TestDriveRepository(),
  private val killSwitchEnabled: Boolean = FeatureManager.janCampaignTakeoverKillSwitchAndroid.get()
) {

  suspend fun activeTestDriveType(): TestDriveType? {
    // Resolves the stored drive's name to an enum constant by jsonName. The result is null when
    // there is no active drive or when no constant matches that name.
    val chainer = guard(activeTestDrive())
    if (chainer.unwrapped == null) {
      return null
    }
    val testDriveRoom = chainer.unwrapped as TestDriveRoom
    return TestDriveType.values().firstOrNull { it.jsonName == testDriveRoom.name }
  }

  suspend fun isOnAnyTestDrive(): Boolean {
    // When the kill switch is on, this reports false without querying the repository. Otherwise
    // first() suspends until the flow emits once and then stops collecting, so callers get a
    // snapshot rather than updates.
    return if (killSwitchEnabled) false else testDriveRepository.isOnAnyTestDrive().first()
  }

  suspend fun activeTestDrive(): TestDriveRoom? {
    return testDriveRepository.activeTestDrive().first()
  }

  suspend fun testDriveExists(type: TestDriveType): Boolean {
    return testDriveRepository.testDriveExists(type).first()
  }

  suspend fun testDriveIsWaitingToBeOffered(type: TestDriveType): Boolean {
    return testDriveRepository.testDriveIsWaitingToBeOffered(type).first()
  }

  suspend fun testDriveHasAlreadyBeenRedeemed(type: TestDriveType): Boolean {
    return testDriveRepository.testDriveHasAlreadyBeenRedeemed(type).first()
  }

  suspend fun offerableTestDrive(type: TestDriveType): TestDriveRoom? {
    return testDriveRepository.offerableTestDrive(type).first()
  }

  suspend fun testDriveWaitingForEndUXToBeShown(type: TestDriveType): TestDriveRoom? {
    return testDriveRepository.testDriveWaitingForEndUXToBeShown(type).first()
  }

  suspend fun cancelScheduledOfferableTestDrives(exceptXid: String? = null) {
    // The pending list is read once before any cancellation, so cancelling does not change what
    // the loop walks over. A drive whose xid equals exceptXid is left scheduled.
    for (testDrive in testDriveRepository.testDrivesWaitingToBeOffered().first()) {
      if (testDrive.xid != exceptXid) {
        testDriveRepository.cancel(testDrive)
      }
    }
  }

  // Schedules a post-purchase cancellation test drive, redeemable one day from now,
  // unless one is already pending or has been redeemed.
  suspend fun schedulePostPurchaseCancellationIfAvailable() {
    // Returns early when the three-day flag is off, and also at any moment inside the campaign
    // window.
    if (!FeatureManager.threeDayTestDrivesAndroid.get() ||
      jan2023CampaignIsWithinCampaignWindow) {
      return
    }

    val testDriveType = TestDriveType.POST_PURCHASE_CANCELLATION

    // Don't create if the one already exists
    if (testDriveIsWaitingToBeOffered(testDriveType)) {
      return
    }

    // If a test drive of the same already has been redeemed, don't new one
    if (testDriveHasAlreadyBeenRedeemed(testDriveType)) {
      return
    }

    // Check if user is eligible for test drive
    if (FeatureManager.testDriveEligibilityUpdateAndroid.get() && !userEligibleForTestDrive()) {
      return
    }

    val createOrUpdateTestDriveUseCase = CreateOrUpdateTestDriveUseCase()
    // The drive becomes redeemable one day after now. The !! operators throw if the user manager
    // or the user ID is null.
    val result = createOrUpdateTestDriveUseCase.create(
      testDriveType,
      ApplicationIntf.getUserManager()!!.userID!!,
      false,
      Instant.now().plus(1, ChronoUnit.DAYS),
      null,
      null,
      null
    )

    // A failure is only logged and not rethrown, so the caller cannot tell whether scheduling
    // succeeded.
    if (result.isSuccess) {
      log.info("test drive scheduled: postPurchaseCancellation")
    } else {
      val error = result.exceptionOrNull()?.message ?: "unknown error"
      log.error("Failed to create postPurchaseCancellation test drive: $error")
    }
  }

  private fun userEligibleForTestDrive(): Boolean {
    val currentUser = ApplicationIntf.getUserManager()!!.currentUser!!
    val days = currentUser.signupDate.differenceInDays(Instant.now())
    // The bound is exclusive, so a difference of 334 days passes and 335 fails.
    return days < UserSignedUpMaxDays
  }

  companion object {
    val UserSignedUpMaxDays = 335

    private val jan2023CampaignStartDate: Instant
      get() {
        // A debug preference value, when present, overrides the built-in start instant.
        return Preferences.getInstance().getInstant("DEBUG_JAN_2023_TEST_DRIVE_CAMPAIGN_START")
          ?: LocalDateTime.of(2023, 1, 3, 0, 0, 0).toInstant(ZoneOffset.UTC)
      }

    val jan2023CampaignEndDate: Instant
      get() {
        // Works the same way as the start bound: the preference wins, otherwise the fixed instant
        // is used.
        return Preferences.getInstance().getInstant("DEBUG_JAN_2023_TEST_DRIVE_CAMPAIGN_END")
          ?: LocalDateTime.of(2023, 1, 16, 0, 0, 0).toInstant(ZoneOffset.UTC)
      }

    val jan2023CampaignIsWithinCampaignWindow: Boolean
      get() {
        val startDate = jan2023CampaignStartDate
        val endDate = jan2023CampaignEndDate
        val currentDate = LocalDateTime.now().toInstant(ZoneOffset.UTC)
        // Both bounds are inclusive, so a time exactly equal to the start or the end counts as
        // inside the window.
        return currentDate >= startDate && currentDate <= endDate
      }

  }
}
