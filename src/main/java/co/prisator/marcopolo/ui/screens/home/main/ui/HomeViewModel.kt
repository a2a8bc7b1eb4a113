/*
 * Drives the home screen's view-model side: activation triggers background sync and a seconds
 * refresh, marks first-run completion once, and forwards to lifecycle listeners. When the parent
 * reports a loaded banner, it gathers counts from DAOs and use cases on the IO dispatcher and
 * sends a home-show analytics event. The two private fields, guarded by a lock on this instance,
 * ensure one event per distinct banner key in a row.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui

import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.analyticsValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeature
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeaturesUseCases
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.service.seconds.SecondsServices
import co.prisator.marcopolo.logging.BugsnagReporter
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.BackgroundAudioService
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.FamilyGroupUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v1.ConversationPushHighlightDao
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.SuggestedFriendsUseCases
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class HomeViewModel(
    private val conversationUserDao: ConversationUserDao,
    private val pushHighlightDao: ConversationPushHighlightDao,
    private val suggestedFriendsUseCases: SuggestedFriendsUseCases,
    private val familyGroupUseCase: FamilyGroupUseCases,
    private val preferences: KeyValueStore,
    private val lifecycleListeners: HomeLifeCycleListeners,
    private val subscriptionFeaturesUseCases: SubscriptionFeaturesUseCases
) : ViewModel() {

    /**
     * Set together with lastBanner, and read or written only inside the synchronized block in
     * trackHomeShow.
     */
    private var homeShowAnalyticsSent = false
    private var lastBanner: String? = null

    /**
     * Sync, refresh and preference work run on the caller's thread. The listeners run in
     * viewModelScope, so they are cancelled when the view model is cleared.
     */
    fun onViewDidBecomeActive(openedFromPush: Boolean) {
        MPApplication.getInstance().runSyncService()
        SecondsServices.refreshSeconds()

        val preferences = Preferences.getInstance()
        // The flag is checked before it is set, so fuxComplete is reported only on the first
        // activation where the stored flag is false.
        if (preferences.getBoolean("FUX_COMPLETED").not()) {
            preferences.setBoolean("FUX_COMPLETED", true)
            BugsnagReporter.fuxComplete()
        }

        // Only a push-launched activation clears the flag; other activations leave it unchanged.
        if (openedFromPush) {
            BackgroundAudioService.appBackgroundedWhilePoloPlaying = false
        }

        viewModelScope.launch {
            lifecycleListeners.onViewDidBecomeActive()
        }
    }

    /**
     * Launched so the caller is not blocked; trackHomeShow itself moves to the IO dispatcher.
     */
    fun onParentLoadedBanner(bannerTrackerKey: String) {
        viewModelScope.launch {
            trackHomeShow(bannerTrackerKey = bannerTrackerKey)
        }
    }

    private suspend fun trackHomeShow(bannerTrackerKey: String) {
        withContext(Dispatchers.IO) {
            // Skips only when an event was already sent for this same banner key, so a different
            // banner sends the event again.
            // The flags are set before the counts are gathered, so if analytics is unavailable
            // below, this banner still counts as sent. Checked and set under one lock, so two
            // loads of the same banner on IO threads send one event.
            synchronized(this@HomeViewModel) {
                if (homeShowAnalyticsSent && lastBanner == bannerTrackerKey) return@withContext
                homeShowAnalyticsSent = true
                lastBanner = bannerTrackerKey
            }
            val registeredContacts = User.runQuery(
                User.getRegisteredContactsNotIn1On1ConversationsPreparedQuery(null)
            ).get().count()
            // True whenever any instant is stored under this key, whatever its value.
            val hasNewFeatures = preferences.getInstant("WHATS_NEW_ICON_LAST_ENABLED_TIME") != null
            val unreachable = conversationUserDao.countConversationsWithUnreachableUsers()
            val suggested = suggestedFriendsUseCases.suggestionsCount()
            // Each current highlight reason becomes its analytics string; the list is copied into
            // an ArrayList for the call below.
            val pushHighlights = pushHighlightDao.currentHighlightReasons().map { it.analyticsValue.value }
            val analytics = ApplicationIntf.getAnalytics() ?: return@withContext
            // first() suspends until the family-group flow emits, then uses only that first value.
            // Arguments are positional, so their order must match homeShow's parameters.
            analytics.homeShow(
                registeredContacts,
                familyGroupUseCase.needToCreateFamilyGroup.first(),
                hasNewFeatures,
                suggested,
                bannerTrackerKey,
                unreachable,
                ArrayList(pushHighlights),
                subscriptionFeaturesUseCases.isAvailable(SubscriptionFeature.GlobalSearch)
            )
        }
    }
}
