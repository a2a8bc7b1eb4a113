package co.prisator.marcopolo.ui.screens.conversation

import android.view.MotionEvent
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.hbmx.PlatformUtils.AssertMainThread
import co.prisator.hbmx.PlatformUtils.AssertNonnull
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.mp.AutoplayControllerIntf
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.base.OnboardingManager
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenTooltipCoordinator
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.ContentShareController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.reactions.VideoReactionController
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModelDelegate
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.utils.TestBotConversation
import co.prisator.marcopolo.video.recorder.RecordingSession
import java.util.ArrayList
import java.util.HashMap
import permissions.dispatcher.RuntimePermissions

@StabilityInferred(parameters = 0)
@Suppress("LargeClass", "SuspiciousIndentation", "TooManyFunctions")
@RuntimePermissions
class ConversationFragment :
    BaseFragmentWithListener<ConversationFragment.OnConversationInteractionListener>(),
    VideoPoloPlayerFragment.OnPlayerTransitionsListener,
    VideoPoloPlayerFragment.OnPlayerInteractionListener,
    VideoPoloPlayerFragment.OnPlayerTranscriptListener,
    NoteSharePlaybackController.OnNotePlayerTransitionsListener,
    NoteSharePlaybackController.QuickReplyListener,
    NoteShareCreationController.OnNoteCreationTransitionsListener,
    RecorderFragment.OnRecorderTransitionsListener,
    StorylineFragment.OnStorylineInteractionListener,
    ConversationControllerDelegate,
    RecorderFragment.RecorderFragmentInteractionListener,
    ScratchpadViewModelDelegate,
    StorylineFragment.BackgroundAudioDelegate,
    BackgroundAudioPlaybackCoordinator,
    LogProducer {
    interface OnConversationInteractionListener {
        fun onChangeConversation(conversation: Conversation, openContext: ConversationOpenContext)

        fun onIntroMessageRecorded(conversation: Conversation)

        fun onConversationSecondClicked(userXid: UserXid)

        fun onNoteRequestSecondsLinkClicked(senderId: String)
    }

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

    // Views
    lateinit var _view: ConversationFragmentView
    lateinit var _storyline: StorylineFragment
    lateinit var _player: MessagePlayerFragment
    private lateinit var _recorder: RecorderFragment
    private var _testBotConversation: TestBotConversation? = null
    /**
     * Set when an attachment is requested during playback.
     */
    private var _storylineAddAttachmentPending = false
    var _conversation: Conversation? = null
    private var autoplayController: AutoplayControllerIntf? = null
    private var contentShareController: ContentShareController? = null
    private lateinit var _onboardingManager: OnboardingManager
    private lateinit var _tooltipCoordinator: PlaybackScreenTooltipCoordinator
    private lateinit var _audioRouter: PrivacyModeAudioRouter
    private lateinit var _videoReactionController: VideoReactionController

    // Observables
    private val presentMembers: Property<ArrayList<User>> = Property(arrayListOf())
    /**
     * NONE is the starting state until a transition sets one.
     */
    private val configuration = Property(Configuration.NONE)

    // Stats
    private var _preTextUsed = false
    private var _preDoodleUsed = false

    //region RecorderFragment.OnRecorderTransitionsListener

    override fun onRecordingStarted(video: Video) {
        AssertMainThread()
        if (isHiddenOrPaused) return
        // This listener is also used for video reaction recordings.
        if (_videoReactionController.isRecording()) {
            _videoReactionController.onRecordingStarted()
        }
        if (_recorder.message == null) return
        configuration.set(Configuration.RECORDING)

        // Analytics and stats
        if (_recorder.isTestBot) {
            _testBotConversation?.recordingStarted()
        }

        // Working messages
        _storyline.recordingStarted(_recorder.message!!)

        // Scratchpad
        _scratchpadViewModel.setAllowEditing(false)

        // Logic
        val message = _recorder.message
        val conversation: Conversation? = message?.conversation
        val broadcastOwnerQualified = conversation?.isNonEmptyCurrentUsersBroadcast == true
        if (conversation != null && broadcastOwnerQualified) {
            BroadcastAnalytics(conversation).onOwnerQualified()
        }
        // Count each recording per conversation xid in the key-value store. A missing or
        // non-HashMap value starts a fresh map, so the first recording stores 1, and a stored 2
        // becomes 3. This read-modify-write is not atomic, but all calls come through the
        // main-thread path.
        conversation?.xid?.let { conversationXid ->
            val conversationRecordingCounts_KVS_KEY = "BROADCAST_PENDING_INVITES_TOOLTIP_RECORD_COUNTS"
            val platformKeyValueStore = PlatformKeyValueStore.getInstance()
            val map: HashMap<String, Int> =
                (
                    platformKeyValueStore.getObject(conversationRecordingCounts_KVS_KEY) as? HashMap<String, Int>
                        ?: hashMapOf()
                )

            // Count the recordings made in this conversation
            val recordCount = (map[conversationXid] ?: 0) + 1
            map[conversationXid] = recordCount
            PlatformKeyValueStore.getInstance().setObject(
                conversationRecordingCounts_KVS_KEY,
                map,
            )
        }
    }

    override fun onRecordingStopped(
        video: Video,
        details: RecordingSession.RecordingDetails,
    ) {
        AssertMainThread()

        // This listener is also used for video reaction recordings.
        if (_videoReactionController.isRecording()) {
            _videoReactionController.onRecordingStopped()
        }
        // There is no isHiddenOrPaused guard here, unlike start and failure, so a stop is always
        // handled and recordDone is still sent.
        if (_recorder.message == null) return

        val message = _recorder.message!!
        if (message.isPhotoPolo) showPhotoPoloOptInSecondsPromptIfNeeded()
        else showBackCameraOptInSecondsPromptIfNeeded()

        _storyline.setImmediateScroll(false)

        // Analytics and stats
        // Save recordDone analytic
        val doodleEnabled = _recorder.isDoodleEnabled
        val captionEnabled = _recorder.isCaptionEnabled
        val audioEffect = _recorder.audioEffect
        val filterName = _recorder.currentFilterEnglishName
        // The Bluetooth device name is put on details before the same details object goes to
        // recordDone.
        details.btDevice = _audioRouter.currentBluetoothDeviceName
        AssertNonnull(Analytics.getInstance())
        // If Analytics is still null after the assert, the safe call skips the event.
        Analytics.getInstance()?.recorder?.recordDone(
            video,
            _recorder.message!!,
            presentMembers.get().size,
            doodleEnabled,
            _preDoodleUsed,
            captionEnabled,
            _preTextUsed,
            filterName,
            audioEffect,
            details,
        )

        // Working messages
        val conversation = message.conversation
        // A Throwable is logged only for its stack trace. Returning here skips storyline
        // completion, re-enabling the scratchpad and recordingFinished.
        if (conversation == null) {
            log.error("onRecordingStopped for message with no conversation!", Throwable())
            return
        }
        if (conversation.isTestBotConversation()) {
            _testBotConversation?.recordingFinished()
        }
        if (conversation.unwatchedFollowup) {
            conversation.setUnwatchedFollowup(false)
            conversation.update()
        }

        if (conversation.isBroadcast) {
            if (_view.recorderFragment.introductoryMessage) {
                // The intro flag is cleared before the listener runs, so later recordings are not
                // treated as intros.
                _view.recorderFragment.setIntroductoryMessage(false)
                _listener?.onIntroMessageRecorded(conversation)
                // This reads recordingNewIntroPolo before it is cleared on the line after the
                // block. Swapping the order would always report false.
                BroadcastAnalytics(conversation).introRecord(_viewModel.recordingNewIntroPolo.get())
            }
            _viewModel.recordingNewIntroPolo.set(false)
        }
        _storyline.recordingComplete(message)

        // Scratchpad
        _scratchpadViewModel.setAllowEditing(true)

        // Logic
        _viewModel.recordingFinished()
    }

    override fun onRecordingFailed(
        video: Video,
        error: StatusException?,
    ) {
        AssertMainThread()
        if (isHiddenOrPaused) return
        // A null recorder message means a video reaction recording failed, so the error goes to
        // the reaction controller and none of the message cleanup runs.
        if (_recorder.message == null) {
            _videoReactionController.onRecordingError(video, error)
            return
        }

        // Working messages
        stopRecording()

        setPreviewConfiguration()

        _storyline.recordingComplete(null)

        // Scratchpad
        _scratchpadViewModel.setAllowEditing(true)
    }

    //endregion
    //region OnStorylineInteractionListener

    @Suppress("ReturnCount")
    override fun onStorylineResumePlayback(message: Message) {
        AssertMainThread()
        if (isHiddenOrPaused) return
        log.info("onStorylineResumePlayback " + message.xid)
        _viewModel.onStorylineSelectNewMessage()
        // it might be video reaction
        _player.stopVideoReactionPlayback()
        when (configuration.get()) {
            // Leaving note creation for preview comes before playback starts, so playback does not
            // run in the note-creation configuration.
            Configuration.NOTE_CREATION -> setPreviewConfiguration() // note creation -> preview
            else -> {
                // nothing
            }
        }
        triggerPlaybackStart(message)
        // Only seconds replies without text, and video messages without text that are not photo
        // polos, get Resume analytics and a resume configuration. Other messages only get
        // triggerPlaybackStart.
        if (message.isSecondsReply && message.text == null) {
            requireAppComponent().analyticTracker.track(
                AnalyticSchema.Playback.Resume(
                    AnalyticSchema.Properties.PlaybackInteractionSource.MESSAGE_CELL,
                    AnalyticSchema.Properties.PlaybackLocation.CONVERSATION,
                ),
            )
            setResumeConfiguration(message)
            return
        }
        if (message.video != null && message.text == null && !photoPoloController.isPhotoPolo(message)) {
            requireAppComponent().analyticTracker.track(
                AnalyticSchema.Playback.Resume(
                    AnalyticSchema.Properties.PlaybackInteractionSource.MESSAGE_CELL,
                    AnalyticSchema.Properties.PlaybackLocation.CONVERSATION,
                ),
            )
            setResumeConfiguration(message)
            return
        }
    }

    override fun onStorylinePausePlayback() {
        AssertMainThread()
        if (isHiddenOrPaused) return
        contentShareController?.pausePlayback()
        when (configuration.get()) {
            // Pause analytics and onPausePlayback apply only to these three playing states. Card
            // replies and notes only mark the storyline video paused.
            Configuration.PLAYING,
            Configuration.SECONDS_REPLY_PLAYING,
            Configuration.PHOTO_POLO_PLAYING,
            -> {
                requireAppComponent().analyticTracker.track(
                    AnalyticSchema.Playback.Pause(
                        AnalyticSchema.Properties.PlaybackInteractionSource.MESSAGE_CELL,
                        AnalyticSchema.Properties.PlaybackLocation.CONVERSATION,
                    ),
                )
                onPausePlayback()
            }
            Configuration.CARD_REPLY_PLAYING,
            Configuration.NOTE_PLAYING,
            -> _storyline.setVideoPaused(true)
            else -> {
                // nothing
            }
        }
    }

    override fun onStorylineMarkedUnwatched(message: Message) {
        AssertMainThread()
        ConversationAnalytics.getInstance().markUnwatched(message)
        autoplayController?.skipAutoplayForMessage(message)
    }

    override fun onStorylineAddAttachment() {
        AssertMainThread()
        contentShareController?.let { controller ->
            if (isRecording()) return@let

            // While playing, the attachment is not opened now. The request is recorded in the
            // pending flag and playback is stopped instead.
            if (isPlaying()) {
                _storylineAddAttachmentPending = true
                stopPlayback()
            } else {
                if (showIsBlockedDialogOnAttemptedStart()) return@let

                // _conversation must be set here, or the !! throws.
                controller.onAddAttachment(
                    _conversation!!,
                    presentMembers.get().size,
                    requireContext(),
                    false,
                )
            }
        }
    }

    //endregion

    /**
     * @return true to allow the message menu, which is not allowed while recording
     */
    override fun onStorylineAllowMessageMenu(): Boolean = !isRecording()

    override fun onStorylineSelectConversation(
        conversation: Conversation,
        openContext: ConversationOpenContext,
    ) {
        _listener?.onChangeConversation(conversation, openContext)
    }

    override fun onRecordNewIntroPolo() {
        _view.recorderFragment.setIntroductoryMessage(true)
        _viewModel.recordingNewIntroPolo.set(true)
        // The current configuration is re-applied so the view reflects the new intro flag without
        // a state change.
        _view.applyConfiguration(configuration.get())
    }

    override fun onConversationSecondClicked(userXid: String) {
        _listener?.onConversationSecondClicked(UserXid(userXid))
    }

    override fun onProMemberReply(replyingTo: Message) {
        // The player is stopped before the recorder starts, so playback and recording never
        // overlap.
        stopPlayer()
        startRecording(replyingTo)
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is handled. Every other action returns false, which leaves the event
        // unconsumed.
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Hide the tooltip when a touch starts outside of it.
            if (_tooltipCoordinator.isTooltipVisible && !_tooltipCoordinator.isInsideTooltip(event)) {
                _tooltipCoordinator.updateForceHide(true)
            }
            // The onboarding manager's result decides whether the touch is consumed, even after
            // the tooltip was hidden.
            return _onboardingManager.onTouchEvent()
        }
        return false
    }
}
