/*
 * Turns the stored security-check interaction flag into a badge count flow, giving 1 while the
 * flag is true and 0 otherwise. Entering settings changes nothing.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.utils.boolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SecurityCheckBadgeProvider(private val _preferences: KeyValueStore) :
    SettingsBadgeProvider {
    override fun onUserEnteredSettings() {
    }

    /**
     * Built once on first access, and later reads return the same flow.
     */
    override val count: Flow<Int> by lazy {
        _preferences.boolean("SECURITY_CHECK_BANNER_INTERACTED_WITH")
            .map {
                val interactedWith: Boolean = it
                return@map if (interactedWith) 1 else 0
            }
    }
}
