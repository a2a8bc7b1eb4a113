package co.prisator.marcopolo.ui.screens.conversation

import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.core.ResourceManager
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.AutoplayControllerIntf
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.invites.InviteEditorAnalytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.base.OnboardingManager
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.ConversationContextSource
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenContextSource
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenTooltipCoordinator
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.ContentShareController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.featureSlider.VideoRecorderFeatureSliderState
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModelDelegate
import co.prisator.marcopolo.ui.screens.conversation.secondsReply.SecondsReplyController
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.utils.generateHaptic
import co.prisator.marcopolo.utils.wrap
import co.prisator.marcopolo.utils.PermissionsUtils
import java.time.Duration
import java.util.ArrayList
import permissions.dispatcher.RuntimePermissions

@StabilityInferred(parameters = 0)
@RuntimePermissions
class ConversationFragment() : BaseFragmentWithListener<ConversationFragment.OnConversationInteractionListener>(), VideoPoloPlayerFragment.OnPlayerTransitionsListener, VideoPoloPlayerFragment.OnPlayerInteractionListener, VideoPoloPlayerFragment.OnPlayerTranscriptListener, NoteSharePlaybackController.OnNotePlayerTransitionsListener, NoteSharePlaybackController.QuickReplyListener, NoteShareCreationController.OnNoteCreationTransitionsListener, RecorderFragment.OnRecorderTransitionsListener, StorylineFragment.OnStorylineInteractionListener, ConversationControllerDelegate, RecorderFragment.RecorderFragmentInteractionListener, ScratchpadViewModelDelegate, StorylineFragment.BackgroundAudioDelegate, BackgroundAudioPlaybackCoordinator, LogProducer {
    enum class Configuration {
        WELCOME,
        PREVIEW,
        PRERECORD, // Getting ready to record.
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

    interface OnConversationInteractionListener {
        fun onIntroMessageRecorded(conversation: Conversation)
        fun onChangeConversation(conversation: Conversation, openContext: ConversationOpenContext)
        fun onNoteRequestSecondsLinkClicked(senderId: String)
        fun onConversationSecondClicked(userXid: String)
    }

    internal lateinit var _player: MessagePlayerFragment
    private lateinit var _recorder: RecorderFragment
    internal lateinit var _storyline: StorylineFragment
    internal lateinit var _view: ConversationFragmentView
    private lateinit var _onboardingManager: OnboardingManager
    private lateinit var _secondsReplyController: SecondsReplyController
    internal var _conversation: Conversation? = null
    private var autoplayController: AutoplayControllerIntf? = null
    private var _continueAutoplay: Boolean = false
    private var contentShareController: ContentShareController? = null
    private var _playingMessageBinding: Any? = null
    private var _preDoodleUsed = false
    private var _preTextUsed = false
    private var _onBackConfiguration: RootNavigationActivity.Configuration = RootNavigationActivity.Configuration.HOME
    private var _outOfAppPhotoPolo = false

    // Declare all observable properties
    private val configuration = Property(Configuration.NONE)
    private val playingLive: Property<Boolean>
    private val presentMembers: Property<ArrayList<User>>
    private val _messageToPlay: Property<Message>
    private var _currentUiMode: UiMode
    private val _tooltipCoordinator: PlaybackScreenTooltipCoordinator

    val recorder: RecorderFragment
        get() = _recorder

    // Requests that the player generate a new frame for display.
    fun renderNextFrame() {
        _player.renderNextFrame()
    }

    @MainThread
    fun onBackPressed(): RootNavigationActivity.Configuration? {
        PlatformUtils.AssertMainThread()
        // If we're playing, stop the playback and return no configuration.
        val backPressHandled = stopPlayer()
        // Record the exit from the invite editor before the back configuration is read and reset.
        if (configuration.get() === Configuration.INVITE_EDITOR) {
            InviteEditorAnalytics.getInstance().exit(_conversation)
        }
        val result: RootNavigationActivity.Configuration = _onBackConfiguration
        // The stored back target is used once, then falls back to HOME for the next back press.
        _onBackConfiguration = RootNavigationActivity.Configuration.HOME

        // The second-chance dialog is offered only when stopping the player handled the back
        // press, and it takes over by returning null.
        val shouldShowSecondChanceDialog = (backPressHandled
                && _viewModel.shouldShowSecondChanceDialog(conversation))
        if (shouldShowSecondChanceDialog) {
            _viewModel.showSecondChanceDialog(conversation)
            return null
        }

        // A null result leaves the back press to the caller; background audio playback also counts
        // as handled.
        return if (backPressHandled || backgroundPlaybackInProgress()) result else null
    }

    @MainThread
    private fun stopPlayer(): Boolean {
        PlatformUtils.AssertMainThread()
        // Fast-forward is turned off first so every branch below starts from normal playback
        // speed.
        _player.fastForward(false)
        if (isPlaying()) {
            stopPlayback()
            // Handled only if the broadcast invite sheet is still showing.
            return childFragmentManager.findFragmentByTag("BroadcastInvitedDirectBottomSheet") != null
        } else if (isRecording()) {
            // Handle note share in progress scenario.
            contentShareController?.let { controller ->
                if (configuration.get() === Configuration.NOTE_CREATION) {
                    // During note creation the share controller consumes the back press itself.
                    controller.onBackPressed()
                    return true
                }
            }
            if (configuration.get() === Configuration.PHOTO_POLO_PREVIEW) {
                // Leaving the photo preview returns to the plain preview, but the back press is
                // still reported unhandled.
                setPreviewConfiguration()
            }
            return false
        } else {
            // Neither playing nor recording, so the back press is handled here.
            return true
        }
    }

    val onboardingManager: OnboardingManager
        get() = _onboardingManager

    fun setUiMode(mode: UiMode) {
        _currentUiMode = mode
        // The mode is stored even when no ResourceManager instance is available.
        ResourceManager.getInstance()?.setUiMode(_currentUiMode)
    }

    fun hideOnboarding() {
        _onboardingManager.hide()
    }

    override val uiMode: UiMode
        get() = _currentUiMode

    @MainThread
    private fun startRecording(replyTo: Message? = null) {
        PlatformUtils.AssertMainThread()
        // Without a reply target, recording may only start from a preview state and never while
        // playback is queued. A reply skips these checks and stops playback instead.
        if (replyTo == null) {
            if (configuration.get() !== Configuration.PREVIEW
                    && configuration.get() !== Configuration.PHOTO_POLO_PREVIEW) {
                // We can only begin recording while in preview mode (photo shares also viewed as "recording")
                return
            }

            // Don't start recording while playback is queued
            if (_player.isPlaybackQueued()) {
                return
            }
        } else {
            // Immediately stop the current playback
            stopPlayback()
        }

        if (_conversation == null) {
            log.warn("startRecording with a null conversation!")
            return
        }

        // The blocked dialog, when shown, replaces the recording attempt entirely.
        if (showIsBlockedDialogOnAttemptedStart()) {
            // blocked dialog shown
            return
        }

        (activity as RootNavigationActivity).generateHaptic()
        // Store state of whether doodle or text was opened on pre-messaging screen.
        _preTextUsed = _recorder.isCaptionEnabled
        // Capture caption and doodle state before recording starts so the pre-messaging choices
        // are kept.
        _preDoodleUsed = _recorder.isDoodleEnabled

        // This check must run before the configuration switches to PRERECORD below, or the photo
        // start would never be reported.
        if (configuration.get() === Configuration.PHOTO_POLO_PREVIEW) {
            photoPoloController.photoPoloStarted(if (_outOfAppPhotoPolo) "outOfApp" else "inApp")
        }

        // PRERECORD is set before the recorder starts, so the recorder begins from a non-preview
        // state.
        configuration.set(Configuration.PRERECORD)
        PlatformUtils.AssertNonnull(ApplicationIntf.getAnalytics())
        ApplicationIntf.getAnalytics()!!.firstRecord(true, PermissionsUtils.hasCameraPermissions(), PermissionsUtils.hasMicPermissions(),
                PermissionsUtils.hasContactPermissions())
        _storyline.isAutoscrollEnabled = true
        _storyline.setImmediateScroll(true)

        _recorder.start(_conversation!!, presentMembers.get().size, replyTo)
        val context: ConversationOpenContext? = openContext
        val sourceOfInteraction = context?.sourceOfInteraction
        // The onboarding tooltip is removed only when the conversation was opened from the
        // onboarding waiting flow and the tooltip is showing.
        if (sourceOfInteraction === SenderSourceOfInteraction.ONBOARDING_POLO_WAITING
                && _tooltipCoordinator.isTooltipVisible()) {
            _tooltipCoordinator.removeCurrentTooltip()
        }
    }

    @MainThread
    private fun stopRecording() {
        PlatformUtils.AssertMainThread()

        // Only an active recording can be stopped; every other state is ignored.
        if (configuration.get() !== Configuration.RECORDING) {
            return
        }

        log.info("stopRecording")

        // The message is taken before stop() so the takeover and tooltip choice below can use it.
        val message = _recorder.getMessage()!!
        _recorder.stop()
        // Marks that the first recording has happened.
        Preferences.getInstance().setBoolean("FIRST_RECORD_DONE", true)

        // Return to preview before the controller is told the recording finished.
        setPreviewConfiguration()

        conversationController.onVideoRecordingFinished(_recorder.getMessage()!!, requireActivity())

        // Show the congrats onboarding after some delay
        PlatformUtils.runOnMain(Runnable { showCongratsOnboardingIfNeeded() }, RECORD_DONE_DELAY)

        // Send a personal notification to a recipient without recent auth.
        if (FeatureManager.uninstalledUserAndroid.get()
                && !_conversation!!.isGroup
                && _conversation!!.otherUser != null
                && _conversation!!.getOtherUser()!!.getNoRecentAuth()) {
            // The notification is skipped when the fragment is detached or the storyline has no
            // latest message.
            if (activity != null && _storyline.getLatestMessage() != null) {
                requireAppComponent().getInviteUtils().sendPersonalNotification(requireActivity()
                        .wrap(), _storyline
                        .getLatestMessage()!!)
            }
        }

        // After making a recording we automatically want to go back to video slider feature state
        _view.getRecorderControlsView().setFeatureSliderState(VideoRecorderFeatureSliderState.Video)
        // Reset the palette and mark the doodle for clearing so the next recording starts blank.
        _view.hidePaletteView(true)
        _view.getPaletteView().getPaletteViewModel().doodleNeedsClear.set(true)
        // Photo shares and video recordings install different takeover and tooltip contexts.
        if (message.isPhotoPolo()) {
            installTakeoverIfNeeded(ConversationContextSource.FinishedSendingPhotoOrVideo(message))
            installTooltipsIfNeeded(PlaybackScreenContextSource.FinishedSendingPhotoOrVideo(message))
        } else {
            installTakeoverIfNeeded(ConversationContextSource.FinishedRecording(message))
            installTooltipsIfNeeded(PlaybackScreenContextSource.FinishedRecording(message))
        }
    }

    private fun triggerPlaybackStart(message: Message) {
        // While hidden or paused, the message is switched only when background audio is enabled;
        // otherwise the request is dropped.
        if (isHiddenOrPaused) {
            // If we're hidden or paused, we don't want to directly change which message we're playing.
            // The exception is when background audio playback is enabled, in which case we start
            // playing right away.
            if (getBackgroundAudioPlaybackEnabled()) {
                _messageToPlay.set(message)
                setContinueAutoPlay(true)
                startPlayback(message)
            }
            return
        }

        // If the message we're playing is already playing, make sure we update the player controls
        if (_messageToPlay.get() === message) {
            // Re-notify for the same message so the player controls refresh without restarting
            // playback.
            _messageToPlay.notifyObservers()
            return
        }

        _messageToPlay.set(message)

        if (isHiddenOrPaused && getBackgroundAudioPlaybackEnabled()) {
            setContinueAutoPlay(true)
            startPlayback(message)
        }
    }

    @MainThread
    private fun startPlayback(message: Message) {
        PlatformUtils.AssertMainThread()
        // Playback requests are ignored while recording.
        if (isRecording()) {
            return
        }
        // The pending playback is reported before the message starts playing.
        autoplayController?.reportPendingPlayback()
        _storyline.smoothScrollToMessage(message)
        _storyline.setVideoPaused(false)
        playMessage(message)
        // Drop the previous message's binding so only the current message updates playingLive and
        // the tooltips.
        _viewObservable.unbind(_playingMessageBinding)
        _playingMessageBinding = _viewObservable.bind(message.getUpdateObservable()) { _ ->
            playingLive.set(message.isLive())
            _tooltipCoordinator.updateMesage(message)
        }
    }

    @MainThread
    internal fun stopPlayback() {
        PlatformUtils.AssertMainThread()
        // Stop playing.
        log.info("back pressed - stopping playback")
        // Turning autoplay off also cancels any queued playback sequence.
        setContinueAutoPlay(false)
        setPreviewConfiguration(true)
        _onboardingManager.hide()

        contentShareController?.stopPlayback()
        _secondsReplyController.stopPlayback()

        // Fully stop player.
        _player.stop()
    }

    private fun setContinueAutoPlay(continueAutoplay: Boolean) {
        _continueAutoplay = continueAutoplay

        // Only disabling acts on the controller; enabling just sets the flag for later playback
        // decisions.
        if (!_continueAutoplay) {
            autoplayController?.cancelPlaybackSequence()
        }
    }

    companion object {
        /**
         * Delay between a finished recording and the congrats onboarding check.
         */
        private val RECORD_DONE_DELAY: Duration
    }
}
