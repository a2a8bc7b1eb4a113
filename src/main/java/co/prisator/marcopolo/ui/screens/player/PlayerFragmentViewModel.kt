/*
 * Backs the video player screen by tracking the message being played, exposing its bookmark state
 * and transcript panel content, and deciding which buttons and upsell referrers apply.
 * updateMessage sets the current message id, which drives a chain of flows: the id resolves to a
 * repository message, the message becomes a transcript request, the request becomes loaded
 * transcript info, and that info is combined with the selected panel mode, player position and
 * play state into one panel view entity. The caller-set screen field switches visibility rules,
 * toast strings, analytics sources and referrers between conversation and storage hub playback.
 * One-shot UI effects such as toasts, alerts and bookmark button hiding go out through the action
 * flow.
 */
package co.prisator.marcopolo.ui.screens.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.appFeatures.playback.domain.PlaybackSpeed
import co.prisator.appFeatures.playback.domain.PlaybackSpeedState
import co.prisator.appFeatures.playback.domain.TranscriptPanelSelectedMode
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.conversationscreen.transcripts.domain.ConversationTranscriptUseCases
import co.prisator.conversationscreen.transcripts.domain.TranscriptPanelInfo
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.conversationscreen.transcripts.ui.TranscriptPanelViewEntity
import co.prisator.conversationscreen.widgets.domain.PlaybackControls
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.message.ToggleBookmarkError
import co.prisator.marcopolo.datalayer.repository.message.MessageRepositoryIntf
import co.prisator.marcopolo.datalayer.usecase.shared.MessageBookmarkUseCaseIntf
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.userImage.domain.UserImageUrlResolver
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackController.PlaybackScreen
import co.prisator.marcopolo.utils.SimpleAlertData
import co.prisator.marcopolo.utils.ToastData
import java.time.Duration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * The opt-in is required for transformLatest, which the message and transcript flows use.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PlayerFragmentViewModel constructor(
    private val messageRepository: MessageRepositoryIntf,
    private val bookmarkUseCase: MessageBookmarkUseCaseIntf,
    private val conversationTranscriptUseCases: ConversationTranscriptUseCases,
    private val userTitleBuilder: UserTitleBuilder,
    private val imageResolver: UserImageUrlResolver,
    private val subscriptionPlanFeatures: SubscriptionPlanFeatures,
    private val analyticTracker: AnalyticTracker?
) : ViewModel() {
    /**
     * One-shot effects for the fragment; HideBookmarkButton and ShowBookmarkButtonIfPaused always
     * bracket a bookmark request, whatever its outcome.
     */
    sealed interface Action {

        data class ShowToast(val data: ToastData) : Action
        data class ShowAlert(val data: SimpleAlertData) : Action
        object HideBookmarkButton : Action
        object ShowBookmarkButtonIfPaused : Action
    }

    private val _action: MutableActionStateFlow<Action> by lazy { MutableActionStateFlow() }
    val action: ActionStateFlow<Action> = _action

    /**
     * Starts as CONVERSATION until the caller sets it; every when over screen reads it at call
     * time, so changing it mid-request changes which toast and analytics source a pending bookmark
     * result uses.
     */
    var screen: PlaybackScreen = PlaybackScreen.CONVERSATION

    /**
     * Only updateMessage writes this; null means no message is loaded, and every downstream flow
     * then yields null or an empty panel.
     */
    private val currentMessageXid: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * transformLatest cancels the previous repository flow whenever the id changes; for a null id
     * it emits the single null of a fresh StateFlow, which never completes, so it stays there
     * until the next id arrives.
     */
    private val currentMessage: Flow<MessageRoom?> by lazy {
        currentMessageXid.transformLatest { currentMessageXid ->
            emitAll(
                currentMessageXid?.let { messageRepository.getByXid(currentMessageXid) } ?: MutableStateFlow(null)
            )
        }
    }

    /**
     * Null messages are dropped, so the icon keeps its last value while no message is loaded; a
     * true isBookmarked maps to ic_bookmark and false to ic_bookmark_off.
     */
    val bookmarkButtonImage: Flow<Int> by lazy {
        currentMessage.filterNotNull().map {
            it.isBookmarked.takeIf { isBookmarked -> isBookmarked }?.let { R.drawable.ic_bookmark }
                ?: R.drawable.ic_bookmark_off
        }
    }

    /**
     * Being lazy lets this refer to the field declared below it; it is true only while
     * bookmarkButtonPressed waits on the toggle call.
     */
    val isBookmarkLoadingIndicatorVisible: Flow<Boolean> by lazy { bookmarkRequestInProgress }
    private val bookmarkRequestInProgress = MutableStateFlow<Boolean>(false)

    private val transcriptPanelSelectedMode: MutableStateFlow<TranscriptPanelSelectedMode> = MutableStateFlow(TranscriptPanelSelectedMode.CC)
    private val playerPosition: MutableStateFlow<Duration> = MutableStateFlow(Duration.ofMillis(0L))
    private val playbackState: MutableStateFlow<VideoPlaybackState> = MutableStateFlow(VideoPlaybackState.WAITING)
    private val transcriptRequestInfo: Flow<MessageXid?> =
        currentMessage.distinctUntilChangedBy {
            it?.messageXid
        }.map {
            // A missing creatorId or videoXid yields a null request, which flows through as null
            // info and an Empty panel. The use case looks up the sender's title, image and the
            // creation time from the message id.
            it?.creatorId ?: return@map null
            it.videoXid ?: return@map null
            it.messageXid
        }

    /**
     * A new request cancels the previous load; WhileSubscribed(0) stops the upstream as soon as
     * the last collector leaves, and the state restarts from null.
     */
    private val transcriptLoadInfo: Flow<TranscriptPanelInfo?> =
        transcriptRequestInfo.transformLatest { request ->
            request?.let {
                emitAll(
                    conversationTranscriptUseCases.loadTranscriptPanelInfo(
                        xid = it
                    )
                )
            } ?: emit(null)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(0L), null)

    val transcriptPanelViewEntity: StateFlow<TranscriptPanelViewEntity> =
        combine(
            transcriptPanelSelectedMode,
            transcriptLoadInfo,
            playerPosition,
            playbackState
        ) { selectedMode, info, position, playerState ->
            if (info == null) {
                // No info means no message or no transcript, so the panel stays Empty whatever
                // mode is selected.
                return@combine TranscriptPanelViewEntity.Empty
            }
            when (selectedMode) {
                TranscriptPanelSelectedMode.CC -> {
                    // Captions hide only when the plan flag is set and the player is exactly
                    // PAUSED; WAITING or other states keep them shown.
                    val hideTranscriptCCOnPause = subscriptionPlanFeatures.hideTranscriptCCOnPause && playerState == VideoPlaybackState.PAUSED
                    // Because position is a combine input, each player position update recomputes
                    // the excerpt; distinctUntilChanged below suppresses emissions when the
                    // resulting entity is equal.
                    val ccInfo = info.findCCExcerpt(position)
                    TranscriptPanelViewEntity.Loaded.CC(ccInfo, hideTranscriptCCOnPause)
                }
                TranscriptPanelSelectedMode.FULL -> {
                    // This player reports no duration or speed to the view model; the full
                    // transcript follows the position and play state.
                    TranscriptPanelViewEntity.Loaded.Full(
                        userMessageInfo = info.userMessageInfo,
                        transcriptInfoLoadData = info.transcriptInfoLoadData,
                        playbackState = PlaybackControls.State(
                            messageId = info.messageId.value,
                            position = position,
                            duration = Duration.ZERO,
                            playbackMode = if (playerState == VideoPlaybackState.PLAYING) PlaybackControls.Mode.PLAYING else PlaybackControls.Mode.PAUSED
                        ),
                        speed = PlaybackSpeedState(isOn = false, selectedSpeed = PlaybackSpeed.TWO_X, speedChangeAllowed = false),
                        isAutoScrollEnabled = true,
                        transcriptMode = null,
                        isPictureInPictureEnabled = false,
                        isLongPressCopyEnabled = false
                    )
                }
                TranscriptPanelSelectedMode.NO_SELECTION,
                TranscriptPanelSelectedMode.NEVER_SELECTED -> {
                    TranscriptPanelViewEntity.Loaded.NoSelection
                }
            }
        }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(0), TranscriptPanelViewEntity.Empty)

    /**
     * The bookmark and reminder checks read this locally constructed instance, while the caption
     * pause rule reads the injected subscriptionPlanFeatures.
     */
    private val planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures()
    fun canShowBookmarkButton(message: Message?): Boolean =
        when (screen) {
            // A null message passes the test-bot check, so the button shows whenever bookmarks are
            // enabled.
            PlaybackScreen.CONVERSATION -> planFeatures.bookmarksEnabled && message?.conversation?.isTestBotConversation != true
            PlaybackScreen.STORAGE_HUB, PlaybackScreen.STORAGE_HUB_BOOKMARK, PlaybackScreen.STORAGE_HUB_TRASH, PlaybackScreen.GLOBAL_TRASH -> planFeatures.bookmarksEnabled
        }

    fun canShowReminderButton(message: Message): Boolean =
        when (screen) {
            PlaybackScreen.CONVERSATION -> {
                // With this flag on, archived messages also lose the reminder button; storage hub
                // playback never shows it.
                if (FeatureManager.storageHubMinStorylinePolosAndroid.get()) {
                    planFeatures.remindersEnabled && !message.isArchived && message.conversation?.isTestBotConversation != true
                } else {
                    planFeatures.remindersEnabled && message.conversation?.isTestBotConversation != true
                }
            }
            PlaybackScreen.STORAGE_HUB, PlaybackScreen.STORAGE_HUB_BOOKMARK, PlaybackScreen.STORAGE_HUB_TRASH, PlaybackScreen.GLOBAL_TRASH -> {
                false
            }
        }

    fun updateMessage(message: Message?) {
        currentMessageXid.value = message?.xid
    }

    @Suppress("ReturnCount")
    fun bookmarkButtonPressed() = viewModelScope.launch {
        // Takes the current repository snapshot; with no message set, the flow yields null and
        // nothing happens.
        val message = currentMessage.first() ?: return@launch

        // The state the message will have after a successful toggle, used to choose between the
        // added and removed toast and analytics event.
        val isBookmarked = message.isBookmarked.not()

        // The button is hidden and the spinner shown before the suspending call, and both are
        // restored right after it, so success and failure paths leave the UI consistent.
        _action.setEvent(Action.HideBookmarkButton)
        bookmarkRequestInProgress.value = true

        val toggleBookmarkResult = bookmarkUseCase.toggle(message)

        _action.setEvent(Action.ShowBookmarkButtonIfPaused)
        bookmarkRequestInProgress.value = false

        toggleBookmarkResult.onSuccess {
            when (screen) {
                PlaybackScreen.CONVERSATION -> {
                    if (isBookmarked) {
                        _action.setEvent(Action.ShowToast(ToastData(R.string.conversation_bookmark_added, false)))
                        analyticTracker?.track(AnalyticSchema.Bookmark.Add(AnalyticSchema.Properties.BookmarkSource.CONVERSATION_PLAYBACK))
                    } else {
                        _action.setEvent(Action.ShowToast(ToastData(R.string.conversation_bookmark_removed, false)))
                        analyticTracker?.track(AnalyticSchema.Bookmark.Remove(AnalyticSchema.Properties.BookmarkSource.CONVERSATION_PLAYBACK))
                    }
                }

                PlaybackScreen.STORAGE_HUB, PlaybackScreen.STORAGE_HUB_BOOKMARK, PlaybackScreen.STORAGE_HUB_TRASH, PlaybackScreen.GLOBAL_TRASH -> {
                    if (isBookmarked) {
                        _action.setEvent(Action.ShowToast(ToastData(R.string.storage_hub_bookmark_added, false)))
                        analyticTracker?.track(AnalyticSchema.Bookmark.Add(AnalyticSchema.Properties.BookmarkSource.STORAGE_HUB_PLAYBACK))
                    } else {
                        _action.setEvent(Action.ShowToast(ToastData(R.string.storage_hub_bookmark_removed, false)))
                        analyticTracker?.track(AnalyticSchema.Bookmark.Remove(AnalyticSchema.Properties.BookmarkSource.STORAGE_HUB_PLAYBACK))
                    }
                }
            }
        }.onFailure {
            // A ReachedLimit error gets the bookmark limit alert; any other failure gets the
            // generic error alert.
            if (it !is ToggleBookmarkError.ReachedLimit) {
                _action.setEvent(Action.ShowAlert(SimpleAlertData(titleRes = R.string.error, messageRes = R.string.storyline_bookmark_error)))
            } else {
                _action.setEvent(Action.ShowAlert(SimpleAlertData(titleRes = R.string.storyline_bookmark_limit_title, messageRes = R.string.storyline_bookmark_limit_message)))
            }
        }
    }

    /**
     * UI Interactions
     */

    fun onTranscriptPanelModeUpdated(mode: TranscriptPanelSelectedMode) {
        // Selecting the already selected mode toggles it off: with CC selected, choosing CC gives
        // NO_SELECTION, while choosing SUMMARY switches to SUMMARY.
        if (transcriptPanelSelectedMode.value == mode) {
            transcriptPanelSelectedMode.value = TranscriptPanelSelectedMode.NO_SELECTION
        } else {
            transcriptPanelSelectedMode.value = mode
        }
    }

    fun onPlayerDidUpdatePosition(position: Duration) {
        // Feeds the CC excerpt lookup, so it should be called on each player progress tick.
        playerPosition.value = position
    }

    fun onPlayerPlayStateChanged(playerState: VideoPlaybackState) {
        // Only the PAUSED value matters here, through the caption hiding rule.
        playbackState.value = playerState
    }

    /**
     * Maps the current screen to the upsell referrer for the pause screen button.
     */
    fun getPauseScreenButtonReferrer(): AnalyticSchema.Properties.SubPlusOfferReferrer {
        return when (screen) {
            PlaybackScreen.CONVERSATION -> AnalyticSchema.Properties.SubPlusOfferReferrer.PLAYER_PAUSE_SCREEN
            PlaybackScreen.STORAGE_HUB, PlaybackScreen.STORAGE_HUB_BOOKMARK, PlaybackScreen.STORAGE_HUB_TRASH, PlaybackScreen.GLOBAL_TRASH -> AnalyticSchema.Properties.SubPlusOfferReferrer.STORAGE_HUB_PLAYER_PAUSE_SCREEN
        }
    }

    /**
     * Maps the current screen to the upsell referrer for the speed control.
     */
    fun getSpeedControlReferrer(): AnalyticSchema.Properties.SubPlusOfferReferrer {
        return when (screen) {
            PlaybackScreen.CONVERSATION -> AnalyticSchema.Properties.SubPlusOfferReferrer.PLAYER_SPEED_CONTROL
            PlaybackScreen.STORAGE_HUB, PlaybackScreen.STORAGE_HUB_BOOKMARK, PlaybackScreen.STORAGE_HUB_TRASH, PlaybackScreen.GLOBAL_TRASH -> AnalyticSchema.Properties.SubPlusOfferReferrer.STORAGE_HUB_PLAYER_SPEED_CONTROL
        }
    }
}
