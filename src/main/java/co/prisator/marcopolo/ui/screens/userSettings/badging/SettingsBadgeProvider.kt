/*
 * A badge source with a live count and an entry hook.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

import kotlinx.coroutines.flow.Flow

interface SettingsBadgeProvider {
    val count: Flow<Int>

    fun onUserEnteredSettings()
}
