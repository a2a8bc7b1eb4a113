/*
 * Adds up every provider's badge count into one flow, and tells each provider when the user enters
 * settings.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

import co.prisator.common.logging.LogProducer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart

class SettingsBadgeManager(
    badgeProviders: Set<SettingsBadgeProvider>
) : LogProducer {
    private val _badgeProviders = LinkedHashSet(badgeProviders)

    fun onUserEnteredSettings() {
        _badgeProviders.forEach(SettingsBadgeProvider::onUserEnteredSettings)
    }

    val badgeCount: Flow<Int> by lazy {
        // Each count starts at 0, so combine can emit before every provider has emitted; a count
        // of 1 plus one provider not yet emitting sums to 1.
        combine(badgeProviders.map { it.count.onStart { emit(0) } }) { it.sum() }
    }
}
