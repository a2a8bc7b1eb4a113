/*
 * Handles the email switch: each change is reported to settings analytics and then stored through
 * a user manager fetched at that moment. _userManager keeps the one fetched at construction, which
 * the screen reads from.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Emails

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.ui.screens.userSettings.UserSettingsAnalytics

class UserProfileEmailsViewModel {
    val _userManager : UserManagerIntf? = ApplicationIntf.getUserManager()

    fun handleReduceEmailsSettingChange(isChecked: Boolean) {
        UserSettingsAnalytics.getInstance().reduceEmailsToggle(isChecked)
        ApplicationIntf.getUserManager()?.setReduceEmailSettingEnabled(isChecked)
    }
}
