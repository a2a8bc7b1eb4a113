/*
 * Sums the counts of a fixed set of badge providers into one badge number. That number is
 * published both to LiveData for the profile tab and to a StateFlow. getBadgeCount recomputes the
 * sum and, as a side effect, remembers which providers returned a nonzero count.
 * onUserEnteredSettings notifies only those providers, so it acts on the set left by the latest
 * count.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import co.prisator.marcopolo.logging.LogProducer

class UserProfileBadgeManager(badgeProviders: Set<UserProfileBadgeProvider>) :
    UserProfileBadgeCountManager,
    SettingsBadgeProvider,
    LogProducer {
    /**
     * Elements are copied in at construction, so later changes to the caller's set have no effect
     * here.
     */
    private val _badgeProviders = mutableSetOf<UserProfileBadgeProvider>()
    private var filteredBadgeProviders = mutableListOf<UserProfileBadgeProvider>()
    val userProfileTabBadgeValue = MutableLiveData<Int>()
    private val countState = MutableStateFlow(0)

    init {
        _badgeProviders.addAll(badgeProviders)
        updateBadgeCount()
    }

    override fun getBadgeCount(): Int {
        filteredBadgeProviders.clear()
        // Example: providers returning 2, 0 and 1 give 3, and only the first and third are kept in
        // filteredBadgeProviders.
        val badgeCount = _badgeProviders.fold(0) { badgeCount, provider ->
            val count = provider.getCount()
            if (count > 0) {
                filteredBadgeProviders.add(provider)
                badgeCount + count
            } else {
                badgeCount
            }
        }
        log.debug(
            "##### badge count is {}; filtered providers are {}",
            badgeCount,
            filteredBadgeProviders
        )
        return badgeCount
    }

    fun getCount(): Int {
        return getBadgeCount()
    }

    /**
     * Emits the badge count each time updateBadgeCount runs.
     */
    override val count: Flow<Int> = countState

    override fun updateBadgeCount() {
        val badgeCount = getBadgeCount()
        // LiveData.value may only be set on the main thread, so updateBadgeCount, including the
        // call from init, must run there.
        userProfileTabBadgeValue.value = badgeCount
        countState.value = badgeCount
    }

    override fun onUserEnteredSettings() {
        filteredBadgeProviders.forEach { it.onUserEnteredSettings() }
    }
}
