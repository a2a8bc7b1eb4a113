/*
 * Backs an alert for beginning a test drive by exposing a fixed emphasized description and two
 * visibility flows that are both derived from one private in-progress flag. updateTestDrive raises
 * that flag around its use-case call, so the loading indicator and buttons switch while the update
 * runs. After a successful redeem it also stores a preference flag.
 */
package co.prisator.marcopolo.ui.screens.testDrives.begin

import androidx.lifecycle.ViewModel
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.common.Preferences
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.RepositoryAware
import co.prisator.marcopolo.datalayer.repository.RepositoryBundleIntf
import co.prisator.monetization.testDrives.CreateOrUpdateTestDriveUseCases
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class TestDriveBeginAlertViewModel constructor(
    private val testDriveXid: String,
    override val repositoryBundle: RepositoryBundleIntf,
    private val resourceProvider: ResourceProviderIntf,
    private val preferences: KeyValueStore = Preferences.getInstance(),
    private val createOrUpdateTestDriveUseCases: CreateOrUpdateTestDriveUseCases
) : ViewModel(), RepositoryAware {

    val variant = AnalyticSchema.Properties.TestDriveBeginVariant.PURCHASE_CANCELLATION
    /**
     * Single source for both visibility flows, so the loading indicator shows exactly when the
     * buttons are hidden.
     */
    private val updateInProgress = MutableStateFlow(false)

    val description: Flow<EmphasizedString> by lazy {
        // Holds one fixed value; nothing in this class ever changes it, so collectors get this
        // single description.
        MutableStateFlow(
            EmphasizedString(
                R.string.test_drive_post_purchase_cancellation_description,
                parts = listOf(
                    EmphasizedString.EmphasizedPart(
                        res = R.string.test_drive_post_purchase_cancellation_emphasized_part,
                        colorRes = R.color.slate,
                        fontRes = R.font.gotham_rounded_bold
                    ),
                    EmphasizedString.EmphasizedPart(
                        res = R.string.plus,
                        colorRes = R.color.pumpkin_plus,
                        fontRes = R.font.gotham_rounded_bold
                    )
                )
            )
        )
    }

    val loadingIndicatorIsVisible: Flow<Boolean> by lazy {
        updateInProgress
    }

    // Buttons are hidden while an update is in progress
    val buttonsAreVisible: Flow<Boolean> by lazy {
        updateInProgress.map { inProgress -> !inProgress }
    }

    /**
     * Sends the current instant as the first time, a second current instant only when redeemed
     * (otherwise null), and false; the in-progress flag is cleared once the call returns, whether
     * the Result is success or failure.
     */
    suspend fun updateTestDrive(didRedeem: Boolean): Result<Unit> {
        updateInProgress.value = true
        val result = createOrUpdateTestDriveUseCases.update(
            testDriveXid,
            Instant.now(),
            if (didRedeem) Instant.now() else null,
            false
        )
        updateInProgress.value = false
        // Both conditions are needed: a non-redeem or a failed update leaves the stored preference
        // untouched.
        if (didRedeem && result.isSuccess) {
            preferences.setBoolean("SHOW_TEST_DRIVE_STARTED_TAKEOVER", true)
        }

        return result
    }
}
