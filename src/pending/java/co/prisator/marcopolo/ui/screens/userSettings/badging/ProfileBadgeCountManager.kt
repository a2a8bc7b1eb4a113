package co.prisator.marcopolo.ui.screens.userSettings.badging

interface ProfileBadgeCountManager {
    /**
     * Synchronous Int snapshot, unlike the Flow-based count of SettingsBadgeProvider.
     */
    fun getBadgeCount(): Int
    fun updateBadgeCount()
    fun onUserEnteredSettings()
}
