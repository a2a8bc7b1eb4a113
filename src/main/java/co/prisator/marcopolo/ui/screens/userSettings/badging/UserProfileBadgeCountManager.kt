/*
 * Same three-member contract for the profile badge count, implemented by UserProfileBadgeManager.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

interface UserProfileBadgeCountManager {
    fun onUserEnteredSettings()
    fun getBadgeCount(): Int
    fun updateBadgeCount()
}
