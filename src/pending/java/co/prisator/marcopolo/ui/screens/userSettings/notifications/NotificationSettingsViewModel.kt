/*
 * Wraps the application's user manager for the notification screen, covering do-not-disturb state,
 * timed do-not-disturb and the reduce-notifications flag. A missing manager reads as false and
 * causes writes to be skipped.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.ui.screens.userSettings.SettingsAnalytics

class NotificationSettingsViewModel {

    private val _userManager = ApplicationIntf.getUserManager()

    fun doNotDisturbEnabled(): Boolean {
        return _userManager?.doNotDisturb ?: false
    }

    /**
     * Looks the manager up again on each call instead of using the field. delayS is in seconds,
     * for example 3600 for one hour.
     */
    fun doNotDisturbForSeconds(delayS: Long) {
        val userManager: UserManagerIntf? = ApplicationIntf.getUserManager()
        if (userManager != null) {
            userManager.doNotDisturbFor(delayS)
        }
    }

    fun cancelDoNotDisturb() {
        // Sends a zero duration only while do-not-disturb reads as enabled, so calling this when
        // it is already off does nothing.
        if (doNotDisturbEnabled()) _userManager?.doNotDisturbFor(0L)
    }

    fun reduceNotificationsSettingEnabled(): Boolean {
        return _userManager?.reduceNotificationsSettingEnabled ?: false
    }

    fun handleReduceNotificationsSettingChange(isChecked: Boolean) {
        SettingsAnalytics.instance.reduceNotificationsToggle(isChecked)
        _userManager?.reduceNotificationsSettingEnabled = isChecked
    }

    fun needToShowNotificationsSettings(): Boolean = true

    companion object {
        /**
         * Picker positions that the activity's onChanged turns into durations in seconds.
         */
        const val DO_NOT_DISTURB_15_MINUTES = 0
        const val DO_NOT_DISTURB_1_HOUR = 1
        const val DO_NOT_DISTURB_8_HOURS = 2
        const val DO_NOT_DISTURB_12_HOURS = 3
    }
}
