/*
 * Backs the gift-redemption screen. It supplies the localized error-alert strings, logs show and
 * dismiss analytics tagged with the referrer, and creates a test drive for the current user. A
 * single private boolean flow tracks whether creation is running. The progress bar reads that flow
 * directly and the action buttons read its negation, so the two always change together.
 * createTestDrive is a suspend function, so it must run in a coroutine; it sets the flag before
 * calling the use case and clears it on both success and failure.
 */
package co.prisator.marcopolo.ui.screens.testDrives.janCampaign.redeemGift

import androidx.lifecycle.ViewModel

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.RepositoryBundleIntf
import co.prisator.marcopolo.datalayer.repository.testDrive.TestDriveType
import co.prisator.marcopolo.datalayer.usecase.testDrive.CreateOrUpdateTestDriveUseCase
import co.prisator.marcopolo.utils.Preferences

import java.time.Instant

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class TestDriveCampaignRedeemGiftFragmentViewModel(
    private val _referrer: AnalyticSchema.Properties.JanCampaignReferrer,
    private val _repositoryBundle: RepositoryBundleIntf,
    private val _resourceProvider: ResourceProviderIntf,
    private val _userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!,
    private val _preferences: KeyValueStore = Preferences.getInstance()
) : ViewModel() {

    //
    // Members
    //

    private val _janCampaignBasicAnalytics = lazy { AnalyticSchema.JanCampaignRedeemGift() }
    /**
     * Both analytics objects are lazy, so neither is built until the first event that uses it is
     * logged.
     */
    private val _janCampaignTestDriveAnalytics = lazy { AnalyticSchema.JanCampaignTestDrive() }

    private val _creatingTestDrive by lazy { MutableStateFlow(false) }

    /**
     * This is the same flow instance as _creatingTestDrive rather than a copy, so it is true
     * exactly while creation is running.
     */
    val progressBarVisible: MutableStateFlow<Boolean> by lazy { _creatingTestDrive }
    /**
     * Emits false while creating and true otherwise; for example, setting the flag to true makes
     * it emit false.
     */
    val actionsEnabled: Flow<Boolean> by lazy { _creatingTestDrive.map { !it } }

    val errorAlertTitle: String by lazy {
        _resourceProvider.stringResource(
            R.string.test_drive_january_campaign_redeem_error_alert_title
        )
    }
    val errorAlertMessage: String by lazy {
        _resourceProvider.stringResource(
            R.string.test_drive_january_campaign_redeem_error_alert_message
        )
    }
    val errorAlertOkButtonText: String by lazy {
        _resourceProvider.stringResource(R.string.try_again)
    }
    val errorAlertCancelButtonText: String by lazy {
        _resourceProvider.stringResource(
            R.string.test_drive_january_campaign_redeem_error_alert_dismiss
        )
    }

    //
    // Implementation
    //

    fun logShowEvent() {
        _janCampaignBasicAnalytics.value.takeoverShow(_referrer)
    }

    fun logDismissEvent() {
        _janCampaignBasicAnalytics.value.takeoverDismiss(_referrer)
    }

    suspend fun createTestDrive() {
        val createOrUpdateTestDriveUseCase = CreateOrUpdateTestDriveUseCase(
            _repositoryBundle.testDriveRepository
        )

        // One instant is read once and reused, so the free-use, start and end dates all carry the
        // same value.
        val now = Instant.now()
        _creatingTestDrive.value = true
        try {
            // The user must be logged in, because userID!! throws when it is null; that exception
            // is raised inside the try block, so it is caught below like any other creation
            // failure.
            createOrUpdateTestDriveUseCase.create(
                type = TestDriveType.JANUARY_CAMPAIGN_2023,
                accountId = _userManager.userID!!,
                utcExpiring = false,
                freeUseUntil = now,
                utcStartDate = now,
                utcEndDate = now,
                utcAppleExpirationDate = null
            )
            _janCampaignTestDriveAnalytics.value.redeem()
            _creatingTestDrive.value = false
        } catch (e: Exception) {
            // A failure with no localized message logs no redeemFail event, but the flag is still
            // cleared.
            e.localizedMessage?.let { message ->
                _janCampaignTestDriveAnalytics.value.redeemFail(message)
            }

            _creatingTestDrive.value = false
        }
    }
}
