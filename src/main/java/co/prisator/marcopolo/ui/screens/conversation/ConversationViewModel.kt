/*
 * Backs a conversation screen. The fragment pushes its mode, feature-slider position,
 * present-member count and playback events in through the update and callback methods. The view
 * model turns those into guide visibility, marker flows and watch-progress writes through the
 * message repository. Rating-prompt and second-chance-dialog decisions are sent to the view as
 * one-shot events on the action flow. enterConversation resets the per-visit flags that
 * recordingFinished and the idle-marker flow read later, so it should run each time a conversation
 * is shown.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.appFeatures.playback.domain.TranscriptPanelSelectedMode
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.conversationscreen.transcripts.domain.ConversationTranscriptUseCases
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.message.MessageRepository
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.cid
import co.prisator.marcopolo.models.isRequestSharecastFromOtherUser
import co.prisator.marcopolo.ui.screens.conversation.featureSlider.VideoRecorderFeatureSliderState
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.LowEffortResponse
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.domain.LowEffortConnectionUseCases
import co.prisator.marcopolo.ui.screens.conversation.ratingPrompt.RatingPromptUseCasesIntf
import java.time.Duration
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Holds per-screen state only. Every repository and use-case call runs in viewModelScope, except
 * the storyline refresh in enterConversation.
 */
open class ConversationViewModel(
    private val ratingPromptUseCases: RatingPromptUseCasesIntf,
    private val analyticTracker: AnalyticTracker?,
    private val lowEffortConnectionUseCases: LowEffortConnectionUseCases,
    private val messageRepository: MessageRepository,
    private val transcriptUseCases: ConversationTranscriptUseCases,
    private val conversationTitleBuilder: ConversationTitleBuilder,
) : ViewModel(), LogProducer {

    /**
     * One-shot events for the view to consume from action, not persistent state.
     */
    sealed interface Action {
        data class ShowSecondChanceDialog(val title: StringResObject, val message: StringResObject) : Action

        data object PrepareRatingPrompt : Action

        data object ShowRatingPrompt : Action
    }

    /**
     * Set only by the skip click and never cleared here. Once the user skips,
     * shouldShowSecondChanceDialog returns false for the rest of this view model's life.
     */
    private var confirmSkippedSecondChanceDialog = false

    val state = Property<ConversationStateMachine.State>(ConversationStateMachine.State.Preview)
    val tooltipBoxBackgroundColorRes = Property<Int>(R.color.empty_storyline_blue)
    val tooltipBoxTitleFontSize = Property<Int>(20)
    val tooltipBoxTitle = Property<String?>(null)
    val tooltipBoxSubtitle = Property<String?>(null)
    val recordingNewIntroPolo = Property<Boolean>(false)

    private val _emptyConversationGuideVisibility = MutableLiveData(View.GONE)
    val emptyConversationGuideVisibility: LiveData<Int> get() = _emptyConversationGuideVisibility

    private val _storylineVisible = MutableLiveData(true)
    val storylineVisible: LiveData<Boolean> get() = _storylineVisible

    private val _broadcastIntroMessageGuideVisibility = MutableLiveData(View.GONE)
    val broadcastIntroMessageGuideVisibility: LiveData<Int> get() = _broadcastIntroMessageGuideVisibility

    private val _uiConfiguration = MutableStateFlow(ConversationFragment.Configuration.NONE)
    private val _featureSliderState = MutableStateFlow(VideoRecorderFeatureSliderState.Video)
    private val _playingMessage = MutableStateFlow<Message?>(null)
    val playingMessage: StateFlow<Message?> = _playingMessage
    private val _presentMembersCount = MutableStateFlow(0)
    /**
     * Derived on each read, so recordingFinished sees the count at the moment the rating check
     * returns. For example, a count of 0 gives false, which lets the prompt through.
     */
    private val otherMembersPresent: Boolean get() = _presentMembersCount.value > 0
    private val _showSharecastIdeaMarker = MutableStateFlow(false)
    private val _hasRecordedSinceConversationShow = MutableStateFlow(false)

    private val _action: MutableActionStateFlow<Action> = MutableActionStateFlow()
    val action: ActionStateFlow<Action> get() = _action

    fun updatePresentMembersCount(count: Int) {
        _presentMembersCount.value = count
    }

    fun updateConfiguration(configuration: ConversationFragment.Configuration) {
        _uiConfiguration.value = configuration
    }

    fun updateFeatureSliderState(state: VideoRecorderFeatureSliderState) {
        _featureSliderState.value = state
    }

    /**
     * Resets all three outputs, then turns on at most one guide. In PLAYING mode everything stays
     * hidden and the storyline stays visible. A broadcast owner with an empty conversation gets
     * the broadcast intro guide. An empty non-broadcast or null conversation hides the storyline
     * and shows the empty guide. A broadcast viewer sees nothing.
     */
    fun updateGuideVisibility(
        conversation: Conversation?,
        configuration: ConversationFragment.Configuration,
        conversationEmpty: Boolean,
        recordingNewIntroPolo: Boolean,
    ) {
        // hide all
        _emptyConversationGuideVisibility.value = View.GONE
        _broadcastIntroMessageGuideVisibility.value = View.GONE
        _storylineVisible.value = true
        // Guides appear only in PREVIEW and NOTE_CREATION; every other configuration keeps the
        // reset values.
        if (configuration != ConversationFragment.Configuration.PREVIEW &&
            configuration != ConversationFragment.Configuration.NOTE_CREATION
        ) {
            return // exit early if not in preview state
        }
        // A null conversation fails this test and falls through to the empty-guide branch, so the
        // empty guide can still show when conversationEmpty is true.
        if (conversation?.isBroadcast == true) {
            if (conversation.isCurrentUserBroadcastOwner == true) {
                // For an owner, the same intro guide covers both an empty broadcast and one where
                // a new intro is being recorded.
                if (conversationEmpty) {
                    _broadcastIntroMessageGuideVisibility.value = View.VISIBLE
                    return // exit once we've hit branch
                } else if (recordingNewIntroPolo) {
                    _broadcastIntroMessageGuideVisibility.value = View.VISIBLE
                    return // exit once we've hit branch
                }
            }
        } else if (conversationEmpty) {
            _storylineVisible.value = false
            _emptyConversationGuideVisibility.value = View.VISIBLE
        }
    }

    /**
     * True only in PREVIEW, PRERECORD or RECORDING, and only when the idea marker was requested,
     * nothing has been recorded since entering, and the slider is on Video. After
     * recordingFinished it stays false until the next enterConversation resets the flag.
     * distinctUntilChanged drops repeated values so collectors react only to real changes.
     */
    val sharecastIdleMarkerIsVisible: Flow<Boolean> = combine(
        _showSharecastIdeaMarker,
        _featureSliderState,
        _hasRecordedSinceConversationShow,
        _uiConfiguration,
    ) { showIdeaMarker, featureSliderState, hadRecordedSinceConversationShow, uiConfig ->
        when (uiConfig) {
            ConversationFragment.Configuration.PREVIEW,
            ConversationFragment.Configuration.PRERECORD,
            ConversationFragment.Configuration.RECORDING,
            -> showIdeaMarker && !hadRecordedSinceConversationShow && featureSliderState == VideoRecorderFeatureSliderState.Video
            else -> false
        }
    }.distinctUntilChanged()

    private val _isPlaybackSequenceActive = MutableStateFlow(false)

    /**
     * Exposes the backing flow read-only, so setPlaybackSequenceActive is the only writer.
     */
    val isPlaybackSequenceActive: StateFlow<Boolean> by lazy {
        _isPlaybackSequenceActive
    }

    /**
     * Collects the transcript mode only while someone subscribes, and starts as false before the
     * first mode arrives.
     */
    val isFullTranscriptModeOn: StateFlow<Boolean> by lazy {
        transcriptUseCases.selectedMode
            .map { mode -> mode == TranscriptPanelSelectedMode.FULL }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    }

    /**
     * Shows only in PLAYING mode, and only when the current message is a sharecast request from
     * another user. onPlaybackStopped clears the message, which turns it off.
     */
    val sharecastPlaybackMarkerIsVisible: Flow<Boolean> = combine(
        playingMessage,
        _uiConfiguration,
    ) { message, uiConfig ->
        when (uiConfig) {
            ConversationFragment.Configuration.PLAYING -> {
                message?.isRequestSharecastFromOtherUser() == true
            }
            else -> false
        }
    }.distinctUntilChanged()

    /**
     * The when covers every join state. A null conversation or join state, a joined state and
     * UNKNOWN all give false; only the two invited states defer to the viewer-or-invitee flag.
     */
    fun shouldShowBroadcastInvitedBottomView(conversation: Conversation?): Boolean {
        return when (conversation?.joinState) {
            null -> {
                false
            }
            ConversationJoinState.BROADCAST_JOINED,
            ConversationJoinState.UNKNOWN,
            -> false
            ConversationJoinState.BROADCAST_INVITED,
            ConversationJoinState.BROADCAST_INVITED_INDIRECT,
            -> conversation.isCurrentUserBroadcastViewerOrInvitee
        }
    }

    /**
     * True only for a current co-owner whose previous role was VIEWER; a null conversation gives
     * false.
     */
    fun shouldShowBroadcastCoownerBottomView(conversation: Conversation?): Boolean {
        return conversation?.isCurrentUserBroadcastCoowner == true &&
            conversation.currentUserPreviousRole == ConversationUserRole.VIEWER
    }

    /**
     * Read by both second-chance methods to learn how the screen was opened; it is expected to be
     * set before they run.
     */
    var openContext: ConversationOpenContext? = null
    var forceStartAt: Duration? = null

    /**
     * Resets the per-visit flags synchronously, so the idle-marker flow recomputes at once, while
     * the rating check runs asynchronously.
     */
    fun enterConversation(conversation: Conversation, showSharecastIdeaMarker: Boolean) {
        _showSharecastIdeaMarker.value = showSharecastIdeaMarker
        _hasRecordedSinceConversationShow.value = false
        viewModelScope.launch {
            if (ratingPromptUseCases.shouldPrepareRatingPrompt()) {
                _action.setEvent(Action.PrepareRatingPrompt)
            }
        }

        // This refresh runs in a standalone IO scope, so it is not cancelled when viewModelScope
        // is cleared.
        if (conversation.isStorylineMarkOverridden || conversation.isStorylineMarkRefreshNeeded) {
            CoroutineScope(Dispatchers.IO).launch {
                MPApplication.getInstance().appComponent.storageHubUseCases.refreshWithArchivedOnStoryline(conversation.id.toLong())
            }
        }
    }

    /**
     * Setting the flag first hides the idle marker immediately, before the suspend calls complete.
     */
    fun recordingFinished() {
        _hasRecordedSinceConversationShow.value = true
        // trackPoloSent completes before shouldShowRatingPrompt runs, because both run in sequence
        // in one coroutine.
        viewModelScope.launch {
            ratingPromptUseCases.trackPoloSent()
            // the rating prompt is only shown when no other members are present
            if (ratingPromptUseCases.shouldShowRatingPrompt()) {
                if (!otherMembersPresent) {
                    _action.setEvent(Action.ShowRatingPrompt)
                }
            }
        }
    }

    /**
     * Success tracks a banner open. A cancellation is only logged and returns early, so no attempt
     * is counted. Any other failure tracks its message, or "<no error>" when the exception has
     * none.
     */
    fun onPromptShowAttempted(result: Result<Unit>) {
        when {
            result.isSuccess -> {
                analyticTracker?.track(AnalyticSchema.Rate.BannerOpen(AnalyticSchema.Properties.RatingPromptSource.POST_RECORD))
            }
            result.isFailure -> {
                val ex = result.exceptionOrNull()
                when (ex) {
                    is CancellationException -> {
                        log.info("Rating prompt launch coroutine was cancelled", ex)
                        return
                    }
                }
                analyticTracker?.track(AnalyticSchema.Rate.BannerOpenError(ex?.message ?: "<no error>"))
            }
        }

        // Reached for success and for every failure that is not a cancellation.
        viewModelScope.launch {
            ratingPromptUseCases.trackPromptShowAttempt()
        }
    }

    /**
     * Requires three things: an opening source from the two onboarding values, no prior skip, and
     * no message by the current user. A null openContext never matches the set. A null
     * conversation passes the message test, because the safe calls give null. Example: opened from
     * ONBOARDING_WHO_BROUGHT_YOU with only others' messages gives true.
     */
    fun shouldShowSecondChanceDialog(conversation: Conversation?): Boolean {
        val pwSiblingsWhoBroughtYouSources = setOf(
            SenderSourceOfInteraction.ONBOARDING_POLO_WAITING,
            SenderSourceOfInteraction.ONBOARDING_WHO_BROUGHT_YOU,
        )
        return if (openContext?.sourceOfInteraction in pwSiblingsWhoBroughtYouSources &&
            !confirmSkippedSecondChanceDialog &&
            conversation?.messages()?.firstOrNull { it.creator.isCurrentUser } == null
        ) true else false
    }

    /**
     * Both xids are captured before _playingMessage is replaced, because the coroutine may run
     * after the assignment below. Switching from A to B marks A complete and then B incomplete, in
     * that order. A null message marks only the previous one.
     */
    fun onPlaybackStarted(message: Message?) {
        val previousMessageXid = _playingMessage.value?.xid
        val newMessageXid = message?.xid

        // Launch coroutine to do the async work
        viewModelScope.launch {
            // Mark the previously playing message (if any) as completely watched
            markAsCompletelyPlayed(previousMessageXid)

            // Mark the new message as incomplete/not watched
            markAsIncomplete(newMessageXid)
        }

        // Updated synchronously so the playback marker flow sees the new message right away.
        _playingMessage.value = message
    }

    /**
     * Playback stopped early leaves the message in the incomplete state set at start. Either way
     * the playing message is cleared.
     */
    fun onPlaybackStopped(playedToEnd: Boolean) {
        if (playedToEnd) {
            val playingMessageXid = _playingMessage.value?.xid
            viewModelScope.launch {
                markAsCompletelyPlayed(playingMessageXid)
            }
        }
        _playingMessage.value = null
    }

    /**
     * Marks the current message complete but keeps it as _playingMessage. The next
     * onPlaybackStarted will mark the same xid as complete again.
     */
    fun onStorylineSelectNewMessage() {
        val currentlyPlayingXid = _playingMessage.value?.xid
        viewModelScope.launch {
            markAsCompletelyPlayed(currentlyPlayingXid)
        }
    }

    /**
     * A null conversation exits the coroutine without sending anything. Both response types report
     * the same CONNECT_RESPONSE location.
     */
    fun onLowEffortRespondButtonClicked(conversation: Conversation?, responseType: LowEffortResponse) {
        viewModelScope.launch {
            val conversationId = conversation?.id?.toLong() ?: return@launch
            val location = AnalyticSchema.Properties.ConvoConnectLocation.CONNECT_RESPONSE
            when (responseType) {
                LowEffortResponse.WAVE_BACK -> {
                    lowEffortConnectionUseCases.waveBack(conversationId, location)
                }
                LowEffortResponse.THANKS -> {
                    lowEffortConnectionUseCases.sendThanks(conversationId, location)
                }
            }
        }
    }

    /**
     * A null xid is skipped. This helper and markAsIncomplete differ only in the third
     * markAsWatched argument: true here, false there.
     */
    private suspend fun markAsCompletelyPlayed(previewsMessageXid: String?) {
        if (previewsMessageXid == null) return

        messageRepository.markAsWatched(previewsMessageXid, false, true)
    }

    private suspend fun markAsIncomplete(nextMessageXid: String?) {
        if (nextMessageXid == null) return

        messageRepository.markAsWatched(nextMessageXid, false, false)
    }

    fun setPlaybackSequenceActive(isPlaybackSequenceActive: Boolean) {
        _isPlaybackSequenceActive.value = isPlaybackSequenceActive
    }

    /**
     * Returns the launched Job. A null conversation emits no event and tracks nothing. The
     * polo-waiting strings are used only when the conversation was opened from
     * ONBOARDING_POLO_WAITING and already has messages; otherwise the who-brought-you strings are
     * used. Both messages are formatted with the built title, using an empty string when the title
     * is null.
     */
    fun showSecondChanceDialog(conversation: Conversation?) = viewModelScope.launch {
        conversation ?: return@launch
        val pWNoStorylineViews = openContext?.sourceOfInteraction == SenderSourceOfInteraction.ONBOARDING_POLO_WAITING &&
                conversation.messages().isNotEmpty()
        _action.setEvent(
            Action.ShowSecondChanceDialog(
                title = if (pWNoStorylineViews) {
                    StringResObject(R.string.conversation_polo_waiting_second_chance_dialog_title)
                } else StringResObject(R.string.conversation_who_brought_you_second_chance_dialog_title),
                message = if (pWNoStorylineViews) {
                    StringResObject(
                        R.string.conversation_polo_waiting_second_chance_dialog_message,
                        arrayOf<Any>(conversationTitleBuilder.build(conversation.id.toLong(), true).orEmpty())
                    )
                } else StringResObject(
                    R.string.conversation_who_brought_you_second_chance_dialog_message,
                    arrayOf<Any>(conversationTitleBuilder.build(conversation.id.toLong(), true).orEmpty())
                ),
            ),
        )
        // Tracked after the event is set, and only on the non-null path.
        analyticTracker?.track(AnalyticSchema.ConvoSecondChanceDialog.Show)
    }

    /**
     * Sets the flag that keeps the dialog from being offered again.
     */
    fun onPoloWaitingSecondChanceDialogSkipClicked() {
        confirmSkippedSecondChanceDialog = true
        analyticTracker?.track(AnalyticSchema.ConvoSecondChanceDialog.Skip)
    }

    /**
     * Unlike skip, OK does not set the flag, so shouldShowSecondChanceDialog can return true
     * again.
     */
    fun onPoloWaitingSecondChanceDialogOkClicked() {
        analyticTracker?.track(AnalyticSchema.ConvoSecondChanceDialog.Ok)
    }
}
