package co.prisator.marcopolo.ui.screens.userSettings.badging

/**
 * In order to have a badge appear, it must be registered in [ProfileBadgeManager] and return a count > 0.
 */
interface ProfileBadgeProvider {
    /**
     * Zero or less hides the badge and drops this provider from the manager's settings
     * notifications.
     */
    val count: Int

    fun onUserEnteredSettings()
}
