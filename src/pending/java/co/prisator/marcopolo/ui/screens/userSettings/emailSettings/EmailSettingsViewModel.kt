/*
 * Reads and writes the reduce-email flag through the application's user manager. A missing manager
 * reads as off and causes the write to be skipped.
 */
package co.prisator.marcopolo.ui.screens.userSettings.emailSettings

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.ui.screens.userSettings.SettingsAnalytics

class EmailSettingsViewModel {
    private val _userManager = ApplicationIntf.getUserManager()

    fun reduceEmailSettingEnabled(): Boolean {
        if (_userManager != null && _userManager.reduceEmailSettingEnabled) return true

        return false
    }

    fun handleReduceEmailsSettingChange(isChecked: Boolean) {
        SettingsAnalytics.instance.reduceEmailsToggle(isChecked)
        // The manager is looked up again on every change instead of reusing the field. The
        // analytics event above is sent even when the manager is null.
        val userManager: UserManagerIntf? = ApplicationIntf.getUserManager()
        if (userManager != null) {
            userManager.setReduceEmailSettingEnabled(isChecked)
        }
    }
}
