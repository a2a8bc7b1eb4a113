/*
 * One badge source: its current count and a hook for when settings open.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

interface UserProfileBadgeProvider {
    fun getCount(): Int
    fun onUserEnteredSettings()
}
