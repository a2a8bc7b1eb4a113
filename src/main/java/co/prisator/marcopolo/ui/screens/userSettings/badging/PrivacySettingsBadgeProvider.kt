/*
 * Combines three boolean flows into a privacy settings badge count of 0, 1 or 2, recomputed
 * whenever any of them emits. The count is nonzero only when privacy badging is enabled and
 * daysAgo of the signup date is at least 1. Then the restrictions and storage flags each add one.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.utils.boolean
import co.prisator.marcopolo.utils.daysAgo
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.pass
import co.prisator.proPlan.experiments.ProBetaActivationUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class PrivacySettingsBadgeProvider(
    private val preferences: KeyValueStore = Preferences.getInstance(),
    private val proBetaActivationUseCases: ProBetaActivationUseCases = MPApplication.getInstance().appComponent.proBetaActivationUseCases,
    private val userManager: UserManagerIntf,
) : SettingsBadgeProvider {

    override val count: Flow<Int> by lazy {
        combine(
            proBetaActivationUseCases.isPrivacySettingsBadgingEnabled,
            preferences.boolean("SHOW_BADGE_FOR_RESTRICTIONS_IN_PRIVACY_SETTINGS", true),
            preferences.boolean("SHOW_BADGE_FOR_STORAGE_DURATION_IN_SETTINGS")
        ) { showPrivacyBadge, showRestrictionsBadge, showStorageBadge ->

            val signUpDate = userManager.getCurrentUser()?.signupDate
            // With no current user or no signup date, days is 0, so the count below is forced to
            // 0.
            val days = if (signUpDate != null) signUpDate.daysAgo() else 0L

            var badgeCount = 0

            // This is counted before the gate below but is dropped if the gate fails. Example:
            // badging on, days 3, restrictions true, storage true gives 2.
            if (showRestrictionsBadge) {
                badgeCount++
            }

            if (showPrivacyBadge && days >= 1) {
                if (showStorageBadge) {
                    badgeCount++
                }
                badgeCount
            } else {
                0
            }
        }
    }

    override fun onUserEnteredSettings() {
        pass
    }
}
