/*
 * Contract for a plain Int badge count with update and settings-entry hooks.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

interface ProfileBadgeCountManager {
    val badgeCount: Int
    fun updateBadgeCount()
    fun onUserEnteredSettings()
}
