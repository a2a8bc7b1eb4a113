/*
 * Decides whether the seconds tab shows a badge by joining the unwatched-subscription stream with
 * the home FAB setting.
 */
package co.prisator.marcopolo.ui.screens.home.rootNavigationTabui

import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsLocalDataSource
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class RootNavigationSecondsTabScenario(
    private val subscriptionRepository: SecondsSubscriptionRepositoryIntf = SecondsSubscriptionRepository(),
    private val settingsDataSource: SecondsSettingsLocalDataSource = SecondsSettingsLocalDataSource()
) {

    /**
     * Lazy builds the combined flow once, on first access, and reuses that instance afterwards.
     */
    val secondsTabBadgeVisible: Flow<Boolean> by lazy {
        // Emits only after both sources have emitted, then on each change; e.g. no FAB and one
        // unwatched subscription gives true.
        combine(
            subscriptionRepository.getUnwatchedSubscriptions(),
            settingsDataSource.showHomeFab,
        ) { unwatchedSubscriptions, showHomeFab ->
            !showHomeFab && unwatchedSubscriptions.isNotEmpty()
        }
    }
}
