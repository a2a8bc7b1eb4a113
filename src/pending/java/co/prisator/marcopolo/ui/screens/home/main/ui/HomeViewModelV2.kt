/*
 * Runs the home screen's side effects when it becomes active and sends one home-show analytics
 * event per change of banner. onViewDidBecomeActive starts sync and seconds refresh, marks first
 * use complete once, clears the background-audio flag on push opens and then calls the lifecycle
 * listeners. onParentLoadedBanner launches trackHomeShow, which gathers counts from the DAOs, use
 * cases and preferences off the main thread and passes them to a single homeShow call. The two
 * private fields are the shared state that decides whether an event is sent, and they are guarded
 * by the instance lock.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.service.seconds.SecondsServices
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.BugsnagReporter
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.BackgroundAudioService
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.FamilyGroupUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v1.ConversationPushHighlightDao
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.SuggestedFriendsUseCases
import co.prisator.marcopolo.utils.Preferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class HomeViewModelV2(
    private val conversationUserDao: ConversationUserDao,
    private val pushHighlightDao: ConversationPushHighlightDao,
    private val suggestedFriendsUseCases: SuggestedFriendsUseCases,
    private val familyGroupUseCase: FamilyGroupUseCases,
    private val preferences: KeyValueStore,
    private val lifecycleListeners: HomeLifeCycleListeners
) : ViewModel() {

    /**
     * Nothing in this class resets these two fields, so after the first event only a banner key
     * that differs from the last one sends another.
     */
    private var homeShowAnalyticsSent = false
    private var lastBanner: String? = null

    fun onViewDidBecomeActive(openedFromPush: Boolean) {
        MPApplication.getInstance().runSyncService()

        SecondsServices.refreshSeconds()

        // The flag is written before reporting, so fuxComplete is called only while the stored
        // flag is still false.
        if (!Preferences.getInstance().getBoolean("FUX_COMPLETED")) {
            Preferences.getInstance().setBoolean("FUX_COMPLETED", true)
            BugsnagReporter.fuxComplete()
        }

        if (openedFromPush) {
            BackgroundAudioService.appBackgroundedWhilePoloPlaying = false
        }

        // Runs in viewModelScope, so the listener work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            lifecycleListeners.onViewDidBecomeActive()
        }
    }

    fun onParentLoadedBanner(bannerTrackerKey: String) {
        viewModelScope.launch {
            trackHomeShow(bannerTrackerKey)
        }
    }

    private suspend fun trackHomeShow(bannerTrackerKey: String) {
        // The DAO queries, User query and preference read run on the IO dispatcher rather than the
        // caller's thread.
        withContext(Dispatchers.IO) {
            // Only report again when the shown banner changes
            // Both fields are set before the queries and the analytics lookup. If any of them
            // throws, or analytics is null, this banner key is still counted as reported and is
            // not retried. Checked and set under one lock, so concurrent loads send one event.
            synchronized(this@HomeViewModelV2) {
                // For example, keys A then A send one event, A then B send two, and A, B, A send
                // three.
                if (homeShowAnalyticsSent && lastBanner == bannerTrackerKey) return@withContext
                homeShowAnalyticsSent = true
                lastBanner = bannerTrackerKey
            }

            val registeredContactCount =
                User.runQuery(User.getRegisteredContactsNotIn1On1ConversationsPreparedQuery(null)).get().size
            val hasWhatsNew = preferences.getInstant("WHATS_NEW_ICON_LAST_ENABLED_TIME") != null
            val unreachableFriendsCount =
                conversationUserDao.countConversationsWithUnreachableUsers()

            val isFindFriendsEnable = FeatureManager.retention2023FindFriendsAndroid.get()
            // A value of -1 marks that suggestions were not counted because the feature is off,
            // which keeps it apart from a real count of zero.
            val suggestionsCount = if (isFindFriendsEnable) {
                suggestedFriendsUseCases.suggestionsCount()
            } else {
                -1
            }
            val pushHighlightReasons = pushHighlightDao.currentHighlightReasons()
                .map { it.analyticsValue.value }

            val analytics = ApplicationIntf.getAnalytics() ?: return@withContext

            // needToCreateFamilyGroup is read as a flow, and first() suspends until it emits one
            // value.
            analytics.homeShow(
                registeredContactCount,
                familyGroupUseCase.needToCreateFamilyGroup.first(),
                hasWhatsNew,
                suggestionsCount,
                bannerTrackerKey,
                unreachableFriendsCount,
                ArrayList(pushHighlightReasons)
            )
        }
    }
}
