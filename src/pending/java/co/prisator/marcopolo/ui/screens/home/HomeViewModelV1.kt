/*
 * Backs the home screen by deciding whether the family-group tile appears, reporting a home-show
 * analytics event, and passing tile deletion and user blocking on to preferences and use cases.
 * When the parent reports a loaded banner, tile visibility is resolved only while it is still
 * undecided, and the analytics report follows in the same coroutine so it runs after that check.
 * Tile state lives in a LiveData that starts as null and is posted from background work, and the
 * view observes it through isFamilyTileVisible. Preference flags link the steps: one gates a
 * single check, and another records that the tile was offered and is reported to analytics.
 */
package co.prisator.marcopolo.ui.screens.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.datalayer.UserXid
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.marcopolo.datalayer.usecase.seconds.SecondsBlockUserUseCasesIntf
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.LogProducer
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.SyncJobService
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeViewModel
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.SuggestedFriendsUseCases

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModelV1 constructor(
    private val conversationUserDao: ConversationUserDao,
    private val preferences: KeyValueStore,
    private val analytics: ConversationsListAnalytics,
    private val secondsBlockUserUseCases: SecondsBlockUserUseCasesIntf,
    private val suggestedFriendsUseCases: SuggestedFriendsUseCases
) : HomeViewModel(), LogProducer {

    /**
     * Together with lastBanner, this suppresses repeat home-show events, so a new report is sent
     * only when the banner key differs from the last one sent.
     */
    private var homeShowAnalyticsSent = false
    private var lastBanner: String? = null

    /**
     * Null means visibility has not been resolved yet, which is what lets onParentLoadedBanner
     * skip the check once a value has been posted.
     */
    private val _isFamilyTileVisible: MutableLiveData<Boolean> = MutableLiveData(null)
    private var familyTileCheck: Job? = null

    // Resolves the family tile visibility once, then reports the home screen to analytics.
    override fun onParentLoadedBanner(bannerTrackerKey: String) {
        viewModelScope.launch {
            if (_isFamilyTileVisible.value == null) {
                // A later load waits for the check already running instead of starting another.
                val check = familyTileCheck ?: viewModelScope.launch { updateFamilyTileVisibility() }
                familyTileCheck = check
                check.join()
            }
            trackHomeShow(bannerTrackerKey)
        }
    }

    /**
     * Returns the launched Job so a caller can wait until the preference write and the hidden-tile
     * post have finished.
     */
    fun onDeleteFamilyGroup(): Job {
        return viewModelScope.launch {
            // Mark that we never need to show the tile again, ever.
            preferences.setBoolean("FAMILY_GROUP_CREATED", true)
            analytics.myFamilyTileDeleted()
            _isFamilyTileVisible.postValue(false)
        }
    }

    private suspend fun trackHomeShow(banner: String) {
        withContext(Dispatchers.IO) {
           // For example, banners "A", "A", "B" send two events: the second "A" returns here,
           // while "B" updates lastBanner and reports again.
           synchronized(this@HomeViewModelV1) {
                if (homeShowAnalyticsSent && lastBanner == banner) {
                    return@withContext
                }
                homeShowAnalyticsSent = true
                lastBanner = banner
            }

            val numFriends = User.runQuery(User.getRegisteredContactsNotIn1On1ConversationsPreparedQuery(null)).get().size

            val hasFamilyTileSetting = preferences.getBoolean("FAMILY_GROUP_SHOULD_SHOW")

            val hasEnabledWhatsNew = preferences.getInstant("WHATS_NEW_ICON_LAST_ENABLED_TIME") != null

             val numQuarantaineChats = conversationUserDao.countConversationsWithUnreachableUsers()

             // Reported as -1 when the find-friends feature flag is off, which keeps a disabled
             // feature apart from a real count of zero.
             val suggestedFriendsCount =
                 if (FeatureManager.retention2023FindFriendsAndroid.get())
                     suggestedFriendsUseCases.suggestionsCount()
                 else
                     -1


            ApplicationIntf.getAnalytics()?.homeShow(
                numFriends,
                hasFamilyTileSetting,
                hasEnabledWhatsNew,
                suggestedFriendsCount,
                banner,
                numQuarantaineChats,
                arrayListOf()
            )
        }
    }

    private suspend fun updateFamilyTileVisibility() {
        withContext(Dispatchers.IO) {
             // Waits for the first sync to finish so the group queries below see synced
             // conversations rather than a partly filled local store.
             SyncJobService.waitForInitialSync().await()
            // Make sure they don't already have a family group.
            if (Conversation.runQuery(Conversation.getSearchGroupsByTitlePreparedQuery("family")).get()
                    .isEmpty()
            ) {
                val shouldCheckFamilyTile = preferences.getBoolean("FAMILY_GROUP_CHECK_IF_SHOULD_SHOW")
                if (shouldCheckFamilyTile) {
                    // Cleared before the count is read, so the group-count check runs at most once
                    // even when groups exist and the tile stays hidden.
                    preferences.setBoolean("FAMILY_GROUP_CHECK_IF_SHOULD_SHOW", false)
                    val groupCount = Conversation.queryGroupCount().get()
                    // A null count is handled like a nonzero one, so the tile is offered only to
                    // users with no groups at all.
                    if (groupCount != null && groupCount == 0L) {
                        // Update settings and display the button
                        preferences.setBoolean("FAMILY_GROUP_SHOULD_SHOW", true)
                        _isFamilyTileVisible.postValue(true)
                        return@withContext
                    }
                }
            }
            // Every path that does not offer the tile ends here, so the LiveData always leaves its
            // null state once a check completes.
            _isFamilyTileVisible.postValue(false)
        }
    }

    fun onBlockUser(userXid: String) {
        viewModelScope.launch {
            secondsBlockUserUseCases.block(UserXid(userXid))
        }
    }

    val isFamilyTileVisible: LiveData<Boolean>
        get() = _isFamilyTileVisible

}
