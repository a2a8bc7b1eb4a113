/*
 * Backs the notifications screen with the user manager: a check for Android 8 (API 26) and later,
 * do-not-disturb durations in seconds, and fewer-notification toggles that are logged to analytics
 * before they are stored.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Notifications

import android.os.Build

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.ui.screens.userSettings.UserSettingsAnalytics

class UserProfileNotificationsViewModel {
    val _userManager : UserManagerIntf? = ApplicationIntf.getUserManager()

    fun needToShowNotificationsSettings(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    /**
     * Fetches the user manager on each call and does nothing when there is none.
     */
    fun doNotDisturbForSeconds(delayS: Long) {
        ApplicationIntf.getUserManager()?.doNotDisturbFor(delayS)
    }

    fun handleReduceNotificationsSettingChange(isChecked: Boolean) {
        UserSettingsAnalytics.getInstance().reduceNotificationsToggle(isChecked)
        _userManager?.setReduceNotificationsSettingEnabled(isChecked)
    }
}
