/*
 * Sums the counts of the profile badge providers passed in into one badge number and publishes it
 * to both a LiveData and a StateFlow. The init step copies the providers and computes once. Each
 * updateBadgeCount call re-reads every provider through the blocking badgeCount getter, which also
 * rebuilds the list of providers with a positive count. onUserEnteredSettings notifies only that
 * list, so it acts on whatever the latest enabled badgeCount read left there. When the badging
 * flag is off, the count is 0 and the list keeps its earlier contents.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

import androidx.lifecycle.MutableLiveData
import co.prisator.common.logging.LogProducer
import co.prisator.proPlan.experiments.ProBetaActivationUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

class ProfileBadgeManager(
    badgeProviders: Set<ProfileBadgeProvider>,
    private val proBetaActivationUseCases: ProBetaActivationUseCases
) : ProfileBadgeCountManager, SettingsBadgeProvider, LogProducer {
    private val _badgeProviders: MutableSet<ProfileBadgeProvider> = mutableSetOf()
    /**
     * Holds only the providers whose count was above zero at the latest enabled read.
     */
    private val filteredBadgeProviders: MutableList<ProfileBadgeProvider> = mutableListOf()
    /**
     * Holds the value taken by the latest updateBadgeCount call.
     */
    private val countFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    override val count: Flow<Int> = countFlow
    override fun onUserEnteredSettings() {
        for (p in filteredBadgeProviders) {
            p.onUserEnteredSettings()
        }
    }

    /**
     * Blocks the calling thread while the badging flag is read; also refreshes the providers
     * that currently contribute to the badge.
     */
    override val badgeCount: Int
        get() = runBlocking {
            val isBadgingEnabled = proBetaActivationUseCases.isProfileBadgingEnabledValue()
            if (isBadgingEnabled) {
                filteredBadgeProviders.clear()
                var count = 0
                for (location in _badgeProviders) {
                    val cnt = location.count
                    // Zero or negative counts are skipped; for example, counts 2, 0 and 1 give 3,
                    // with two providers kept.
                    if (cnt > 0) {
                        filteredBadgeProviders.add(location)
                        count += cnt
                    }
                }
                log.debug("##### badge count is {}; filtered providers are {}",
                    count,
                    filteredBadgeProviders)
                count
            } else {
                0
            }
        }

    val profileTabBadgeValue: MutableLiveData<Int> = MutableLiveData()

    init {
        // The providers must be copied before updateBadgeCount runs, or the first count would sum
        // an empty set and be 0.
        _badgeProviders.addAll(badgeProviders)
        updateBadgeCount()
    }

    override fun updateBadgeCount() {
        val value = badgeCount
        // Setting a LiveData value is only allowed on the main thread, so updateBadgeCount,
        // including the call from init, must run there.
        profileTabBadgeValue.value = value
        countFlow.value = value
    }
}
