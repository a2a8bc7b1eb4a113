package co.prisator.marcopolo.ui.screens.conversation

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.common.rx.asFlow
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.hbmx.PlatformTimer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.AutoplayControllerDelegateIntf
import co.prisator.hbmx.mp.AutoplayControllerIntf
import co.prisator.hbmx.mp.BroadcastViewingSessionControllerIntf
import co.prisator.hbmx.mp.PresenceControllerIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.services.BackgroundAudioService
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.base.OnboardingManager
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.takeovers.ConversationTakeoverCoordinator
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenContextSource
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenTooltipCoordinator
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastIdleController
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastInteractionDrawerViewModel
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.ContentShareController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.photoPolo.PhotoPoloController
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsController
import co.prisator.marcopolo.ui.screens.conversation.reactions.VideoReactionController
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModel
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModelDelegate
import co.prisator.marcopolo.ui.screens.conversation.secondsReply.SecondsReplyController
import co.prisator.marcopolo.ui.screens.conversation.welcomeVideo.WelcomeVideoPlayerDialog
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragmentViewModel
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightProvider
import co.prisator.marcopolo.utils.TestBotConversation
import co.prisator.marcopolo.utils.imageEditor.PhotoOverlayEditor
import java.time.Duration
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates the permission-request helpers for this class from this
 * annotation.
 */
@RuntimePermissions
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
        RecorderFragment.RecorderFragmentInteractionListener,
        ScratchpadViewModelDelegate,
        StorylineFragment.BackgroundAudioDelegate,
        BackgroundAudioPlaybackCoordinator,
        LogProducer {
    interface OnConversationInteractionListener {
        fun onChangeConversation(
            conversation: Conversation,
            openContext: ConversationOpenContext,
        )

        fun onIntroMessageRecorded(conversation: Conversation)

        fun onConversationSecondClicked(userXid: String)

        fun onNoteRequestSecondsLinkClicked(senderId: String)
    }

    /**
     * Configuration starts at NONE; NONE means no mode is active.
     */
    enum class Configuration {
        WELCOME,
        PREVIEW, // video preview mode
        PRERECORD,
        RECORDING, // recording mode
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

        // no modes active
        NONE,
    }

    enum class EnterExitState {
        ENTERED,
        EXITED,
    }

    companion object {
        private const val MARK_OLDER_AS_VIEWED_NOTIFY_SERVER_LIMIT = 10L
        private val RECORD_DONE_DELAY: Duration = Duration.ofSeconds(1)
        private val RESET_AUTOSCROLL_COUNTDOWN: Duration = Duration.ofSeconds(10)
        private val ON_RECORD_CLICK_ONBOARDING_HIDE_DELAY: Duration = Duration.ofSeconds(3)
    }

    private var _onBackConfiguration: RootNavigationActivity.Configuration = RootNavigationActivity.Configuration.HOME

    private var _continueAutoplay = false

    // if _messageToAutoPlay is not null then a new message/video should be played automatically
    private var _messageToAutoPlay: Message? = null

    private var _reactionToAutoPlay: Reaction? = null

    private var _autoplayFinishing = false

    private var _messageFromReactionToAutoPlay: Message? = null

    private var _videoResponseToAutoPlay: VideoResponse? = null

    private var backgroundAudioPlaybackEnabled = false

    private var _testBotConversation: TestBotConversation? = null
    private var _backgroundAudioServiceConnection: BackgroundAudioService.Connection? = null
    private val configuration = Property(Configuration.NONE)
    private val playingLive = Property(false)
    private val presentMembers = Property<ArrayList<User>>(ArrayList())
    private val _userBlocked = Property(false)

    /**
     * Fetched once when the fragment is constructed, so this instance keeps that result for its
     * whole life.
     */
    private val _subscriptionPlanFeatures: SubscriptionPlanFeatures = User.getSubscriptionPlanFeatures()

    private var _conversation: Conversation? = null
    private var _conversationDeleteBinding: Any? = null
    private var _messageToPlayBinding: Any? = null
    private var _playingMessageBinding: Any? = null

    private var _outOfAppPhotoPolo = false
    private var _preDoodleUsed = false
    private var _preTextUsed = false
    private var _storylineAddAttachmentPending = false

    private var _welcomeDialog: WelcomeVideoPlayerDialog? = null
    private var _cameraDebugRefreshTimer: PlatformTimer? = null

    // view
    private lateinit var _view: ConversationFragmentView
    /**
     * The lateinit views and controllers throw UninitializedPropertyAccessException if read before
     * they are assigned, so callbacks such as onPlaybackBuffered must not run before setup.
     */
    private lateinit var _player: MessagePlayerFragment
    private lateinit var _storyline: StorylineFragment

    private var _viewCreated = false

    /**
     * The enter/exit state of the ConversationFragment.
     */
    private var enterExitState = EnterExitState.ENTERED
    private var _backgroundAudioEngagedBeforeDidShowCalled = false

    private var _resetAutoscrollCountdown: Handler? = null
    private var _resetAutoscrollCountdownCallback: Runnable? = null

    // controllers and recorder
    private lateinit var _recorder: RecorderFragment
    private lateinit var _conversationHeaderController: ConversationHeaderController
    private lateinit var _secondsReplyController: SecondsReplyController
    private var _photoPoloPermissionRequest: PermissionRequest? = null
    private lateinit var _photoEditor: PhotoOverlayEditor
    private lateinit var _stateMachine: ConversationStateMachine
    private var contentShareController: ContentShareController? = null
    private lateinit var _videoReactionController: VideoReactionController
    private lateinit var photoPoloController: PhotoPoloController
    private var _followUpController: ConversationFollowupController? = null
    private lateinit var _keyboardHeightProvider: KeyboardHeightProvider
    private var _inviteEditorController: InviteEditorController? = null
    private var _broadcastViewingSessionControllerIntf: BroadcastViewingSessionControllerIntf? = null
    private var _broadcastIdleController: BroadcastIdleController? = null
    private var _presenceControllerIntf: PresenceControllerIntf? = null
    private lateinit var reactionsController: ReactionsController
    private val appFeature: AppFeatureManager by lazy { AppFeatureManager }
    /**
     * These viewModels() delegates are scoped to this fragment and outlive configuration changes,
     * so state such as forceStartAt survives a rotation.
     */
    private val deletedAccountViewModel: DeletedAccountViewModel by viewModels()
    private lateinit var _contextRepository: ResourceProvider

    /** Delegate for the [AutoplayControllerIntf] */
    private lateinit var _autoplayControllerDelegate: AutoplayControllerDelegateIntf

    /** Controller for auto-playing messages */
    private var autoplayController: AutoplayControllerIntf? = null

    private lateinit var conversationController: ConversationController

    private val migrationConversationRepository: MigrationConversationRepository by lazy { MigrationConversationRepository() }

    private lateinit var _onboardingManager: OnboardingManager

    private lateinit var _currentUiMode: UiMode

    private lateinit var _audioRouter: PrivacyModeAudioRouter

    private val _viewModel: ConversationViewModel by viewModels()
    private val dormantStorylineViewModel: DormantStorylineViewModel by viewModels()
    private val appReviewManager: AppReviewManager by lazy { AppReviewManager() }

    /**
     * Starts null, and the observer in onViewCreated ignores null, so playback position is only
     * recomputed once a real message is set.
     */
    private val _messageToPlay = Property<Message?>(null)

    private val _scratchpadViewModel: ScratchpadViewModel by viewModels()

    private val _broadcastInteractionDrawerViewModel: BroadcastInteractionDrawerViewModel by viewModels()

    /**
     * Must stay declared before _tooltipCoordinator, because properties initialise in declaration
     * order and the coordinator is built with this tracker.
     */
    private val _tooltipTracker = TooltipDidAppearTracker()
    private val _tooltipCoordinator = PlaybackScreenTooltipCoordinator(_tooltipTracker)
    private val _takeoverCoordinator = ConversationTakeoverCoordinator()

    override fun onPlaybackBuffered(message: Message?, video: Video?) {
        // Reads and writes view-model state and the player, so it must be called on the main
        // thread.
        PlatformUtils.AssertMainThread()
        // While hidden or paused, both the forced seek and the resume configuration are skipped.
        if (isHiddenOrPaused) {
            return
        }

        // If a force start at is set, start it at the requested position.
        if (AppFeatureManager.isPlaybackForceStartAtEnabled()) {
            // Get the force start at duration.
            val forceStartAt = _viewModel.forceStartAt

            // If the force start at duration exists.
            forceStartAt?.let { startAt ->
                log.info("Force starting at: ${startAt.seconds}")

                // If the force start at duration is not set to 0.
                if (!startAt.isZero) {
                    // Seek to the desired position and clear the force start at duration.
                    _player.player.setPosition(startAt)
                    // Cleared after seeking so the forced start is applied only once; a zero value
                    // is never seeked to here.
                    _viewModel.forceStartAt = null
                }
            }
        }

        // If the callback carries no message, the player's current message is used instead.
        val storylineItem = message ?: _player.message.get()
        setResumeConfiguration(storylineItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clip the recorder/player view to its own bounds once it's laid out
        _view.recorderPlayerView?.doOnLayout { playerView ->
            playerView.clipBounds = Rect(0, 0, playerView.width, playerView.height)
        }

        // Turns the player's parent actions into calls on this fragment; each action is consumed
        // once.
        consume(playerFragment.viewModel.parentAction) { action ->
            when (action) {
                is VideoPoloPlayerFragmentViewModel.ParentAction.HandleTranscriptControlClick -> handleTranscriptControlClick(action)
                is VideoPoloPlayerFragmentViewModel.ParentAction.ResumePlayback -> onResumePlayback()
            }
        }

        // The playback position is recomputed without animation whenever the playback sequence
        // starts or stops.
        observe(_viewModel.isPlaybackSequenceActive()) { isActive ->
            updatePlaybackPosition(animate = false)

            // The follow-along discovery tooltip is removed once the sequence is no longer active.
            if (!isActive) {
                _tooltipCoordinator.removeFollowAlongDiscoveryTooltip()
            }
        }

        // Called on every change of full-transcript mode, both on and off.
        observe(_viewModel.isFullTranscriptModeOn()) { isFullScreen ->
            if (isFullScreen) {
                // Tooltips are installed before the position update, and only when full-width
                // transcript mode turns on.
                installTooltipsIfNeeded(PlaybackScreenContextSource.ShowFullWidthTranscript)
            }

            // Animated here, unlike the other position updates in this method, because the layout
            // visibly changes between transcript modes.
            updatePlaybackPosition(animate = true)

            // Full-transcript mode uses a plain colour behind the scratchpad; leaving it restores
            // the bg_scratchpad drawable.
            if (isFullScreen) {
                _view.scratchpadViewBinding.scratchpadBg.setBackgroundResource(R.color.grey_not_found_on_design_system)
            } else {
                _view.scratchpadViewBinding.scratchpadBg.setBackgroundResource(R.drawable.bg_scratchpad)
            }
        }

        // Runs for every new message to play; a null message leaves the position unchanged.
        observe(_messageToPlay.asFlow()) { message ->
            if (message != null) {
                updatePlaybackPosition(animate = false)
            }
        }
    }

}
