package co.prisator.marcopolo.ui.screens.conversation

import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.BroadcastViewingSessionControllerIntf
import co.prisator.hbmx.mp.RedeemGroupShareLinkResponseStatus
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.models.isRequestSharecastFromOtherUser
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.base.OnboardingManager
import co.prisator.marcopolo.ui.screens.conversation.ConversationStateMachine.Event
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenContextSource
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenTooltipCoordinator
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastIdleController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.ContentShareController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.deletedAccount.domain.deletedAccountConversation
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModelDelegate
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.utils.TestBotConversation
import java.time.Instant
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
@StabilityInferred(parameters = 0)
class ConversationFragment : BaseFragmentWithListener<ConversationFragment.OnConversationInteractionListener>(),
    VideoPoloPlayerFragment.OnPlayerTransitionsListener,
    VideoPoloPlayerFragment.OnPlayerInteractionListener,
    VideoPoloPlayerFragment.OnPlayerTranscriptListener,
    NoteSharePlaybackController.OnNotePlayerTransitionsListener,
    NoteSharePlaybackController.QuickReplyListener,
    NoteShareCreationController.OnNoteCreationTransitionsListener,
    RecorderFragment.OnRecorderTransitionsListener,
    StorylineFragment.OnStorylineInteractionListener,
    ConversationControllerDelegate,
    RecorderFragment.RecorderFragmentInteractionListener, ScratchpadViewModelDelegate, StorylineFragment.BackgroundAudioDelegate,
    BackgroundAudioPlaybackCoordinator, LogProducer {

    interface OnConversationInteractionListener {
        fun onConversationSecondClicked(userXid: String)
        fun onChangeConversation(conversation: Conversation, openContext: ConversationOpenContext)
        fun onIntroMessageRecorded(conversation: Conversation)
        fun onNoteRequestSecondsLinkClicked(senderId: String)
    }

    internal lateinit var _view: ConversationFragmentView
    internal lateinit var _storyline: StorylineFragment
    internal var _conversation: Conversation? = null
    internal lateinit var _player: MessagePlayerFragment

    private var contentShareController: ContentShareController? = null

    private var _broadcastViewingSessionControllerIntf: BroadcastViewingSessionControllerIntf? = null
    private var _broadcastIdleController: BroadcastIdleController? = null

    private lateinit var _onboardingManager: OnboardingManager
    private lateinit var _conversationHeaderController: ConversationHeaderController

    private var _continueAutoplay: Boolean = false
    private var _autoplayFinishing: Boolean = false
    private var _storylineAddAttachmentPending: Boolean = false

    private var _reactionToAutoPlay: Reaction? = null
    private var _messageFromReactionToAutoPlay: Message? = null

    private var _playingMessageBinding: Object? = null

    private var _outOfAppPhotoPolo = false

    private val presentMembers: Property<ArrayList<User>>
    private val configuration = Property<Configuration>(Configuration.NONE)

    private lateinit var _stateMachine: ConversationStateMachine
    private val playingLive: Property<Boolean>

    private var _testBotConversation: TestBotConversation? = null

    private val _tooltipCoordinator: PlaybackScreenTooltipCoordinator

    /**
     * This sets the conversation.
     *
     * @param conversation The conversation to set
     * @param openContext Describes the intent to open this conversation. See [ConversationOpenContext] for possible
     *  options.
     */
    @MainThread
    fun setConversation(
        conversation: Conversation,
        openContext: ConversationOpenContext?,
        showSharecastIdeaMarker: Boolean,
        introductoryMessage: Boolean,
        referringBroadcast: Conversation?,
    ) {
        // Callers must be on the main thread and pass a conversation; the collaborators below are
        // updated without locking.
        PlatformUtils.AssertMainThread()
        PlatformUtils.AssertNonnull(conversation)

        _conversation = conversation
        _conversationHeaderController.conversation = _conversation
        _storyline.setConversation(conversation)
        _viewModel.openContext = openContext
        _viewModel.setForceStartAt(openContext?.forceStartAt)
        _view.recorderFragment.setIntroductoryMessage(introductoryMessage)
        _view.recorderFragment.setIsRequestSharecast(showSharecastIdeaMarker)
        _viewModel.recordingNewIntroPolo.set(false)
        // The camera preview is not started on show for broadcast viewers or invitees.
        _view.recorderFragment.startPreviewOnShow = !conversation.isCurrentUserBroadcastViewerOrInvitee
        conversationController.setConversation(conversation)
        _scratchpadViewModel.configure(_conversation)
        referringBroadcast?.let {
            _view.setReferringBroadcast(it)
            _view.recorderFragment.setBroadcastMarkerConversation(it)
        }
        if (FeatureManager.deletedAccountsConversationAndroid.get()) {
            deletedAccountViewModel.setConversation(conversation.deletedAccountConversation)
        }
        // Entered last, after every collaborator already holds the new conversation.
        _viewModel.enterConversation(conversation, showSharecastIdeaMarker)
    }

    /**
     * Null when the conversation was opened without a context.
     */
    fun getInviteSource(): SenderSourceOfInteraction? = _viewModel.openContext?.sourceOfInteraction

    /**
     * Only the fragment's reference and the referring broadcast are reset; the other collaborators
     * keep the previous conversation.
     */
    fun clearConversation() {
        _conversation = null
        _view.setReferringBroadcast(null)
        if (FeatureManager.deletedAccountsConversationAndroid.get()) {
            deletedAccountViewModel?.setConversation(null)
        }
    }

    fun setPhotoForPolo(data: ByteArray, outOfApp: Boolean) {
        // Kept so the photo flow knows whether the photo came from outside the app.
        _outOfAppPhotoPolo = outOfApp
        photoPoloController.setPhotoForPolo(data)
    }

    fun showNoteRecorder(note: String?, outOfApp: Boolean) {
        // Without a content share controller nothing is shown, including the note text.
        if (contentShareController == null) {
            log.error("null content share controller")
            return
        }

        _conversation?.let {
            contentShareController?.onAddAttachment(it, presentMembers.get().size, requireContext(), outOfApp)
        }
        // The note text is set even when no conversation is set and so no attachment flow was
        // started.
        _view.noteCreator.body.setText(note)
    }

    private fun showNoteRecorder() {
        if (contentShareController == null) {
            log.error("null content share controller")
            return
        }

        _conversation?.let {
            contentShareController?.onAddAttachment(it, presentMembers.get().size, requireContext(), false)
        }
    }

    val isRecording: Boolean
        get() = (configuration.get() == Configuration.PRERECORD
                || configuration.get() == Configuration.RECORDING
                || configuration.get() == Configuration.PHOTO_POLO_PREVIEW
                || configuration.get() == Configuration.BROADCAST_IDLE && _broadcastIdleController?.recording == true)

    override val isPlaying: Boolean
        get() = configuration.get() in listOf(
            Configuration.WELCOME,
            Configuration.PAUSED,
            Configuration.PHOTO_POLO_PAUSED,
            Configuration.PLAYING,
            Configuration.SECONDS_REPLY_PAUSED,
            Configuration.SECONDS_REPLY_PLAYING,
            Configuration.CARD_REPLY_PLAYING,
            Configuration.CARD_REPLY_PAUSED,
            Configuration.PHOTO_POLO_PLAYING,
            Configuration.NOTE_PLAYING,
        )

    /**
     * @return Whether or not the message is the most recent message in the conversation
     */
    fun isLatestMessage(message: Message) = _storyline.getLatestMessage()?.let { it == message } ?: false

    @MainThread
    fun setTestBotConversation(testBotConversation: TestBotConversation?) {
        PlatformUtils.AssertMainThread()
        _testBotConversation = testBotConversation
    }

    override fun onPlaybackStarted(message: Message?, video: Video?) {
        PlatformUtils.AssertMainThread()
        _viewModel.setPlaybackSequenceActive(true)
        _viewModel.onPlaybackStarted(message)

        // The view model hears about playback start even while the fragment is hidden or paused,
        // so its state stays current; only the on-screen updates below are skipped.
        if (this.isHiddenOrPaused()) {
            return
        }
        _autoplayFinishing = false

        val showVideoReactions = reactionsController.showReactionControls(message)

        _player.setReactionControls(showVideoReactions, reactionsController.showVideoReactions(message))
        reactionsController.initializeAnalyticsForPlayback(showVideoReactions)

        // From here on the message is asserted non-null, and the broadcast and sharecast checks
        // below use it without further checks.
        _storyline.getPlayingMessage().set(message!!)
        _storyline.setVideoPaused(false)

        // Fired only after the storyline knows the playing message, so handlers of MessageSet see
        // it set.
        _stateMachine.fire(Event.Playback.MessageSet)

        if (_broadcastViewingSessionControllerIntf != null && _conversation != null && broadcastShouldShowIdleScreenForCurrentUser()) {
            video?.run {
                _broadcastIdleController!!.updateWithLatestMessage(message)
                // A message counts as a full viewing if it was never viewed or its earlier
                // playback did not finish.
                val viewingFullMessage = !message.isViewed || message.isPlaybackIncomplete()
                val isDemoSharecast = this@ConversationFragment.conversation?.isDemoSharecast ?: false
                // Only first viewings of demo sharecast messages are counted. The timestamp is
                // written only while the count is still 0, e.g. count 0 stores now and becomes 1,
                // and later plays leave the timestamp alone.
                if (!message.isViewed && isDemoSharecast) {
                    val userWatchedMessageCount = Preferences.getInstance().getInteger("BCAST_VIEWER_WATCHED_COUNT")
                    if (userWatchedMessageCount == 0) {
                        Preferences.getInstance().setInstant("BCAST_VIEWER_FIRST_WATCHED_TIMESTAMP", Instant.now())
                    }
                    Preferences.getInstance().setInteger("BCAST_VIEWER_WATCHED_COUNT", userWatchedMessageCount + 1)
                }
                _broadcastViewingSessionControllerIntf?.reportMessagePlaybackStart(message.xid, viewingFullMessage, userPlayStartAt)
            }
        }
        if (message.isRequestSharecastFromOtherUser()) {
            ConversationAnalytics.getInstance().onBroadcastViewerRequestPoloPlay()
            // A failed join is only logged; playback carries on.
            Conversation.joinBroadcastDemo().completeOnMain { response ->
                if (response.status != RedeemGroupShareLinkResponseStatus.NO_ERROR) {
                    log.error("Error joining the demo sharecast ${response.status.name}")
                }
            }
        }
    }

    override fun onPlaybackReadyToDisplay() {
        PlatformUtils.AssertMainThread()

        if (this.isHiddenOrPaused()) {
            return
        }

        // Only a non-playing configuration is moved to PLAYING, so states like PAUSED or
        // NOTE_PLAYING are kept and Resume fires only on a real transition.
        if (!isPlaying) {
            configuration.set(Configuration.PLAYING)
            _stateMachine.fire(Event.Playback.Resume)
        }

        // we own when we can autoplay, so call back if we can
        if (shouldAllowInitialAutoplay && _messageFromReactionToAutoPlay != null && _reactionToAutoPlay != null) {
            _player.playReaction(_reactionToAutoPlay)
            _messageFromReactionToAutoPlay = null
            _reactionToAutoPlay = null
        }
    }

    override fun onPlaybackStopped(message: Message?, video: Video?, playedToEnd: Boolean) {
        PlatformUtils.AssertMainThread()

        if (this.isHiddenOrPaused()) {
            return
        }

        playingLive.set(false)

        // The binding is dropped before the playing message is cleared, so the old binding does
        // not see the null.
        _viewObservable.unbind(_playingMessageBinding)
        _storyline.getPlayingMessage().set(null)

        // The view model is told before the early return, so it learns of the stop even with no
        // conversation or a NONE configuration.
        _viewModel.onPlaybackStopped(playedToEnd)
        if (_conversation == null || configuration.get() == Configuration.NONE) return
        Analytics.getInstance()!!.player.playStop()

        // With autoplay on, the next pending message plays; otherwise the screen goes back to
        // preview.
        if (_continueAutoplay) {
            contentShareController?.run { PlatformUtils.runOnMain(this::playPendingMessage) }
        } else {
            setPreviewConfiguration()
        }
        _onboardingManager.hide()

        // An attachment request made during playback waits until now. The flag is cleared first,
        // so the request is dropped if the fragment has no context by then.
        if (_storylineAddAttachmentPending) {
            _storylineAddAttachmentPending = false
            if (context != null) {
                contentShareController?.onAddAttachment(_conversation!!, presentMembers.get().size, requireContext(), false)
            }
        }
        // Completion is reported only for broadcast viewers or invitees and only when the message
        // played to the end.
        if (_broadcastViewingSessionControllerIntf != null && _conversation?.isCurrentUserBroadcastViewerOrInvitee == true
            && message != null && playedToEnd
        ) {
            _broadcastViewingSessionControllerIntf!!.reportMessagePlayedToCompletion(message.xid)
        }
        // Tooltips are updated only once unread counts are recomputed.
        conversation?.updateUnreadMessageCounts()?.completeOnMain { conversation ->
            _tooltipCoordinator.updateMessageIsPlaying(isPlaying = false)
            _tooltipCoordinator.updateConversation(conversation!!)
        }
        installTooltipsIfNeeded(PlaybackScreenContextSource.FinishPlayback)
    }

    override fun onPlaybackFailed(message: Message?, video: Video?, error: Status) {
        PlatformUtils.AssertMainThread()

        if (this.isHiddenOrPaused()) {
            return
        }
        // Autoplay is turned off before delegating, so the stopped path goes to preview and, with
        // playedToEnd false, never reports completion.
        setPreviewConfiguration()
        _onboardingManager.hide()
        setContinueAutoPlay(false)
        this.onPlaybackStopped(message, video, false)
    }

    /**
     * NONE is the starting value; onPlaybackStopped skips its remaining steps while the
     * configuration is NONE.
     */
    enum class Configuration {
        WELCOME,
        PREVIEW,
        PRERECORD,
        RECORDING,
        PLAYING,
        PAUSED,
        NOTE_PLAYING,
        NOTE_CREATION,
        PHOTO_POLO_PLAYING,
        PHOTO_POLO_PAUSED,
        PHOTO_POLO_PREVIEW,
        SECONDS_REPLY_PLAYING,
        SECONDS_REPLY_PAUSED,
        CARD_REPLY_PLAYING,
        CARD_REPLY_PAUSED,
        INVITE_EDITOR,
        BROADCAST_IDLE,
        BROADCAST_INVITED,
        NONE,
    }

    companion object;
}
