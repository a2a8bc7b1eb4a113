/*
 * Drives playback of one publisher's subscription album of seconds on top of the base playback
 * view model, adding the quick-reply bar, the header, the end-of-playback panel and album
 * open/close analytics. Private state flows for keyboard height, reply text and the composing flag
 * are combined with currentPlayingSecond and the publisher's user record to build the quick-reply
 * and header view entities. Playback callbacks set the end-of-playback state, which also feeds the
 * header. One-shot UI events go out through action, and the start position is worked out once,
 * from the first non-zero data update.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import androidx.lifecycle.viewModelScope

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import co.prisator.marcopolo.datalayer.resourceProviders.SecondsResourceProviderIntf
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.domain.SecondsEndOfPlaybackVariant
import co.prisator.marcopolo.ui.screens.secondsv4.playback.SecondsPlaybackViewModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

class SecondsAlbumPlaybackViewModel(
    private val albumReferrer: AnalyticSchema.Properties.AlbumReferrer,
    album: SecondsPlaybackViewModel.Album.Subscription,
    _onDataUpdated: Flow<Int>,
    resourceProvider: SecondsResourceProviderIntf,
    userManager: UserManagerIntf,
    userRepository: UserRepositoryOrmliteIntf,
    private val secondsAlbumUseCases: SecondsAlbumPlaybackUseCases,
    private val analyticTracker: AnalyticTracker?
) : SecondsPlaybackViewModel(album, resourceProvider, _userManager = userManager), LogProducer {

    /**
     * Cached result for startingState. Once set, later data updates emit nothing. If mapLatest
     * cancels a run before the assignment, it stays null and the next update tries again.
     */
    private var startState: StartingState? = null

    /**
     * pos is the index playback starts at. isLooping says whether playback starts in looping mode.
     */
    data class StartingState(val pos: Int, val isLooping: Boolean)

    sealed interface Action {
        object TakeASecond : Action

        data class ShowEmojiReaction(val emoji: String) : Action
        object ShowKeyboard : Action
    }

    /**
     * Carries one-shot UI events (take a second, emoji reaction, show keyboard) for the screen to
     * consume.
     */
    private val _action = MutableActionStateFlow<Action>()

    val action: ActionStateFlow<Action> = _action
    private val keyboardHeight = MutableStateFlow(0)
    private val replyText = MutableStateFlow("")
    private val isComposingMessage = MutableStateFlow(false)

    /**
     * May emit null while the publisher's user record is absent, so consumers treat the user as
     * optional.
     */
    private val user: Flow<User?> = userRepository.getByXid(xid = album.publisherXid.raw)

    /**
     * filterNotNull makes every first() on this flow suspend until the subscription row exists.
     */
    val subscription: Flow<SecondsSubscriptionRoom> by lazy {
        subscriptionRepository.getSubscription(publisherXid = album.publisherXid).filterNotNull()
    }

    private val _endOfPlaybackViewEntity: MutableStateFlow<SecondsEndOfPlaybackView.ViewEntity> =
        MutableStateFlow(SecondsEndOfPlaybackView.ViewEntity.NotVisible)

    val endOfPlaybackViewEntity: StateFlow<SecondsEndOfPlaybackView.ViewEntity> = _endOfPlaybackViewEntity

    /**
     * Emits nothing until a second is playing. The last argument is true for either Glimpse
     * variant, subscribed or not.
     */
    val headerViewEntity: Flow<SecondsAlbumPlaybackHeaderViewEntity> by lazy {
        combine(
            user,
            currentPlayingSecond.filterNotNull(),
            _endOfPlaybackViewEntity
        ) { user, currentPlayingSecond, endOfPlaybackViewEntity ->
            mappers.albumPlaybackHeaderViewMapper.convert(
                user,
                currentPlayingSecond.second,
                endOfPlaybackViewEntity is SecondsEndOfPlaybackView.ViewEntity.Glimpse
            )
        }
    }

    fun onKeyboardHeightChanged(height: Int) {
        keyboardHeight.value = height
        // Any non-zero height counts as composing. Closing the keyboard (height 0) ends composing,
        // even when the message button started it.
        isComposingMessage.value = height > 0
    }

    fun setReplyText(text: String) {
        replyText.value = text
    }

    val replyTextValue: String
        get() = replyText.value

    fun onMessageButtonClicked() {
        // Set before the keyboard opens, so the quick-reply state switches to TEXT_REPLY_INITIATED
        // without waiting for a height change.
        isComposingMessage.value = true
        _action.setEvent(Action.ShowKeyboard)
    }

    /**
     * Recomputes on a change in any of the five inputs. The second type is null while nothing is
     * playing.
     */
    val quickReplyViewEntity: Flow<SecondsQuickReplyViewEntity> by lazy {
        combine(
            quickReplyState,
            currentPlayingSecond,
            keyboardHeight,
            replyText,
            user
        ) { quickReplyState, secondWithSecondIndex, keyboardHeight, replyText, user ->
            mappers.quickReplyViewMapper.convert(
                state = quickReplyState,
                secondType = secondWithSecondIndex?.second?.type,
                replyText = replyText,
                keyboardHeight = keyboardHeight,
                album = album,
                user = user
            )
        }
    }

    /**
     * distinctUntilChanged keeps repeated state emissions from toggling the overlay again.
     */
    val quickReplyViewOverlayIsVisible: Flow<Boolean> by lazy {
        quickReplyState.map {
            it == SecondsQuickReplyState.TEXT_REPLY_INITIATED
        }.distinctUntilChanged()
    }

    // Computed once: start at the oldest unwatched ready second, or loop from the start if none are unwatched.
    val startingState: Flow<StartingState> =
        _onDataUpdated.mapLatest { dataUpdate ->
            if (startState != null || dataUpdate == 0) {
                // Skips data updates of 0 and every update after the start state is known.
                return@mapLatest null
            }

            startState = subscription
                .first()
                .let {
                    secondRepository.getUnwatchedTimelineReadyCount(it)
                }
                .first()
                .let { unwatchedTimelineReadyCount ->
                    when {
                        unwatchedTimelineReadyCount > 0 -> {
                            // Example: 3 unwatched ready seconds give position 2, not looping.
                            StartingState(unwatchedTimelineReadyCount - 1, false)
                        }

                        else -> {
                            // With 0 unwatched, playback starts at position 0 in looping mode.
                            StartingState(0, true)
                        }
                    }
                }
            startState
        }.filterNotNull()

    private val quickReplyState: Flow<SecondsQuickReplyState> by lazy {
        combine(
            currentPlayingSecond,
            isComposingMessage
        ) { secondWithSecondIndex, isComposingMessage ->
            when {
                isComposingMessage -> SecondsQuickReplyState.TEXT_REPLY_INITIATED
                secondWithSecondIndex != null &&
                    secondWithSecondIndex.isLooping -> SecondsQuickReplyState.LOOPING_SECOND

                else -> SecondsQuickReplyState.PLAYING_SECOND
            }
        }
    }

    fun onResume() {
        viewModelScope.launch {
            // Tracks an album open on every resume, once the subscription row is available, with
            // its unwatched flag and the publisher id.
            subscription.first().also { subscriptionRoom ->
                analyticTracker?.track(
                    AnalyticSchema.Sec.AlbumOpen(
                        unwatched = subscriptionRoom.hasUnwatchedSeconds,
                        publisherId = subscriptionRoom.publisherXid.raw,
                        albumReferrer = albumReferrer
                    )
                )
            }
        }
    }

    fun onPause() {
        analyticTracker?.track(AnalyticSchema.Sec.AlbumClose)
    }

    fun onEmojiClicked(emoji: String) {
        _action.setEvent(Action.ShowEmojiReaction(emoji))
    }

    fun onPlaybackStarted() {
        // Hides any end-of-playback panel when playback starts again, and this also clears the
        // header's glimpse flag.
        _endOfPlaybackViewEntity.value = SecondsEndOfPlaybackView.ViewEntity.NotVisible
    }

    fun onPlaybackFinished() = viewModelScope.launch {
        // The use case picks which panel to show. It returns the launched Job to the caller.
        when (secondsAlbumUseCases.getEndOfPlaybackVariant()) {
            SecondsEndOfPlaybackVariant.TAKE_A_SECOND -> {
                _endOfPlaybackViewEntity.value = SecondsEndOfPlaybackView.ViewEntity.TakeASecond(
                    this@SecondsAlbumPlaybackViewModel.user.first()?.firstName ?: ""
                )
            }

            SecondsEndOfPlaybackVariant.INVITE_USER_TO_SUBSCRIBE -> {
                _endOfPlaybackViewEntity.value = SecondsEndOfPlaybackView.ViewEntity.Glimpse.notSubscribed(
                    user = this@SecondsAlbumPlaybackViewModel.user.first()
                )
            }
        }
    }

    fun onInviteUserToSubscribeClicked() = viewModelScope.launch {
        // Changes the panel to the subscribed glimpse only on success. On failure the
        // not-subscribed panel stays.
        secondsAlbumUseCases.subscribeToCurrentUserSeconds().onSuccess {
            _endOfPlaybackViewEntity.value = SecondsEndOfPlaybackView.ViewEntity.Glimpse.subscribed(
                user = user.first()
            )
        }
    }

    fun onEOPTakeASecondButtonClicked() {
        _action.setEvent(Action.TakeASecond)
    }
}
