/*
 * Wraps the user manager's transcript notification flag for the settings screen. Reads fall back
 * to false, and writes are skipped when no user manager is available.
 */
package co.prisator.marcopolo.ui.screens.userSettings.underDevelopment

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf

class UnderDevelopmentSettingsViewModel(
    private val userManager: UserManagerIntf? = ApplicationIntf.getUserManager()
) {
    val transcriptionNotificationsEnabled: Boolean
        get() {
            return userManager?.transcriptNotificationsSettingEnabled ?: false
        }

    fun handleTranscriptionNotificationsSettingChange(isChecked: Boolean) {
        userManager?.transcriptNotificationsSettingEnabled = isChecked
    }
}
