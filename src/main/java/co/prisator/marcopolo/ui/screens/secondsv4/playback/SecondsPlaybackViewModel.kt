/*
 * Backs playback of seconds for either the signed-in user's own album or a subscribed publisher's
 * album. A lazily built pager loads the album's seconds through a repository mediator. Two derived
 * flows combine the screen state with the currently playing second for the UI. Callers push each
 * newly playing second into updateCurrentPlayingSecond, which stores it, sends a play or
 * play-error analytics event, and for subscriptions then marks the second as viewed. Deletion runs
 * on the IO dispatcher.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.second.SecondRepository
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsContent.SecondsContentRepository
import co.prisator.marcopolo.datalayer.repository.secondsContent.SecondsContentRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import co.prisator.marcopolo.datalayer.resourceProviders.SecondsResourceProviderIntf
import co.prisator.marcopolo.ui.screens.secondsv4.root.SecondsRootViewModel
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.userXid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * The default user manager is unwrapped with !!, so construction throws if
 * ApplicationIntf.getUserManager() returns null.
 */
open class SecondsPlaybackViewModel(
    val album: Album,
    val resourceProvider: SecondsResourceProviderIntf,
    val mappers: SecondsViewEntityMappers = SecondsViewEntityMappers(resourceProvider),
    val preferences: KeyValueStore = Preferences.getInstance(),
    private val _userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!,
    private val analyticTracker: AnalyticTracker = AnalyticComponent.analyticTracker,
    val secondRepository: SecondRepositoryIntf = SecondRepository(),
    val contentRepository: SecondsContentRepositoryIntf = SecondsContentRepository(),
    val subscriptionRepository: SecondsSubscriptionRepositoryIntf = SecondsSubscriptionRepository()
) : ViewModel(), SecondsPlaybackViewModelIntf {
    /**
     * Screen mode shared by both derived flows; it starts in the recorder state.
     */
    val state = MutableStateFlow(SecondsRootViewModel.State.RECORDER)
    /**
     * Null means no second is currently playing.
     */
    val currentPlayingSecond = MutableStateFlow<CurrentPlayingSecond?>(null)

    @OptIn(ExperimentalPagingApi::class)
    val secondsPager: Pager<Int, SecondIntf> by lazy {
        // The album owner is resolved only when the pager is first accessed. For CurrentUser, the
        // !! calls throw if at that moment there is no signed-in user or the user has no xid.
        val userId: UserXid = when (album) {
            Album.CurrentUser -> {
                val user = _userManager.getCurrentUser()!!
                user.userXid!!
            }
            is Album.Subscription -> album.publisherXid
        }

        // One mediator serves as the remote mediator and also creates every paging source, so each
        // invalidation gets a fresh source from the same mediator.
        secondRepository.getMediatorForSubscription(userId.raw).let { mediator ->
            Pager(
                config = PagingConfig(pageSize = 25),
                pagingSourceFactory = { mediator.createPagingSource() },
                remoteMediator = mediator
            )
        }
    }

    val playerViewEntity: Flow<SecondsPlayerViewEntity> by lazy {
        combine(state, currentPlayingSecond) { state, currentPlayingSecond ->
            mappers.playerViewMapper.convert(state, currentPlayingSecond)
        }
    }

    val isAutoplayOverlayVisible: Flow<Boolean> by lazy {
        // The overlay shows only in player states while the second is neither looping nor failed.
        // A null second counts as neither, so a player state with nothing playing still yields
        // true.
        combine(state, currentPlayingSecond) { state, currentPlayingSecond ->
            state in SecondsRootViewModel.State.playerStates &&
                currentPlayingSecond?.isLooping != true &&
                currentPlayingSecond?.playbackFailed != true
        }
    }

    /**
     * whether this ViewModel is used by the subscription player. False if it is used by CurrentUser
     */
    fun isInSubscription(): Boolean =
        album is Album.Subscription

    private fun getAlbumOwnerAnalyticProperty(): AnalyticSchema.Properties.AlbumOwner =
        when (album) {
            Album.CurrentUser -> AnalyticSchema.Properties.AlbumOwner.MYSELF
            is Album.Subscription -> AnalyticSchema.Properties.AlbumOwner.PUBLISHER
        }

    /**
     * True when there is no signed-in user.
     */
    val shouldShowLaunchIntent: Boolean
        get() = _userManager.getCurrentUser() == null

    override val currentPlayingSecondValue: CurrentPlayingSecond?
        get() = currentPlayingSecond.value

    fun updateCurrentPlayingSecond(currentPlayingSecond: CurrentPlayingSecond?) {
        this.currentPlayingSecond.value = currentPlayingSecond

        // A null holder or null second only updates the flow; no analytics event is sent and
        // nothing is marked viewed.
        currentPlayingSecond?.second?.let {
            var trackJob: Job? = null
            // Failure is checked before looping, so a failed looping second still reports an
            // error. A looping second that has not failed sends no event at all.
            if (currentPlayingSecond.playbackFailed) {
                trackJob = viewModelScope.launch {
                    // A second counts as new when its added value exceeds the subscription's
                    // viewed value. A missing subscription falls back to 0. For example, added
                    // 1200 against viewed 1000 gives true.
                    val isFirstViewOfSecond = when (album) {
                        Album.CurrentUser -> false
                        is Album.Subscription ->
                            it.added > (
                                subscriptionRepository.getSubscription(album.publisherXid)
                                    .first()?.viewed ?: 0
                                )
                    }
                    // A missing failure reason is reported as "Unknown".
                    analyticTracker.track(
                        AnalyticSchema.Sec.PlayError(
                            sxid = currentPlayingSecond.second.secondXid,
                            publisherId = currentPlayingSecond.second.publisherXid,
                            albumOwner = getAlbumOwnerAnalyticProperty(),
                            secondsMediaType = currentPlayingSecond.second.type.asAnalyticProperty,
                            new = isFirstViewOfSecond,
                            error = currentPlayingSecond.playbackFailureReason ?: "Unknown"
                        )
                    )
                }
            } else if (!currentPlayingSecond.isLooping) {
                trackJob = viewModelScope.launch {
                    val isFirstViewOfSecond = when (album) {
                        Album.CurrentUser -> false
                        is Album.Subscription ->
                            it.added > (
                                subscriptionRepository.getSubscription(album.publisherXid)
                                    .first()?.viewed ?: 0
                                )
                    }

                    analyticTracker.track(
                        AnalyticSchema.Sec.Play(
                            sxid = currentPlayingSecond.second.secondXid,
                            publisherId = currentPlayingSecond.second.publisherXid,
                            albumOwner = getAlbumOwnerAnalyticProperty(),
                            secondsMediaType = currentPlayingSecond.second.type.asAnalyticProperty,
                            new = isFirstViewOfSecond
                        )
                    )
                }
            }

            // Marking a second viewed applies only to subscription albums.
            if (album != Album.CurrentUser) {
                if (currentPlayingSecond.second is SecondRoom) {
                    viewModelScope.launch {
                        // Waits for the analytics job so the new flag is computed from the viewed
                        // value before updateViewedAt changes it. When no event was launched (a
                        // looping second), trackJob is null and the update runs at once.
                        trackJob?.join()
                        subscriptionRepository.updateViewedAt(currentPlayingSecond.second)
                    }
                } else {
                    // Seconds that are not SecondRoom instances are never marked viewed.
                    pass
                }
            }
        }
    }

    /**
     * Only SecondRoom instances reach the repository. Any other second returns success(false) and
     * nothing is deleted.
     */
    suspend fun deleteSecond(second: SecondIntf): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            if (second is SecondRoom) {
                secondRepository.delete(second)
            } else {
                Result.success(false)
            }
        }
    }

    /**
     * Selects whose seconds are shown. This choice drives the user id for paging, the analytics
     * album owner, the new flag and the viewed-at updates.
     */
    sealed interface Album {
        object CurrentUser : Album

        data class Subscription(
            val publisherXid: UserXid
        ) : Album
    }
}
