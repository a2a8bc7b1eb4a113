/*
 * Gives a settings badge count of 0 or 1 from a stored preference flag. It rises to 1 only when
 * the flag is on and the user either has a current plan type or is on any test drive. Entering
 * settings changes nothing.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.utils.boolean
import co.prisator.monetization.testDrives.TestDriveUseCasesIntf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PlusSubscriptionBadgeProvider(
    private val paidProductManager: PaidProductManager,
    private val testDriveUseCases: TestDriveUseCasesIntf,
    private val preferences: KeyValueStore = Preferences.getInstance(),
) : SettingsBadgeProvider {

    override val count: Flow<Int> by lazy {
        preferences
            .boolean("SHOW_PLUS_SUBSCRIPTION_BADGE_IN_SETTINGS")
            .map {
                // A false flag short-circuits to 0 before the plan and test drive are checked.
                // Example: flag true, no plan, on a test drive gives 1.
                when {
                    !it -> 0
                    paidProductManager.getCurrentPlanType() != null -> 1
                    testDriveUseCases.isOnAnyTestDrive() -> 1
                    else -> 0
                }
            }
    }

    override fun onUserEnteredSettings() {
        // intentional noop
    }
}
