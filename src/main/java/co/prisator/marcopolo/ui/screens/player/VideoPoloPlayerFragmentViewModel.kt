/*
 * Backs the video player screen. The fragment pushes the current message id, screen, player
 * position, duration, play state and live status into private state flows, and the model derives
 * from them the bookmark and reminder button state, the paused-controls flag and the transcript
 * panel entity that the fragment collects. The message id is the root: the message row, its
 * archived flag, the transcript panel info, the transcript mode and the summary header all
 * re-derive when it changes. Most derived flows are shared with stateIn and WhileSubscribed, so
 * they run only while something collects them. One-off UI requests leave through action for this
 * fragment and through parentAction for the hosting player.
 */
package co.prisator.marcopolo.ui.screens.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.appFeatures.playback.domain.PlaybackAppFeatures
import co.prisator.appFeatures.playback.domain.PlaybackMuteState
import co.prisator.appFeatures.playback.domain.TranscriptPanelSelectedMode
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.WebLinkData
import co.prisator.common.utils.combine
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.transcript.data.TranscriptBackfillResult
import co.prisator.conversationscreen.experiments.ConversationScreenFeatureManager
import co.prisator.conversationscreen.transcripts.domain.ConversationTranscriptUseCases
import co.prisator.conversationscreen.transcripts.domain.TranscriptMode
import co.prisator.conversationscreen.transcripts.domain.TranscriptPanelInfo
import co.prisator.conversationscreen.transcripts.domain.TranscriptSummaryHeaderState
import co.prisator.conversationscreen.transcripts.ui.TranscriptPanelViewEntity
import co.prisator.conversationscreen.widgets.domain.PlaybackControls
import co.prisator.datalayer.common.LoadData
import co.prisator.datalayer.common.getDataOrNull
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.transcript.domain.TranscriptBackfillUseCase
import co.prisator.hbmx.PlayerStallType
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MutableStateProperty
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.message.MessageRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.message.ToggleBookmarkError
import co.prisator.marcopolo.datalayer.usecase.shared.MessageBookmarkUseCaseIntf
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.utils.SimpleAlertData
import co.prisator.marcopolo.utils.ToastData
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierUseCases
import java.time.Duration
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted.Companion.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * analyticTracker and playbackLegacyAnalytics are nullable, and every tracking call goes through
 * ?., so a missing tracker skips the event silently. subscriptionTierUseCases is read only while
 * transcriptPanelViewEntity is built, so it is not kept as a property.
 */
public class VideoPoloPlayerFragmentViewModel(
    private val messageRepository: MessageRepositoryIntf,
    private val bookmarkUseCase: MessageBookmarkUseCaseIntf,
    private val transcriptUseCases: ConversationTranscriptUseCases,
    private val transcriptBackfillUseCase: TranscriptBackfillUseCase,
    private val subscriptionPlanFeatures: SubscriptionPlanFeatures,
    private val analyticTracker: AnalyticTracker?,
    private val environment: Environment,
    private val playbackAppFeatures: PlaybackAppFeatures,
    private val playbackLegacyAnalytics: Analytics.PlusAnalytics?,
    private val featureManager: ConversationScreenFeatureManager,
    subscriptionTierUseCases: SubscriptionTierUseCases,
) : ViewModel(), LogProducer {

    /**
     * Events this fragment handles itself. The bookmark toggle sends toasts and alerts, and the
     * learn-more and terms taps send web links.
     */
    public sealed interface Action {
        public data class ShowToast(val data: ToastData) : Action
        public data class ShowAlert(val data: SimpleAlertData) : Action
        public data class ShowWebLink(val data: WebLinkData) : Action
        public data class OpenContactUs(
            val messageXid: MessageXid,
            val fullTranscriptAvailable: Boolean?,
            val summaryAvailable: Boolean?,
        ) : Action
    }

    /**
     * Requests meant for the hosting player rather than this fragment. Word taps in the full
     * transcript ask it to resume. Transcript control taps are forwarded after their analytics are
     * tracked.
     */
    public sealed interface ParentAction {
        public data class HandleTranscriptControlClick(val event: PlaybackControls.ClickEvent) : ParentAction
        public data object ResumePlayback : ParentAction
    }

    /**
     * action reads this delegate while the class is being constructed, so the lazy instance is
     * created during construction.
     */
    private val _action: MutableActionStateFlow<Action> by lazy { MutableActionStateFlow() }
    public val action: ActionStateFlow<Action> = _action

    private val _parentAction: MutableActionStateFlow<ParentAction> = MutableActionStateFlow()
    /**
     * This is the same object as _parentAction, and the host collects its events from it.
     */
    public val parentAction: MutableActionStateFlow<ParentAction> = _parentAction

    // props
    private val screenFlow = MutableStateFlow(MessagePlaybackController.PlaybackScreen.CONVERSATION)
    /**
     * Backs configurationProperty. It is also combined into showPlayerPausedControls, so a new
     * configuration re-emits that flow.
     */
    private val configuration = MutableStateFlow(VideoPoloPlayerFragment.Configuration.NONE)
    /**
     * This is separate from videoPlaybackState below. It is read and written only through
     * playbackStateProperty, while the controls, the overlay and the transcript panel all read
     * videoPlaybackState.
     */
    private val playbackState = MutableStateFlow(VideoPlaybackState.STOPPED)
    /**
     * Root of most derivations, where null means no message. updateMessage and
     * onPlayerCloseButtonTapped write it. It holds a plain String, which is wrapped in MessageXid
     * wherever the repository or the use cases need it.
     */
    private val currentMessageXid = MutableStateFlow<String?>(null)

    /**
     * True only while bookmarkButtonPressed waits for the toggle result. It is exposed as
     * isBookmarkLoadingIndicatorVisible.
     */
    private val bookmarkRequestInProgress = MutableStateFlow(false)

    private val planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures()
    /**
     * flatMapLatest drops the previous message's row stream as soon as the id changes, so a late
     * row update for an old message cannot reach the buttons. A null id yields a single null.
     */
    private val currentMessage: Flow<MessageRoom?> = currentMessageXid.flatMapLatest {
        if (it == null) flowOf(null) else messageRepository.getByXid(it)
    }

    /**
     * mapLatest cancels an unfinished archive lookup when the id changes. Each id gives one
     * looked-up value, not a live stream, and the value is null while no message is set.
     */
    private val currentMessageIsArchived: Flow<Boolean?> = currentMessageXid.mapLatest {
        if (it == null) null else messageRepository.isMessageArchived(MessageXid(it))
    }

    public val configurationProperty: MutableStateProperty<VideoPoloPlayerFragment.Configuration> =
        MutableStateProperty(configuration)
    public val playbackStateProperty: MutableStateProperty<VideoPlaybackState> =
        MutableStateProperty(playbackState)

    // state
    public val shouldShowPlayerPausedControls: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Override for bookmark visibility. Null means the button follows the paused controls; false
     * hides it while a toggle is in flight. bookmarkButtonPressed sets it to false and then back
     * to null.
     */
    private val shouldShowBookmarkButton = MutableStateFlow<Boolean?>(null)

    /**
     * Flow form of canShowBookmarkButton(Message). On the conversation screen a test-bot
     * conversation hides bookmarks, while a message that is not loaded yet (null) still allows
     * them. Every other screen checks only the plan flag. combine emits only after both inputs
     * have emitted once.
     */
    private val canShowBookmarkButtonFlow: Flow<Boolean> = combine(
        screenFlow,
        currentMessage,
    ) { screen, msg ->
        when (screen) {
            MessagePlaybackController.PlaybackScreen.CONVERSATION -> {
                planFeatures.bookmarksEnabled &&
                    (msg == null || !Conversation.isTestBotConversationId(msg.conversationId))
            }

            MessagePlaybackController.PlaybackScreen.STORAGE_HUB,
            MessagePlaybackController.PlaybackScreen.STORAGE_HUB_BOOKMARK,
            MessagePlaybackController.PlaybackScreen.STORAGE_HUB_TRASH,
            MessagePlaybackController.PlaybackScreen.GLOBAL_TRASH,
            -> {
                planFeatures.bookmarksEnabled
            }
        }
    }

    /**
     * On the conversation screen, reminders need the plan flag, a non-test-bot conversation and an
     * archive flag known to be false. A null archive flag, meaning no message or a pending lookup,
     * counts as not allowed. Every storage hub and trash screen hides reminders.
     */
    private val canShowReminderButtonFlow: Flow<Boolean> = combine(
        currentMessage,
        currentMessageIsArchived,
        screenFlow,
    ) { msg, msgIsArchived, screen ->
        when (screen) {
            MessagePlaybackController.PlaybackScreen.CONVERSATION -> {
                planFeatures.remindersEnabled &&
                    (msg == null || !Conversation.isTestBotConversationId(msg.conversationId)) &&
                    msgIsArchived == false
            }

            MessagePlaybackController.PlaybackScreen.STORAGE_HUB,
            MessagePlaybackController.PlaybackScreen.STORAGE_HUB_BOOKMARK,
            MessagePlaybackController.PlaybackScreen.STORAGE_HUB_TRASH,
            MessagePlaybackController.PlaybackScreen.GLOBAL_TRASH,
            -> {
                false
            }
        }
    }

    /**
     * Shared view of the selected transcript mode. It reads NO_SELECTION until the use case emits,
     * and the overlay, paused controls, backfill target, transcript mode and panel flows all build
     * on it.
     */
    private val transcriptPanelSelectedMode: StateFlow<TranscriptPanelSelectedMode> = transcriptUseCases.selectedMode
        .stateIn(viewModelScope, WhileSubscribed(), TranscriptPanelSelectedMode.NO_SELECTION)

    /**
     * Only the storage hub trash screen hides the CC button. distinctUntilChanged stops the
     * backfill and panel flows from re-running when the screen switches between two screens that
     * give the same answer.
     */
    public val isCcButtonHiddenByAccessibility: Flow<Boolean> = screenFlow
        .map { screen ->
            when (screen) {
                MessagePlaybackController.PlaybackScreen.CONVERSATION,
                MessagePlaybackController.PlaybackScreen.STORAGE_HUB,
                MessagePlaybackController.PlaybackScreen.GLOBAL_TRASH,
                MessagePlaybackController.PlaybackScreen.STORAGE_HUB_BOOKMARK,
                -> false
                MessagePlaybackController.PlaybackScreen.STORAGE_HUB_TRASH -> true
            }
        }
        .distinctUntilChanged()

    /**
     * Paused controls show when the fragment asked for them or when the full transcript is open.
     * The configuration value itself is ignored.
     */
    public val showPlayerPausedControls: Flow<Boolean> = combine(
        shouldShowPlayerPausedControls,
        configuration,
        transcriptPanelSelectedMode,
    ) { shouldShow, _, transcriptMode ->
        // This player's configurations have no seek bar state to hide the paused controls for.
        shouldShow ||
            transcriptMode == TranscriptPanelSelectedMode.FULL
    }

    /**
     * Example: with bookmarks allowed, the override null and the paused controls hidden, the
     * result is false. While a toggle runs, the override is false, so the button hides whatever
     * the controls show.
     */
    public val showBookmarkButton: Flow<Boolean> = combine(
        canShowBookmarkButtonFlow,
        shouldShowBookmarkButton,
        showPlayerPausedControls,
    ) { canShowBookmarkButton, shouldShowBookmarkButton, showPlayerPausedControls ->
        // an explicit override wins; otherwise the button follows the paused controls
        canShowBookmarkButton && (shouldShowBookmarkButton ?: showPlayerPausedControls)
    }

    /**
     * reminderEnabled is also true for a test-bot conversation id. Example: a visible case with
     * paused controls showing and a message without a reminder gives SET_REMINDER; the same
     * message with hasReminder gives IS_REMINDER; hidden controls or no message give HIDDEN.
     */
    public val reminderButtonState: Flow<MessageReminderButtonState> = combine(
        currentMessage,
        showPlayerPausedControls,
        canShowReminderButtonFlow,
    ) { msg, showPlayerPausedControls, canShowReminderButton ->
        val reminderEnabled = canShowReminderButton ||
            Conversation.isTestBotConversationId(msg?.conversationId)
        val visible = reminderEnabled && showPlayerPausedControls
        when {
            !visible || msg == null -> MessageReminderButtonState.HIDDEN
            msg.hasReminder -> MessageReminderButtonState.IS_REMINDER
            else -> MessageReminderButtonState.SET_REMINDER
        }
    }.distinctUntilChanged()

    /**
     * Lazy. filterNotNull means no icon is emitted until a message row is loaded, and a null id
     * emits nothing new.
     */
    public val bookmarkButtonImage: Flow<Int> by lazy {
        currentMessage.filterNotNull().map {
            if (it.isBookmarked) {
                R.drawable.ic_bookmarked
            } else {
                R.drawable.ic_bookmark_add
            }
        }
    }

    public val isBookmarkLoadingIndicatorVisible: Flow<Boolean> by lazy { bookmarkRequestInProgress }

    // Player state
    private val playerPosition: MutableStateFlow<Duration> = MutableStateFlow(Duration.ofMillis(0))
    private val playerDuration: MutableStateFlow<Duration> = MutableStateFlow(Duration.ofMillis(0))
    /**
     * Written only by onPlayerPlayStateChanged. It starts at WAITING, which the controls map to
     * PAUSED.
     */
    private val videoPlaybackState: MutableStateFlow<VideoPlaybackState> = MutableStateFlow(VideoPlaybackState.WAITING)

    // Full transcripts logic
    private val isLive = MutableStateFlow(false)
    private var stallType = MutableStateFlow(PlayerStallType.NONE)
    /**
     * Turned off by onTranscriptScrolled and turned back on by a word tap or a message change. The
     * panel reads only its current value, so a change alone does not rebuild the panel.
     */
    private var isTranscriptAutoScrollEnabled = MutableStateFlow(true)
    /**
     * Set by onShowSummaryClicked and cleared on a message change. It gates loading of the summary
     * header.
     */
    private var wasShowSummaryClicked = MutableStateFlow(false)

    /**
     * Null while the message is live, so a live message gets no transcript panel info and no newly
     * loaded transcript mode. The id comes back once live ends.
     */
    private val messageToRequestTranscript = combine(
        currentMessageXid,
        isLive,
    ) { messageId, isLive ->
        messageId.takeIf { !isLive }
    }

    /**
     * The overlay hides only while the full transcript is open and playback is not paused.
     * Example: FULL with PLAYING or WAITING gives false; FULL with PAUSED gives true; CC always
     * gives true.
     */
    public val shouldShowStorylineOverlay: Flow<Boolean> = combine(
        transcriptPanelSelectedMode,
        videoPlaybackState,
    ) { mode, playbackState ->
        when (mode) {
            TranscriptPanelSelectedMode.NEVER_SELECTED,
            TranscriptPanelSelectedMode.NO_SELECTION,
            TranscriptPanelSelectedMode.CC,
            -> {
                true
            }
            TranscriptPanelSelectedMode.FULL -> {
                playbackState == VideoPlaybackState.PAUSED
            }
        }
    }

    /**
     * Transcript info for each message, restarted for every new id. It is null with no message or
     * while live, and the panel turns that null into Empty.
     */
    private val transcriptPanelInfo: StateFlow<TranscriptPanelInfo?> = messageToRequestTranscript
        .flatMapLatest { messageId ->
            if (messageId != null) {
                transcriptUseCases.loadTranscriptPanelInfo(MessageXid(messageId))
            } else {
                flowOf(null)
            }
        }
        .stateIn(viewModelScope, WhileSubscribed(), null)

    /**
     * The feature flag is read once, at construction. When it is off, this is a constant null.
     * When it is on, a target is computed only while the full transcript is selected and the
     * screen does not hide CC. Any other state emits null, which setUpTranscriptBackfill skips.
     */
    private val backfillTarget: StateFlow<VideoXid?> =
        if (!featureManager.isTranscriptBackfillEnabled()) {
            MutableStateFlow<VideoXid?>(null).asStateFlow()
        } else {
            combine(
                transcriptPanelSelectedMode,
                isCcButtonHiddenByAccessibility,
            ) { mode, ccHidden ->
                !ccHidden && mode == TranscriptPanelSelectedMode.FULL
            }
                .distinctUntilChanged()
                .flatMapLatest { shouldBackfill ->
                    if (shouldBackfill) {
                        // Recomputed whenever the panel info or the message row changes.
                        // BackfillTargetVideo turns the pair into the video id. The outer
                        // distinctUntilChanged keeps a repeated id from requesting again.
                        combine(transcriptPanelInfo, currentMessage) { info, messageRoom ->
                            BackfillTargetVideo(info, messageRoom)
                        }
                    } else {
                        flowOf<VideoXid?>(null)
                    }
                }
                .distinctUntilChanged()
                .stateIn(viewModelScope, WhileSubscribed(), null)
        }

    /**
     * Read by the panel as backfillGivenUp. Once true, truncated transcripts stop showing the
     * backfilling state, and playing video stops showing the CC loading indicator.
     */
    private val backfillTerminal: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Placed after backfillTarget and backfillTerminal because property initializers and init
     * blocks run in declaration order. Moving it above them would make the collector read fields
     * that are not yet initialized.
     */
    init {
        setUpTranscriptBackfill()
    }

    /**
     * The initial value is built from the current flow values, so a new subscriber sees consistent
     * controls before combine first emits.
     */
    private val playbackControlsState: StateFlow<PlaybackControls.State> = combine(
        currentMessageXid,
        playerPosition,
        playerDuration,
        videoPlaybackState,
    ) { messageId, position, duration, playbackState ->
        PlaybackControls.State(
            messageId = messageId,
            position = position,
            duration = duration,
            playbackMode = playbackState.toControlsPlaybackState(),
        )
    }.stateIn(
        scope = viewModelScope,
        started = WhileSubscribed(),
        initialValue = PlaybackControls.State(
            messageId = currentMessageXid.value,
            position = playerPosition.value,
            duration = playerDuration.value,
            playbackMode = videoPlaybackState.value.toControlsPlaybackState(),
        ),
    )

    /**
     * While the summary has been requested and panel info is present, header states are forwarded
     * from the use case with emitAll. In every other case the header is null.
     */
    private val summaryHeaderState: StateFlow<TranscriptSummaryHeaderState?> = combineTransform(
        wasShowSummaryClicked,
        transcriptPanelInfo,
    ) { wasShowSummaryClicked, transcriptInfo ->
        if (wasShowSummaryClicked && transcriptInfo != null) {
            emitAll(transcriptUseCases.loadSummaryHeader(transcriptInfo.messageId))
        } else {
            emit(null)
        }
    }
        .stateIn(
            scope = viewModelScope,
            started = WhileSubscribed(),
            initialValue = null,
        )

    /**
     * filterNotNull means a null id, from no message or from live, does not clear this flow; it
     * keeps its last mode. A mode is loaded only for a FULL selection, and any other selection
     * gives null.
     */
    private val transcriptMode: StateFlow<TranscriptMode?> = messageToRequestTranscript
        .filterNotNull()
        .combine(transcriptPanelSelectedMode) { messageId, selectedMode ->
            if (selectedMode.isFull()) {
                transcriptUseCases.loadTranscriptMode(MessageXid(messageId))
            } else {
                null
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = WhileSubscribed(),
            initialValue = null,
        )

    /**
     * Side-effect flow: nothing is tracked unless a collector subscribes. A view event is tracked
     * only when its message id matches the current panel info and that transcript is available,
     * which blocks events left over from the previous message.
     */
    public val trackTranscriptViewEvent: Flow<Unit> = combine(
        transcriptMode.mapNotNull { mode ->
            mode?.analyticEvent
        },
        transcriptPanelInfo.filterNotNull(),
    ) { view, info ->
        if (view.messageID == info.messageId.value && info.isTranscriptAvailable()) {
            analyticTracker?.track(view)
        }
    }

    /**
     * Null when there is no panel info, which the panel maps to Empty. Otherwise it bundles the
     * mode, the info and the controls state.
     */
    private var messageTranscriptInfo: StateFlow<MessageTranscriptInfo?> = combineTransform(
        summaryHeaderState,
        transcriptPanelInfo,
        playbackControlsState,
        transcriptMode,
    ) { summaryHeaderState, transcriptPanelInfo, playbackControlsState, transcriptMode ->
        if (transcriptPanelInfo == null) {
            emit(null)
        } else {
            emit(
                MessageTranscriptInfo(
                    // A loaded summary header replaces the available mode's header button.
                    transcriptMode = if (summaryHeaderState != null && transcriptMode is TranscriptMode.Available) {
                        transcriptMode.copy(headerState = summaryHeaderState)
                    } else {
                        transcriptMode
                    },
                    transcriptPanelInfo = transcriptPanelInfo,
                    playbackControlsState = playbackControlsState,
                ),
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = WhileSubscribed(),
        initialValue = null,
    )

    // Muting logic
    public val muteState: Flow<PlaybackMuteState> = playbackAppFeatures.getMuteState()
        .stateIn(
            scope = viewModelScope,
            started = WhileSubscribed(),
            initialValue = PlaybackMuteState.Disabled,
        )

    /**
     * Missing panel info gives Empty before the selected mode is looked at. Example: backfill is
     * on, the transcript is truncated, backfill has not been given up and the video is PLAYING. CC
     * then shows its loading indicator and FULL is marked isBackfilling. Once backfillTerminal
     * becomes true, both clear, unless the info is still Loading.
     */
    public val transcriptPanelViewEntity: StateFlow<TranscriptPanelViewEntity> = combine(
        transcriptPanelSelectedMode,
        messageTranscriptInfo,
        videoPlaybackState,
        playbackAppFeatures.speedState,
        currentMessageIsArchived,
        subscriptionTierUseCases.currentTier,
        isCcButtonHiddenByAccessibility,
        backfillTerminal,
    ) { transcriptMode, messageTranscriptInfo, playbackState, playbackSpeedState, isArchived, subscriptionTier, ccHiddenByAccessibility, backfillGivenUp ->
        when (val info = messageTranscriptInfo?.transcriptPanelInfo) {
            null -> {
                TranscriptPanelViewEntity.Empty
            }
            else -> {
                // While the info is still Loading and backfill is on, the CC view also shows its
                // loading indicator.
                val listeningToTruncatedTail =
                    featureManager.isTranscriptBackfillEnabled() &&
                        info.transcriptInfoLoadData is LoadData.Loading
                val truncated = info.transcriptInfoLoadData.getDataOrNull()?.truncated == true
                val backfillUnavailable =
                    featureManager.isTranscriptBackfillEnabled() && truncated && !backfillGivenUp
                val hideFullForUnavailable =
                    backfillUnavailable && playbackState == VideoPlaybackState.PLAYING
                when (transcriptMode) {
                    TranscriptPanelSelectedMode.CC -> {
                        // On the screen that hides CC, a stored CC selection falls back to
                        // NoSelection instead of showing captions.
                        if (ccHiddenByAccessibility) {
                            TranscriptPanelViewEntity.Loaded.NoSelection
                        } else {
                            createCCViewEntity(
                                transcriptPanelInfo = info,
                                playbackState = playbackState,
                                playbackControlsState = messageTranscriptInfo.playbackControlsState,
                                shouldShowCCLoadingIndicator = listeningToTruncatedTail || hideFullForUnavailable,
                            )
                        }
                    }
                    // isAutoScrollEnabled is sampled, so scrolling alone does not rebuild this
                    // entity. Long-press copy needs both a pro tier and the free pro beta flag.
                    TranscriptPanelSelectedMode.FULL -> {
                        // The entity has no separate controls flag: archived messages, whose
                        // controls are disabled, get no picture in picture either.
                        TranscriptPanelViewEntity.Loaded.Full(
                            userMessageInfo = info.userMessageInfo,
                            transcriptInfoLoadData = info.transcriptInfoLoadData,
                            playbackState = messageTranscriptInfo.playbackControlsState,
                            speed = playbackSpeedState,
                            isAutoScrollEnabled = isTranscriptAutoScrollEnabled.value,
                            transcriptMode = messageTranscriptInfo.transcriptMode,
                            isPictureInPictureEnabled = isArchived != true,
                            isLongPressCopyEnabled = subscriptionTier.isPro && featureManager.isFreeProBetaEnabled(),
                            isBackfilling = backfillUnavailable,
                        )
                    }
                    TranscriptPanelSelectedMode.NEVER_SELECTED,
                    TranscriptPanelSelectedMode.NO_SELECTION,
                    -> {
                        TranscriptPanelViewEntity.Loaded.NoSelection
                    }
                }
            }
        }
    }
        .distinctUntilChanged()
        .stateIn(
            scope = viewModelScope,
            started = WhileSubscribed(),
            initialValue = TranscriptPanelViewEntity.Empty,
        )

    /**
     * Plain accessor over screenFlow. Every screen-dependent flow and referrer reads the screen
     * through it.
     */
    public var screen: MessagePlaybackController.PlaybackScreen
        get() = screenFlow.value
        set(value) {
            screenFlow.value = value
        }

    /**
     * One-shot version of canShowBookmarkButtonFlow for a given Message, checked against the
     * current screen. A message without a conversation is treated like one in a non-test-bot
     * conversation.
     */
    public fun canShowBookmarkButton(message: Message?): Boolean =
        when (screen) {
            MessagePlaybackController.PlaybackScreen.CONVERSATION ->
                planFeatures.bookmarksEnabled &&
                    (message == null || message.conversation?.isTestBotConversation() != true)

            MessagePlaybackController.PlaybackScreen.STORAGE_HUB,
            MessagePlaybackController.PlaybackScreen.STORAGE_HUB_BOOKMARK,
            MessagePlaybackController.PlaybackScreen.STORAGE_HUB_TRASH,
            MessagePlaybackController.PlaybackScreen.GLOBAL_TRASH,
            -> planFeatures.bookmarksEnabled
        }

    /**
     * Unlike canShowReminderButtonFlow, this reads the archive state from the Message itself
     * rather than asking the repository.
     */
    public fun canShowReminderButton(message: Message): Boolean =
        when (screen) {
            MessagePlaybackController.PlaybackScreen.CONVERSATION -> {
                val conversation = message.conversation
                planFeatures.remindersEnabled &&
                    (!message.isArchived()) &&
                    (conversation == null || !conversation.isTestBotConversation())
            }

            MessagePlaybackController.PlaybackScreen.STORAGE_HUB,
            MessagePlaybackController.PlaybackScreen.STORAGE_HUB_BOOKMARK,
            MessagePlaybackController.PlaybackScreen.STORAGE_HUB_TRASH,
            MessagePlaybackController.PlaybackScreen.GLOBAL_TRASH,
            -> false
        }

    /**
     * Auto-scroll and the summary click are reset before the id switches, so the new message
     * starts with auto-scroll on and no summary header. Setting the same xid again still resets
     * those two flags, but the id-based flows do not re-run, because a StateFlow ignores equal
     * values.
     */
    public fun updateMessage(message: Message?) {
        resetFullTranscriptState()
        currentMessageXid.value = message?.xid
    }

    /**
     * Clears only the id. The auto-scroll and summary flags stay as they are until the next
     * updateMessage.
     */
    public fun onPlayerCloseButtonTapped() {
        currentMessageXid.value = null
    }

    /**
     * STORAGE_HUB_BOOKMARK and STORAGE_HUB_TRASH share the storage hub referrer here, while the
     * mute and transcript referrers tell them apart.
     */
    public val pauseScreenButtonReferrer: AnalyticSchema.Properties.SubPlusOfferReferrer
        get() =
            when (screen) {
                MessagePlaybackController.PlaybackScreen.CONVERSATION ->
                    AnalyticSchema.Properties.SubPlusOfferReferrer.PLAYER_PAUSE_SCREEN

                MessagePlaybackController.PlaybackScreen.STORAGE_HUB,
                MessagePlaybackController.PlaybackScreen.STORAGE_HUB_BOOKMARK,
                MessagePlaybackController.PlaybackScreen.STORAGE_HUB_TRASH,
                ->
                    AnalyticSchema.Properties.SubPlusOfferReferrer.STORAGE_HUB_PLAYER_PAUSE_SCREEN

                MessagePlaybackController.PlaybackScreen.GLOBAL_TRASH ->
                    AnalyticSchema.Properties.SubPlusOfferReferrer.GLOBAL_TRASH_PLAYER_PAUSE_SCREEN
            }

    /**
     * Same screen grouping as pauseScreenButtonReferrer, with the speed control referrers.
     */
    public val speedControlReferrer: AnalyticSchema.Properties.SubPlusOfferReferrer
        get() =
            when (screen) {
                MessagePlaybackController.PlaybackScreen.CONVERSATION ->
                    AnalyticSchema.Properties.SubPlusOfferReferrer.PLAYER_SPEED_CONTROL

                MessagePlaybackController.PlaybackScreen.STORAGE_HUB,
                MessagePlaybackController.PlaybackScreen.STORAGE_HUB_BOOKMARK,
                MessagePlaybackController.PlaybackScreen.STORAGE_HUB_TRASH,
                ->
                    AnalyticSchema.Properties.SubPlusOfferReferrer.STORAGE_HUB_PLAYER_SPEED_CONTROL

                MessagePlaybackController.PlaybackScreen.GLOBAL_TRASH ->
                    AnalyticSchema.Properties.SubPlusOfferReferrer.GLOBAL_TRASH_PLAYER_SPEED_CONTROL
            }

    /**
     * Reads the message row once. With no message, the job ends without changing anything.
     */
    public fun bookmarkButtonPressed(): Job = viewModelScope.launch {
        val message = currentMessage.first() ?: return@launch
        // Computed before the toggle because the row changes afterwards. Example: an unbookmarked
        // message gives true, which leads to the added toast and an Add event.
        val bookmarkAdded = !message.isBookmarked
        // The button is hidden and the spinner shown before the suspending toggle. Both are
        // restored before the result is handled, so the success and failure branches alike see the
        // spinner cleared.
        shouldShowBookmarkButton.value = false
        bookmarkRequestInProgress.value = true
        val result = bookmarkUseCase.toggle(message)
        shouldShowBookmarkButton.value = null
        bookmarkRequestInProgress.value = false
        // On success each screen shows its own toast text and tracks Add or Remove with its own
        // bookmark source.
        result.onSuccess {
            when (screen) {
                MessagePlaybackController.PlaybackScreen.CONVERSATION -> {
                    if (bookmarkAdded) {
                        _action.setEvent(
                            Action.ShowToast(
                                ToastData(
                                    R.string.conversation_bookmark_added,
                                    false,
                                ),
                            ),
                        )
                        analyticTracker?.track(
                            AnalyticSchema.Bookmark.Add(
                                AnalyticSchema.Properties.BookmarkSource.CONVERSATION_PLAYBACK,
                            ),
                        )
                    } else {
                        _action.setEvent(
                            Action.ShowToast(
                                ToastData(
                                    R.string.conversation_bookmark_removed,
                                    false,
                                ),
                            ),
                        )
                        analyticTracker?.track(
                            AnalyticSchema.Bookmark.Remove(
                                AnalyticSchema.Properties.BookmarkSource.CONVERSATION_PLAYBACK,
                            ),
                        )
                    }
                }

                MessagePlaybackController.PlaybackScreen.STORAGE_HUB,
                MessagePlaybackController.PlaybackScreen.STORAGE_HUB_BOOKMARK,
                MessagePlaybackController.PlaybackScreen.STORAGE_HUB_TRASH,
                -> {
                    if (bookmarkAdded) {
                        _action.setEvent(
                            Action.ShowToast(
                                ToastData(
                                    R.string.storage_hub_bookmark_added,
                                    false,
                                ),
                            ),
                        )
                        analyticTracker?.track(
                            AnalyticSchema.Bookmark.Add(
                                AnalyticSchema.Properties.BookmarkSource.STORAGE_HUB_PLAYBACK,
                            ),
                        )
                    } else {
                        _action.setEvent(
                            Action.ShowToast(
                                ToastData(
                                    R.string.storage_hub_bookmark_removed,
                                    false,
                                ),
                            ),
                        )
                        analyticTracker?.track(
                            AnalyticSchema.Bookmark.Remove(
                                AnalyticSchema.Properties.BookmarkSource.STORAGE_HUB_PLAYBACK,
                            ),
                        )
                    }
                }

                // Reuses the storage hub toast texts, but tracks GLOBAL_TRASH_PLAYBACK as the
                // source.
                MessagePlaybackController.PlaybackScreen.GLOBAL_TRASH -> {
                    if (bookmarkAdded) {
                        _action.setEvent(
                            Action.ShowToast(
                                ToastData(
                                    R.string.storage_hub_bookmark_added,
                                    false,
                                ),
                            ),
                        )
                        analyticTracker?.track(
                            AnalyticSchema.Bookmark.Add(
                                AnalyticSchema.Properties.BookmarkSource.GLOBAL_TRASH_PLAYBACK,
                            ),
                        )
                    } else {
                        _action.setEvent(
                            Action.ShowToast(
                                ToastData(
                                    R.string.storage_hub_bookmark_removed,
                                    false,
                                ),
                            ),
                        )
                        analyticTracker?.track(
                            AnalyticSchema.Bookmark.Remove(
                                AnalyticSchema.Properties.BookmarkSource.GLOBAL_TRASH_PLAYBACK,
                            ),
                        )
                    }
                }
            }
        }.onFailure { error ->
            when (error) {
                is ToggleBookmarkError.ReachedLimit -> {
                    // A bookmark limit failure gets its own alert; any other error gets the
                    // generic bookmark error alert.
                    _action.setEvent(
                        Action.ShowAlert(
                            SimpleAlertData(
                                titleRes = R.string.storyline_bookmark_limit_title,
                                messageRes = R.string.storyline_bookmark_limit_message,
                            ),
                        ),
                    )
                }

                else -> {
                    _action.setEvent(
                        Action.ShowAlert(
                            SimpleAlertData(
                                titleRes = R.string.error,
                                messageRes = R.string.storyline_bookmark_error,
                            ),
                        ),
                    )
                }
            }
        }
    }

    /**
     * Position and duration feed playbackControlsState, which the CC and full transcript entities
     * read.
     */
    public fun onPlayerDidUpdatePosition(position: Duration) {
        playerPosition.value = position
    }

    public fun onPlayerDidUpdateRecordedDuration(recordedDuration: Duration) {
        playerDuration.value = recordedDuration
    }

    /**
     * Drives the controls mode, the storyline overlay, the CC hide-on-pause rule and the backfill
     * loading states.
     */
    public fun onPlayerPlayStateChanged(playerState: VideoPlaybackState) {
        videoPlaybackState.value = playerState
    }

    /**
     * Going live closes the full transcript. messageToRequestTranscript turns null, and a FULL
     * selection is reset to NO_SELECTION. Other selections such as CC are left alone, and going
     * not-live changes only the flag.
     */
    public fun onLiveStatusChange(live: Boolean) {
        isLive.value = live
        if (live) {
            viewModelScope.launch {
                // Reads the use case's flow directly rather than transcriptPanelSelectedMode,
                // whose NO_SELECTION initial value could hide a stored FULL while nothing
                // subscribes.
                val currentMode = transcriptUseCases.selectedMode.first()

                if (currentMode == TranscriptPanelSelectedMode.FULL) {
                    transcriptUseCases.updateSelectedMode(TranscriptPanelSelectedMode.NO_SELECTION)
                }
            }
        }
    }

    public fun onPlayerStallStateChanged(type: PlayerStallType) {
        stallType.value = type
    }

    /**
     * Called from init. collectLatest cancels an in-flight request when the target changes, for
     * example when the full transcript closes (null target) or a new message yields another video.
     * GENERATING and RESOLVED leave backfillTerminal unchanged.
     */
    private fun setUpTranscriptBackfill() {
        val featureEnabled = featureManager.isTranscriptBackfillEnabled()
        if (!featureEnabled) return
        viewModelScope.launch {
            backfillTarget.collectLatest { video ->
                if (video == null) return@collectLatest
                try {
                    // A FAILED or NOT_BACKFILLING result ends backfill for this video the same way
                    // an exception does.
                    when (transcriptBackfillUseCase.requestBackfill(video)) {
                        TranscriptBackfillResult.FAILED,
                        TranscriptBackfillResult.NOT_BACKFILLING -> backfillTerminal.value = true
                        TranscriptBackfillResult.RESOLVED,
                        TranscriptBackfillResult.GENERATING -> Unit
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that collectLatest and viewModelScope can stop
                    // the request. Without this, the generic catch below would mark backfill as
                    // terminal on every target change.
                    throw e
                } catch (e: Exception) {
                    log.error("Transcript backfill failed", e)
                    backfillTerminal.value = true
                }
            }
        }
    }

    /**
     * The callback receives whether the mode ended up selected, and no analytics are sent while no
     * message is set. FULL tracks Show with the screen referrer, or Hide. CC calls the legacy
     * analytics whatever the result.
     */
    public fun onTranscriptPanelModeTapped(mode: TranscriptPanelSelectedMode): Job = viewModelScope.launch {
        transcriptUseCases.updateSelectedMode(mode) { selected ->
            val messageXid = currentMessageXid.value ?: return@updateSelectedMode
            when (mode) {
                TranscriptPanelSelectedMode.CC -> {
                    playbackLegacyAnalytics?.onClosedCaptionsTap()
                }
                TranscriptPanelSelectedMode.FULL -> {
                    if (selected) {
                        analyticTracker?.track(
                            AnalyticSchema.MessageTranscript.Show(
                                messageXid,
                                screen.toTranscriptAnalyticReferrer(),
                            ),
                        )
                    } else {
                        analyticTracker?.track(
                            AnalyticSchema.MessageTranscript.Hide(
                                messageXid,
                            ),
                        )
                    }
                }
                TranscriptPanelSelectedMode.NO_SELECTION,
                TranscriptPanelSelectedMode.NEVER_SELECTED,
                -> {
                    // no op
                }
            }
        }
    }

    /**
     * Captions hide on pause only when the injected plan features ask for it. Missing transcript
     * data gives an empty word list.
     */
    private fun createCCViewEntity(
        transcriptPanelInfo: TranscriptPanelInfo,
        playbackState: VideoPlaybackState,
        playbackControlsState: PlaybackControls.State,
        shouldShowCCLoadingIndicator: Boolean = false,
    ): TranscriptPanelViewEntity.Loaded {
        val shouldHideCC = subscriptionPlanFeatures.hideTranscriptCCOnPause && playbackState == VideoPlaybackState.PAUSED
        return TranscriptPanelViewEntity.Loaded.CC_V2(
            messageXid = transcriptPanelInfo.messageId,
            words = transcriptPanelInfo.transcriptInfoLoadData.getDataOrNull()?.ccWords.orEmpty(),
            isHidden = shouldHideCC,
            position = playbackControlsState.position,
            isLoadingCaptions = shouldShowCCLoadingIndicator,
        )
    }

    /**
     * A word tap re-enables auto-scroll and asks the host to resume playback.
     */
    public fun onFullTranscriptWordTapped() {
        playbackLegacyAnalytics?.onTranscriptSeek()
        isTranscriptAutoScrollEnabled.value = true

        _parentAction.setEvent(
            ParentAction.ResumePlayback,
        )
    }

    /**
     * Each click tracks one analytics event tagged with the screen location, then reaches the host
     * unchanged as HandleTranscriptControlClick.
     */
    public fun onFullTranscriptControlsTapped(event: PlaybackControls.ClickEvent) {
        playbackLegacyAnalytics?.onTranscriptControlsTap()

        when (event) {
            PlaybackControls.ClickEvent.PAUSE -> {
                analyticTracker?.track(
                    AnalyticSchema.Playback.Pause(
                        AnalyticSchema.Properties.PlaybackInteractionSource.FULL_TRANSCRIPT,
                        screenFlow.value.location,
                    ),
                )
            }
            PlaybackControls.ClickEvent.PLAY -> {
                analyticTracker?.track(
                    AnalyticSchema.Playback.Resume(
                        AnalyticSchema.Properties.PlaybackInteractionSource.FULL_TRANSCRIPT,
                        screenFlow.value.location,
                    ),
                )
            }
            PlaybackControls.ClickEvent.SKIP_BACK -> {
                analyticTracker?.track(
                    AnalyticSchema.Playback.Rewatch(screenFlow.value.location),
                )
            }
            PlaybackControls.ClickEvent.SKIP_AHEAD -> {
                analyticTracker?.track(
                    AnalyticSchema.Playback.Playnext(screenFlow.value.location),
                )
            }
        }

        _parentAction.setEvent(
            ParentAction.HandleTranscriptControlClick(event),
        )
    }

    /**
     * A user scroll stops auto-scroll until a word tap or a message change.
     */
    public fun onTranscriptScrolled() {
        isTranscriptAutoScrollEnabled.value = false
    }

    /**
     * Setting the flag starts the summary header load through summaryHeaderState. The tap is
     * tracked only when a message is set.
     */
    public fun onShowSummaryClicked() {
        wasShowSummaryClicked.value = true
        currentMessageXid.value?.let { messageXid ->
            analyticTracker?.track(
                AnalyticSchema.Message.SummaryTap(
                    messageID = messageXid,
                    fakeDelay = false,
                ),
            )
        }
    }

    /**
     * Called only from updateMessage, before the id changes.
     */
    private fun resetFullTranscriptState() {
        isTranscriptAutoScrollEnabled.value = true
        wasShowSummaryClicked.value = false
    }

    /**
     * Tracks the tap, then asks the fragment to open the learn-more link taken from the
     * environment.
     */
    public fun onLearnMoreClicked() {
        analyticTracker?.track(
            AnalyticSchema.Transcript.LearnMoreTap,
        )
        _action.setEvent(
            Action.ShowWebLink(
                WebLinkData(
                    R.string.transcript_panel_learn_more,
                    environment.transcriptLearnMoreUrl,
                ),
            ),
        )
    }

    public fun onTranscriptCopied() {
        analyticTracker?.track(
            AnalyticSchema.Convo.TranscriptCopy,
        )
    }

    /**
     * Maps player states onto two control modes. Anything other than PLAYING, including WAITING
     * and STOPPED, shows as paused.
     */
    private fun VideoPlaybackState.toControlsPlaybackState(): PlaybackControls.Mode {
        return when (this) {
            VideoPlaybackState.STOPPED,
            VideoPlaybackState.PAUSED,
            VideoPlaybackState.WAITING,
            -> {
                PlaybackControls.Mode.PAUSED
            }

            VideoPlaybackState.PLAYING -> {
                PlaybackControls.Mode.PLAYING
            }
        }
    }

    /**
     * Each screen has its own mute referrer. The tap is tracked before toggleMute is called with
     * the same referrer.
     */
    public fun onMuteTapped(): Job = viewModelScope.launch {
        val muteReferrer = when (screen) {
            MessagePlaybackController.PlaybackScreen.CONVERSATION -> {
                AnalyticSchema.Properties.MuteReferrer.CONVO
            }

            MessagePlaybackController.PlaybackScreen.STORAGE_HUB -> {
                AnalyticSchema.Properties.MuteReferrer.STORAGE_HUB_ARCHIVE
            }

            MessagePlaybackController.PlaybackScreen.STORAGE_HUB_BOOKMARK -> {
                AnalyticSchema.Properties.MuteReferrer.STORAGE_HUB_BOOKMARKS
            }

            MessagePlaybackController.PlaybackScreen.STORAGE_HUB_TRASH -> {
                AnalyticSchema.Properties.MuteReferrer.STORAGE_HUB_TRASH
            }

            MessagePlaybackController.PlaybackScreen.GLOBAL_TRASH -> {
                AnalyticSchema.Properties.MuteReferrer.GLOBAL_TRASH
            }
        }
        analyticTracker?.track(
            AnalyticSchema.Mute.Tap(
                muteReferrer = muteReferrer,
            ),
        )
        playbackAppFeatures.toggleMute(muteReferrer)
    }

    /**
     * Forwards the flag to the playback features, whose speedState the full transcript entity
     * reads.
     */
    public fun onFastForwardStateChanged(is2xOn: Boolean) {
        playbackAppFeatures.turn2XOn(is2xOn)
    }

    /**
     * Tracks the view, then asks the fragment to open the terms link taken from the environment.
     */
    public fun onTermsAndConditionsTapped() {
        analyticTracker?.track(
            AnalyticSchema.View.Tos,
        )
        _action.setEvent(
            Action.ShowWebLink(
                WebLinkData(
                    R.string.terms_and_conditions,
                    environment.termsOfServiceUrl,
                ),
            ),
        )
    }

    /**
     * Gives each screen its own referrer for the transcript Show event.
     */
    private fun MessagePlaybackController.PlaybackScreen.toTranscriptAnalyticReferrer(): AnalyticSchema.Properties.TranscriptReferrer {
        return when (this) {
            MessagePlaybackController.PlaybackScreen.CONVERSATION -> {
                AnalyticSchema.Properties.TranscriptReferrer.CONVO
            }
            MessagePlaybackController.PlaybackScreen.STORAGE_HUB -> {
                AnalyticSchema.Properties.TranscriptReferrer.STORAGE_HUB_ARCHIVE
            }
            MessagePlaybackController.PlaybackScreen.STORAGE_HUB_BOOKMARK -> {
                AnalyticSchema.Properties.TranscriptReferrer.STORAGE_HUB_BOOKMARKS
            }
            MessagePlaybackController.PlaybackScreen.STORAGE_HUB_TRASH -> {
                AnalyticSchema.Properties.TranscriptReferrer.STORAGE_HUB_TRASH
            }
            MessagePlaybackController.PlaybackScreen.GLOBAL_TRASH -> {
                AnalyticSchema.Properties.TranscriptReferrer.GLOBAL_TRASH
            }
        }
    }

    /**
     * Bundles what the panel needs besides the selected mode. transcriptPanelInfo is never null
     * here, because messageTranscriptInfo emits null instead of an instance when the info is
     * missing.
     */
    public data class MessageTranscriptInfo(
        val transcriptMode: TranscriptMode?,
        val transcriptPanelInfo: TranscriptPanelInfo,
        val playbackControlsState: PlaybackControls.State,
    )
}
