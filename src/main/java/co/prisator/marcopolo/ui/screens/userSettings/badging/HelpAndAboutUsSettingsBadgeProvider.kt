/*
 * Turns a stored privacy-policy flag into a settings badge count of 1 when true and 0 otherwise.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.utils.boolean
import co.prisator.marcopolo.utils.pass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class HelpAndAboutUsSettingsBadgeProvider(
    private val preferences: KeyValueStore = Preferences.getInstance(),
) : SettingsBadgeProvider {
    override val count: Flow<Int> by lazy {
        val subscriptionKey = "SHOW_BADGE_FOR_PRIVACY_POLICY_IN_SETTINGS"
        preferences.boolean(
            subscriptionKey
        ).map { if (it) 1 else 0 }
    }

    /**
     * Entering settings leaves the flag as is, so the count holds until the stored value changes.
     */
    override fun onUserEnteredSettings() {
        pass
    }
}
