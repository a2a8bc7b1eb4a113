/*
 * Contract to read and recompute a settings badge count and react when settings open.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

interface SettingsBadgeCountManager {
    fun onUserEnteredSettings()
    fun getBadgeCount(): Int
    fun updateBadgeCount()
}
