package co.prisator.marcopolo.ui.screens.conversation

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.support.v4.media.session.PlaybackStateCompat
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.PlatformAudioOutput
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.hbmx.VideoPlayerIntf
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.AutoplayControllerDelegateIntf
import co.prisator.hbmx.mp.AutoplayControllerIntf
import co.prisator.hbmx.mp.BroadcastViewingSessionControllerIntf
import co.prisator.hbmx.mp.ConversationConfig
import co.prisator.hbmx.mp.ConversationIntf
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.LoaderDelegateIntf
import co.prisator.hbmx.mp.MessageIntf
import co.prisator.hbmx.mp.MessageLoaderIntf
import co.prisator.hbmx.mp.PresenceControllerDelegateIntf
import co.prisator.hbmx.mp.PresenceControllerIntf
import co.prisator.hbmx.mp.RedeemGroupShareLinkResponseStatus
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UserIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.datalayer.room.entities.roleOfThisUserIn
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.hbmx.ConnectionManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.notifications.NotificationBuilder
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.services.BackgroundAudioService
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.base.OnboardingManager
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCreateConfiguration
import co.prisator.marcopolo.ui.screens.broadcast.participantEducation.BroadcastConnectReasonsActivity
import co.prisator.marcopolo.ui.screens.broadcast.participantEducation.BroadcastPopularTopicsActivity
import co.prisator.marcopolo.ui.screens.broadcast.request.BroadcastRequestActivity
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenContextSource
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenTooltipCoordinator
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastIdleController
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastIdleControllerDelegate
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.ContentShareController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.featureSlider.VideoRecorderFeatureSliderState
import co.prisator.marcopolo.ui.screens.conversation.photoPolo.PhotoPoloController
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsController
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsConversationState
import co.prisator.marcopolo.ui.screens.conversation.reactions.VideoReactionController
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadToolbarLocation
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModel
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModelDelegate
import co.prisator.marcopolo.ui.screens.conversation.secondsReply.SecondsReplyController
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.player.PlaybackFragmentType
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderControlsView
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.ui.screens.recorder.VideoReactionPreview
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightObserver
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightProvider
import co.prisator.marcopolo.ui.widgets.RecordButtonView
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressView
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressViewListener
import co.prisator.marcopolo.ui.widgets.enthusiast.update
import co.prisator.marcopolo.utils.PauseableTimer
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindEmphasized
import co.prisator.marcopolo.utils.bindLeftDrawable
import co.prisator.marcopolo.utils.bindTextColor
import co.prisator.marcopolo.utils.bindVisible
import co.prisator.marcopolo.utils.hideToolbar
import co.prisator.marcopolo.utils.imageEditor.PhotoOverlayEditor
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.setToolbarButtonVisibility
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.showToolbar
import co.prisator.marcopolo.utils.wrap
import co.prisator.marcopolo.video.camera.CameraManager
import co.prisator.monetization.domain.SubscriptionPlanType
import java.time.Duration
import java.util.ArrayList
import kotlinx.coroutines.flow.combine
import permissions.dispatcher.RuntimePermissions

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
    BackgroundAudioPlaybackCoordinator,
    RecorderFragment.RecorderFragmentInteractionListener,
    LogProducer,
    ConversationControllerDelegate,
    ScratchpadViewModelDelegate,
    StorylineFragment.BackgroundAudioDelegate {

    companion object {
        /**
         * This is the delay before the video-reaction onboarding view is hidden after the
         * record-reaction button is tapped.
         */
        private val ON_RECORD_CLICK_ONBOARDING_HIDE_DELAY = Duration.ofSeconds(1)
    }

    interface OnConversationInteractionListener {
        fun onConversationSecondClicked(userXid: String)
        fun onChangeConversation(conversation: Conversation, openContext: ConversationOpenContext)
        fun onIntroMessageRecorded(conversation: Conversation)
        fun onNoteRequestSecondsLinkClicked(senderId: String)
    }

    internal lateinit var _view: ConversationFragmentView
    private lateinit var _audioRouter: PrivacyModeAudioRouter
    private lateinit var _contextRepository: ResourceProvider
    private var _backgroundAudioServiceConnection: BackgroundAudioService.Connection? = null
    private var autoplayController: AutoplayControllerIntf? = null
    internal lateinit var _player: MessagePlayerFragment
    private var _autoplayFinishing = false
    private lateinit var _recorder: RecorderFragment
    internal lateinit var _storyline: StorylineFragment
    private lateinit var _photoEditor: PhotoOverlayEditor
    private lateinit var _onboardingManager: OnboardingManager
    private var _broadcastIdleController: BroadcastIdleController? = null
    internal var _conversation: Conversation? = null
    private var _broadcastViewingSessionControllerIntf: BroadcastViewingSessionControllerIntf? =
        null

    private lateinit var _keyboardHeightProvider: KeyboardHeightProvider

    private lateinit var _conversationHeaderController: ConversationHeaderController
    private lateinit var _autoplayControllerDelegate: AutoplayControllerDelegateIntf

    private lateinit var _secondsReplyController: SecondsReplyController

    /**
     * This is the screen's mode. It drives the view model, the autoplay controller's configuration
     * and the seconds-reply view.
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
        NONE
    }

    private var _playingMessageBinding: Any? = null

    private val configuration = Property(Configuration.NONE)
    private lateinit var playingLive: Property<Boolean>
    private lateinit var presentMembers: Property<ArrayList<User>>

    private lateinit var _userBlocked: Property<Boolean>

    internal var _presenceControllerIntf: PresenceControllerIntf? = null

    private lateinit var _videoReactionController: VideoReactionController
    private lateinit var conversationController: ConversationController
    private lateinit var reactionsController: ReactionsController
    private lateinit var photoPoloController: PhotoPoloController

    private lateinit var _subscriptionPlanFeatures: SubscriptionPlanFeatures
    private lateinit var _messageToPlay: Property<Message>

    private var _viewCreated: Boolean = false

    private var contentShareController: ContentShareController? = null

    private lateinit var _tooltipCoordinator: PlaybackScreenTooltipCoordinator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _contextRepository = ResourceProvider(requireContext())

        _recorder = RecorderFragment.newInstance(RecorderFragment.FlipEnabled.TRUE, RecorderFragment.WelcomeRecording.FALSE)
        _recorder.interactionListener = this
        _player = MessagePlayerFragment.newInstance()
        _storyline = StorylineFragment()
        _player.setStorylineFragment(_storyline)

        getViewObservable().bind(configuration) {
            get_viewModel().updateConfiguration(it)
        }
        getViewObservable().bind(presentMembers) { members ->
            get_viewModel().updatePresentMembersCount(members.count())
        }

        _autoplayControllerDelegate = object : AutoplayControllerDelegateIntf {
            // The autoplay controller only knows three states, so every local configuration is
            // collapsed into PLAYING, RECORDING or IDLE. Paused states count as PLAYING, so a
            // pause does not end the autoplay sequence. This `when` is an exhaustive expression,
            // so any new `Configuration` value has to be mapped here before the code compiles.
            override fun getConfiguration(): ConversationConfig =
                when (this@ConversationFragment.configuration.get()) {

                    Configuration.WELCOME,
                    Configuration.PLAYING,
                    Configuration.PHOTO_POLO_PLAYING,
                    Configuration.SECONDS_REPLY_PAUSED,
                    Configuration.SECONDS_REPLY_PLAYING,
                    Configuration.CARD_REPLY_PLAYING,
                    Configuration.CARD_REPLY_PAUSED,
                    Configuration.NOTE_PLAYING,
                    Configuration.BROADCAST_INVITED,
                    Configuration.PAUSED,
                    Configuration.PHOTO_POLO_PAUSED -> ConversationConfig.PLAYING

                    Configuration.PRERECORD,
                    Configuration.RECORDING,
                    Configuration.NOTE_CREATION,
                    Configuration.PHOTO_POLO_PREVIEW -> ConversationConfig.RECORDING

                    // BROADCAST_IDLE is the only configuration whose mapping depends on another
                    // object. It reports RECORDING while the idle controller is recording, and
                    // IDLE otherwise or when that controller is null.
                    Configuration.BROADCAST_IDLE -> if (_broadcastIdleController?.recording == true) {
                        ConversationConfig.RECORDING
                    } else {
                        ConversationConfig.IDLE
                    }

                    Configuration.NONE,
                    Configuration.INVITE_EDITOR,
                    Configuration.PREVIEW -> ConversationConfig.IDLE
                }

            override fun fetchUnreadInConversation(
                conversationIntf: ConversationIntf?,
                intf: LoaderDelegateIntf?
            ): MessageLoaderIntf? {
                val conversation = conversationIntf as Conversation?
                if (activity == null) {
                    // `requireActivity()` below throws when the fragment is detached. This warning
                    // records the fragment state just before that happens.
                    log.warn(
                        "Called `fetchUnreadInConversation` while detached: "
                                + "config=${this@ConversationFragment.configuration.get()} "
                                + "isVisible=$isVisible "
                                + "isHidden=$isHidden "
                                + "isAdded=$isAdded "
                                + "isDetached=$isDetached "
                                + "cid=${conversation?.xid}"
                    )
                }
                val loader = Message.Loader(requireActivity(), intf)
                loader.setQuery(conversation!!.earliestUnviewedMessagePreparedQuery)
                return loader
            }

            override fun onMessageToPlay(messageIntf: MessageIntf?): Boolean {
                // A new message is about to play, so the sequence is not finishing and video
                // reactions are allowed again.
                _autoplayFinishing = false
                val message = messageIntf as Message?
                if (message != null) {
                    this@ConversationFragment.log.info(
                        "Video autoplay video=${message.videoXID} message=${message.xid} conversation=${message.conversationXID} " +
                                "creator=${message.creatorXID} created_at=${message.createdAt.epochSecond}"
                    )

                    // Play a notification vibration on the "preview" page when the message has text
                    if (this@ConversationFragment.configuration.get() == Configuration.PREVIEW && message.text != null) {
                        val v = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        // The repeat index -1 plays the vibration pattern once without looping.
                        v.vibrate(
                            NotificationBuilder.VIBRATION_DURATION_PATTERN_MS,
                            -1
                        )
                    }

                    triggerPlaybackStart(message)
                }
                return true
            }

            override fun onPlaybackSequenceWillFinish() {
                // While the sequence is finishing, `canRecordVideoReaction` returns false, so no
                // video reaction can start on the last message.
                _autoplayFinishing = true
                CameraManager.getInstance().setCameraRequired(true)
                _onboardingManager.hide()
            }

            override fun onPlaybackSequenceDidFinish() {
                // This reads the configuration before anything below can change it. The
                // background-playback branch calls `setPreviewConfiguration`, which would
                // otherwise make a finished message look unplayed.
                val playedMessage =
                    getConfiguration() == ConversationConfig.PLAYING
                _messageToPlay.set(null)

                _audioRouter.stopRouting()

                // Reset the fast forward playback speed once the playback sequence completes.
                _player.fastForward(false)

                // After playback ends, mark the storyline playback as stopped.
                _storyline.playbackState.set(VideoPlaybackState.STOPPED)

                _backgroundAudioServiceConnection?.service?.updatePlayingMessageDeprecated(null)

                // If playback continued in the background and the screen is still PLAYING when the
                // sequence ends, the user leaves the conversation entirely. That means going back
                // to preview, returning home and leaving presence.
                when {
                    backgroundPlaybackInProgress() &&
                            this@ConversationFragment.configuration.get() == Configuration.PLAYING -> {
                        exitConversation()
                        setPreviewConfiguration(true)
                        returnToHomeFragment()
                        _presenceControllerIntf?.leaveConversation()
                    }

                    else -> {
                        // nothing to do here
                    }
                }

                if (playedMessage) {
                    _view.recorderControlsView.setFeatureSliderState(VideoRecorderFeatureSliderState.Video)
                    if (shouldShowOnboarding()) {
                        val title = getString(R.string.conversation_record_prompt_reply_title)
                        val person =
                            if (_conversation!!.isGroup) _conversation!!.buildFullTitle() else _conversation!!.otherUser!!.firstName
                        val message = getString(R.string.conversation_record_prompt_reply_message, person)
                        _onboardingManager.show(
                            OnboardingManager.Location.ABOVE_RECORD, title, message,
                            OnboardingManager.AutoHide.TRUE
                        )
                    }

                    // `_autoplayFinishing` is true only when `onPlaybackSequenceWillFinish` ran
                    // for this sequence. The private-message recorder sheet is therefore offered
                    // only after a natural end of autoplay, and only to a viewer of a non-demo
                    // broadcast.
                    if (_autoplayFinishing) {
                        val conversation = getConversation()
                        if (conversation != null && conversation.isBroadcast) {
                            val currentUserBroadcastViewer = getConversation()
                            if (currentUserBroadcastViewer != null && currentUserBroadcastViewer.isCurrentUserBroadcastViewer) {
                                val demoSharecastXid = getConversation()
                                if (demoSharecastXid != null && !demoSharecastXid.isDemoSharecast) {
                                    showBroadcastPrivateMessageRecorderBottomSheet()
                                }
                            }
                        }
                    }
                }
                // The flag is reset here and in `onMessageToPlay`, so it never carries over into
                // the next sequence.
                _autoplayFinishing = false

                updateLatestMessageForBroadcast(_storyline.latestMessage)
                get_viewModel().setPlaybackSequenceActive(false)
            }
        }

        _audioRouter = PrivacyModeAudioRouter(requireContext())
        val header = ConversationHeaderControllerRepository(requireContext())
        _conversationHeaderController = ConversationHeaderController(
            headerViewBindingRepository = header,
            activity = requireActivity(),
            viewModel = ConversationHeaderViewModel(),
            observable = get_viewObservable(),
            audioRouteConfiguration = _audioRouter.audioRouteConfiguration,
            uiConfiguration = _player.configuration,
            conversationConfiguration = configuration,
            presentMembers = presentMembers,
            playingLive = playingLive,
            userBlocked = _userBlocked,
            connectionStatus = ConnectionManager.getInstance().connectionStatusDeprecated,
            conversationDao = CommonDaoManager.getInstance().conversationDao,
            subscriptionPlanFeatures = _subscriptionPlanFeatures,
            newHeaderColorsEnabled = FeatureManager.storylineEmptyWithArchiveDeletedUserAndroid.get(),
            shareSheetColorsEnabled = FeatureManager.claudeQWPlusButtonsNoOrangeAndroid.get(),
            popplerBackButtonColorsEnabled = FeatureManager.claudeQWRemoveRedBackButtonAndroid.get(),
            analyticsHook = requireAppComponent().analyticTracker,
            this::isHiddenOrPaused
        )
        _view =
            ConversationFragmentView(
                requireContext(),
                this,
                get_viewObservable(),
                _recorder,
                _player,
                _storyline,
                _audioRouter,
                _conversationHeaderController
            )
        // This is set only after `_view` exists, because listeners registered below check it
        // before touching the view.
        _viewCreated = true

        _recorder.setCameraFlipButton(_view.recorderControlsView.cameraFlipButton)
        _recorder.setUploadableVideoPreviewRenderer(_view.videoReactionPreview.cameraPreviewRenderer)

        _onboardingManager = requireAppComponent().onboardingManager(requireContext(), _view)
        _player.setOnPlayerTouchedListener(this)
        _player.setPlayerTransitionsListener(this)
        _player.setProgressListener(_view.playbackProgress)
        _view.playbackProgress.setListener(object :
            VideoPlaybackProgressViewListener {
            override fun onProgressUpdated(progress: Double) {
                when {
                    // `_viewCreated` keeps progress callbacks from reaching `_view` before it is
                    // assigned. Progress is passed scaled by 100, so 0.25 becomes 25.
                    _subscriptionPlanFeatures.detailedScrubberEnabled && _viewCreated ->
                        _view.detailedVideoScrubber.update(
                            progress * 100,
                            _player.duration,
                            _view.playbackProgress.getScrubberThumbCenterX(),
                            _view.width,
                            _player.speedControlWidth
                        )
                }
            }
        })
        _view.playbackProgress.setScrubberListener(object : VideoPlaybackProgressView.ScrubberListener {
            // This holds the playing state captured when the scrubber is touched, so that
            // releasing it restores the same state. Every "*_PLAYING" configuration counts as
            // playing, and every paused one does not.
            var wasPlayingOnTouch: Boolean = false
            override fun onScrubberTouched() {
                wasPlayingOnTouch = configuration.get() == Configuration.PLAYING ||
                        configuration.get() == Configuration.NOTE_PLAYING ||
                        configuration.get() == Configuration.PHOTO_POLO_PLAYING ||
                        configuration.get() == Configuration.SECONDS_REPLY_PLAYING ||
                        configuration.get() == Configuration.CARD_REPLY_PLAYING
                // Without scrubber or playback features, touching the scrubber only pauses
                // playback. With them, the touch is tracked, playback pauses for the drag and the
                // detailed scrubber is shown.
                if (_subscriptionPlanFeatures.scrubberEnabled.not() &&
                    _subscriptionPlanFeatures.playbackFeaturesEnabled.not()) {
                    if (wasPlayingOnTouch) {
                        onPausePlayback()
                    }
                } else {
                    this@ConversationFragment.requireAppComponent().analyticTracker.track(
                        AnalyticSchema.Playback.VideoScrubber(AnalyticSchema.Properties.PlaybackLocation.CONVERSATION)
                    )
                    if (wasPlayingOnTouch) {
                        _player.pause()
                    }
                    if (_subscriptionPlanFeatures.detailedScrubberEnabled) {
                        _view.detailedVideoScrubber.root.visibility = View.VISIBLE
                    }
                }
            }

            override fun onScrubberProgressChanged(progress: Double) {
                _player.seekTo(progress)
                PlatformUtils.AssertNonnull(Analytics.getInstance())
                Analytics.getInstance()!!.plus.onScrub()
                if (_subscriptionPlanFeatures.detailedScrubberEnabled) {
                    _view.detailedVideoScrubber.update(
                        progress * 100,
                        _player.duration,
                        _view.playbackProgress.getScrubberThumbCenterX(),
                        _view.width,
                            _player.speedControlWidth
                    )
                }
            }

            // Playback resumes, and the detailed scrubber hides, only when playback was running at
            // touch time.
            override fun onScrubberReleased() {
                if (wasPlayingOnTouch) {
                    _player.resume()
                    if (_subscriptionPlanFeatures.detailedScrubberEnabled) {
                        _view.detailedVideoScrubber.root.visibility = View.GONE
                    }
                }
            }
        })
        _audioRouter.initializeRoutingMenu(_view)
        _view.audioRouteButton.setOnClickListener { _audioRouter.showRouteMenu() }
        setManagedChildFragments(_storyline, _recorder, _player)

        _audioRouter.delegate = object : PrivacyModeAudioRouter.PrivacyModeAudioRouterDelegate {
            override fun onNewAudioRoute(route: PlatformAudioOutput.Route) {
                PlatformUtils.AssertMainThread()
                PlatformUtils.AssertNonnull(ApplicationIntf.getUserManager())
                if (route.getDeviceType() === PlatformAudioOutput.Route.RouteType.BLUETOOTH && ApplicationIntf.getUserManager()!!.didLoginAsNewUser()) {
                    val deviceName = route.name
                    val prefs = Preferences.getInstance()
                    // The preference key includes the device name, so the Bluetooth alert appears
                    // once for each distinct Bluetooth device. It is shown only to users who
                    // logged in as new users.
                    if (!prefs.getBoolean("HAS_CONNECTED_TO_BLUETOOTH_PREFIX_" + deviceName)) {
                        activity?.let { ctx ->
                            ctx.showNoActionAlert(
                                R.string.bluetooth_title,
                                R.string.bluetooth_message
                            )
                        }
                        prefs.setBoolean(
                            "HAS_CONNECTED_TO_BLUETOOTH_PREFIX_" + deviceName,
                            true
                        )
                    }
                }
            }

            override fun onVolumeChange(increase: Boolean, route: PlatformAudioOutput.Route?) {
                PlatformUtils.AssertMainThread()
                PlatformUtils.AssertNonnull(ApplicationIntf.getUserManager())
                if (route != null && route.getDeviceType() === PlatformAudioOutput.Route.RouteType.SPEAKER && ApplicationIntf.getUserManager()!!.didLoginAsNewUser()) {
                    val prefs = Preferences.getInstance()
                    // Volume up and volume down each have their own one-time flag. Each
                    // explanation is shown at most once, only on the speaker route and only for
                    // users who logged in as new users. The flag is set even when no activity is
                    // attached to show the alert.
                    if (increase && !prefs.getBoolean("HAS_DESCRIBED_PRIVACY_MODE_VOLUME_UP")) {
                        ConversationAnalytics.getInstance().privacyModeAlert( true)
                        activity?.let { ctx ->
                            ctx.showNoActionAlert(R.string.privacy_title_volume_up, R.string.privacy_message_volume_up)
                        }
                        prefs.setBoolean("HAS_DESCRIBED_PRIVACY_MODE_VOLUME_UP", true)
                    } else if (!increase && !prefs.getBoolean("HAS_DESCRIBED_PRIVACY_MODE_VOLUME_DOWN")) {
                        ConversationAnalytics.getInstance().privacyModeAlert( false)
                        activity?.let { ctx ->
                            ctx.showNoActionAlert(R.string.privacy_title_volume_down, R.string.privacy_message_volume_down)
                        }
                        prefs.setBoolean("HAS_DESCRIBED_PRIVACY_MODE_VOLUME_DOWN", true)
                    }
                }
            }
        }

        _view.recorderControlsView.config(object : RecorderControlsView.RecorderControlsListener {
            override fun onPaletteButtonClicked(button: View) {
                _view.togglePaletteView()
            }

            override fun onCameraFlipButtonClicked() {
                _recorder.flipCamera()
            }

            override fun onFeatureSliderStateChange(state: VideoRecorderFeatureSliderState) {
                get_viewModel().updateFeatureSliderState(state)
                photoPoloController.hideMediaPicker()
                // Before the new slider state is applied, the media picker is closed, note
                // creation is backed out of and the rich media picker is toggled off. This way no
                // earlier mode stays open under the new one.
                if (configuration.get() == Configuration.NOTE_CREATION) {
                    contentShareController?.onBackPressed()
                }
                if (photoPoloController.isPhotoPoloModeToggledOn) {
                    photoPoloController.toggleRichMediaPicker()
                }

                when (state) {
                    VideoRecorderFeatureSliderState.Photo -> {
                        // Switching to Photo or Video leaves NOTE_PLAYING, BROADCAST_IDLE and
                        // CARD_REPLY_PLAYING as they are, so an ongoing playback or idle broadcast
                        // is not replaced by preview.
                        if (!(configuration.get() == Configuration.NOTE_PLAYING
                                || configuration.get() == Configuration.BROADCAST_IDLE
                                || configuration.get() == Configuration.CARD_REPLY_PLAYING)
                        ) {
                            setPreviewConfiguration()
                        }

                        _recorder.enableHDVideo(false)
                        _recorder.enableAudioOnlyMode(false)
                    }

                    VideoRecorderFeatureSliderState.Video -> {
                        if (!(configuration.get() == Configuration.NOTE_PLAYING
                                || configuration.get() == Configuration.BROADCAST_IDLE
                                || configuration.get() == Configuration.CARD_REPLY_PLAYING)
                        ) {
                            setPreviewConfiguration()
                        }

                        _recorder.enableHDVideo(false)
                        _recorder.enableAudioOnlyMode(false)
                    }

                    VideoRecorderFeatureSliderState.Note -> {
                        // The note recorder is shown first. If the plan disallows notes, the
                        // configuration then falls back to preview.
                        showNoteRecorder()
                        // If the subscription disallows Notes, return to the preview configuration.
                        if (!_subscriptionPlanFeatures.notesEnabled) {
                            setPreviewConfiguration()
                        }

                        _recorder.enableHDVideo(false)
                        _recorder.enableAudioOnlyMode(false)
                    }

                    VideoRecorderFeatureSliderState.VideoHD -> {
                        setPreviewConfiguration()

                        _recorder.enableAudioOnlyMode(false)
                        // HD is enabled only when the plan allows it. Audio-only is always turned
                        // off first, so the two modes are never on together.
                        if (_subscriptionPlanFeatures.hdVideoRecordEnabled) {
                            _recorder.enableHDVideo(true)
                        }
                    }

                    VideoRecorderFeatureSliderState.AudioOnly -> {
                        setPreviewConfiguration()

                        _recorder.enableHDVideo(false)
                        // Audio-only mode follows the plan flag, so selecting this state on a plan
                        // without it records normal video.
                        _recorder.enableAudioOnlyMode(_subscriptionPlanFeatures.audioOnlyPolosEnabled)
                    }
                }

                when (state) {
                    VideoRecorderFeatureSliderState.Video -> _view.paletteView.paletteViewModel.poloRecordModeEnabled()
                    else -> _view.paletteView.paletteViewModel.nonPoloRecordModeEnabled()
                }
            }
        }, object : RecordButtonView.Listener {
            override fun onStartLongPress(button: View): Boolean {
                _onboardingManager.show(
                    OnboardingManager.Location.ABOVE_RECORD,
                    R.string.release_to_record_title, R.string.release_to_record_msg,
                    OnboardingManager.AutoHide.FALSE
                )
                ConversationAnalytics.getInstance().holdRecordOops()

                return true
            }

            override fun onStopLongPress(button: View): Boolean {
                _onboardingManager.hide()

                return true
            }

            override fun onStart() {
                _onboardingManager.hide()
                // Recording starts only from PREVIEW or PHOTO_POLO_PREVIEW. `onStop` calls
                // `stopRecording` in every configuration.
                if (configuration.get() == Configuration.PREVIEW
                    || configuration.get() == Configuration.PHOTO_POLO_PREVIEW) {
                    startRecording()
                }
            }

            override fun onStop() {
                stopRecording()
            }
        })
        _view.homeButton.setOnClickListener { handleHomeButtonClick() }

        if (FeatureManager.claudeQWRemoveRedBackButtonAndroid.get().not()) {
            _view.unreadConversationsView.setOnClickListener {
                log.trace("Home button pressed")
                stopPlayer()
                returnToHomeFragment()
            }
        }

        configureTitleClickListener()
        _view.playerCloseButton.setOnClickListener {
            log.trace("Close button pressed")
            _player.viewModel.onPlayerCloseButtonTapped()
            stopPlayer()
        }
        _view.groupNotificationDismissButton.setOnClickListener {
            log.trace("Group notification dismiss button pressed")
            _view.clearGroupNotification()

            _conversation?.run {
                // This runs in the background. Each event is marked viewed and awaited in turn,
                // then the unread counts are recomputed, and only then is the aggregate
                // notification updated, so the notification reflects the new counts.
                queryUnviewedEvents().completeInBackground {
                    // Mark events as viewed
                    for (message in it) {
                        message.viewed = true
                        message.update().await()
                    }

                    updateUnreadMessageCounts().await()

                    // Update aggregate notification state
                    MPApplication.getInstance().updateAggregateConversationNotification(this)
                }
            }
        }

        val delegate = object : PresenceControllerDelegateIntf {
            override fun onMemberPresenceChanged(currentlyPresent: ArrayList<UserIntf?>?) {
                PlatformUtils.AssertMainThread()
                val members = ArrayList<User>()
                for (user in currentlyPresent!!) {
                    members.add(user as User)
                }
                // In a broadcast, non-owners see only owners and co-owners as present. Owners and
                // co-owners see everyone. A null list from the delegate throws here, and every
                // entry is cast to `User`.
                val users = if (_conversation?.isBroadcast == true) {
                    if (getConversation()?.isCurrentUserBroadcastOwnerOrCoowner == true) {
                        members
                    } else {
                        ArrayList<User>().also { list ->
                            members.forEach { user ->
                                when (user.roleOfThisUserIn(getConversation())) {
                                    ConversationUserRole.OWNER,
                                    ConversationUserRole.COOWNER -> list.add(user)
                                    else -> {
                                        // only keep users with owner or coowner role
                                    }
                                }
                            }
                        }
                    }
                } else {
                    members
                }
                presentMembers.set(users)

                // This check uses the unfiltered list, so the tooltip is force-hidden whenever
                // anyone is present, even when the visible list is empty.
                if (members.isNotEmpty()) _tooltipCoordinator.updateForceHide(true)
            }

            override fun onMemberSentEmoticon(
                userID: String,
                emoticon: String,
                messageID: String,
                messageOffset: Double
            ) {
                getReactionsController().didReceiveReaction(userID, emoticon)
            }

            override fun isBackgroundAudioPaused(): Boolean {
                return this@ConversationFragment.getBackgroundAudioPlaybackEnabled()
                        && this@ConversationFragment._player.currentPlaybackState == VideoPlaybackState.PAUSED
            }

            override fun isBackgroundAudioPlaying(): Boolean {
                return this@ConversationFragment.getBackgroundAudioPlaybackEnabled()
                        && this@ConversationFragment._player.currentPlaybackState == VideoPlaybackState.PLAYING
            }
        }
        _videoReactionController = VideoReactionController(
            recorderFragment = _recorder,
            videoReactionPreview = _view.videoReactionPreview,
            lifecycleOwner = this
        )

        reactionsController = requireAppComponent().reactionsController(
            context = MPApplication.getInstance().baseContext,
            liveReactionsDisplayer = _view.reactionsDisplayer,
            videoReactionBackgroundOverlay = _view.videoReactionBackgroundOverlay,
            videoReactionCircularProgressBar = _view.circleProgressFrameLayout,
            videoReactionCheckmark = _view.videoReactionCheckmark,
            videoReactionOverlay = _view.videoReactionOverlay,
            onEmoteReported = { reaction ->
                if (_broadcastViewingSessionControllerIntf != null &&
                    _conversation?.isCurrentUserBroadcastViewerOrInvitee == true
                ) {
                    _broadcastViewingSessionControllerIntf!!.reportEmote(reaction)
                }
            },
            videoReactionHandler = object : ReactionsController.VideoReactionHandler {
                // Video reactions are refused once the autoplay sequence is finishing.
                override fun canRecordVideoReaction(): Boolean = !_autoplayFinishing
                override fun prepareToRecordVideoReaction() {
                    log.debug("onPrepareToRecordVideoReaction")
                    _videoReactionController.prepareToRecord(
                        _player.message.get() as Message,
                        _player.position.toMillis()
                    )
                }

                override fun stopRecordingVideoReaction() {
                    log.debug("onStopRecordingVideoReaction")
                    _videoReactionController.stopRecording()
                }

                override fun onRecordingVideoReactionStopped() {
                    log.debug("onRecordingVideoReactionStopped")
                    // Playback resumes after a video reaction only if the user had not paused it.
                    // A PAUSED configuration keeps the paused controls.
                    if (configuration.get() !== Configuration.PAUSED) {
                        _player.resume()
                        _storyline.setVideoPaused(false)
                        _player.showPlayingControls()
                    } else {
                        _player.showPausedControls()
                    }
                }

                // Both reaction entry points pause the player and storyline and hide controls
                // before recording, so the reaction is not captured over moving playback.
                override fun onVideoReaction(reacting: Boolean) {
                    log.debug("onVideoReaction $reacting")
                    if (reacting) {
                        _player.pause()
                        _player.stopVideoReactionPlayback()
                        _storyline.setVideoPaused(true)
                        _videoReactionController.startRecording()
                        _player.hideAllControls()
                    }
                }

                override fun startRecordingVideoReaction() {
                    log.debug("startRecordingVideoReaction")
                    _player.pause()
                    _player.stopVideoReactionPlayback()
                    _storyline.setVideoPaused(true)
                    _videoReactionController.startRecording()
                    _player.hideAllControls()
                }

                override fun onRecordVideoReactionClick() {
                    _onboardingManager.show(
                        OnboardingManager.Location.VIDEO_REACTIONS,
                        getString(R.string.video_reaction_onboarding_message),
                        OnboardingManager.AutoHide.FALSE
                    )
                    // After `ON_RECORD_CLICK_ONBOARDING_HIDE_DELAY` (1 second), the onboarding
                    // view hides only if the fragment is still visible.
                    PlatformUtils.runOnMain(
                        {
                            if (isVisible) {
                                _view.vidReactionsOnboardingView.visibility = View.GONE
                            }
                        },
                        ON_RECORD_CLICK_ONBOARDING_HIDE_DELAY
                    )
                }
            },
            reactionsConversationState = object : ReactionsConversationState {
                // The position is converted to seconds, so 1500 ms becomes 1.5.
                override fun playPositionSec(): Double =
                    _player.position.toMillis().toDouble() / 1000

                override fun playingMessage(): Message = _player.message.get()

                override fun playerControlsEnabled(): Boolean = _player.controlsEnabled()
            }
        )

        reactionsController.customEmojiReactionListener = object :
            ReactionsController.CustomEmojiReactionListener {
            override fun didShowCustomEmojiPicker() {
                // The picker pauses playback only from PLAYING. Hiding it resumes in every
                // configuration except PAUSED.
                if (configuration.get() === Configuration.PLAYING) {
                    _player.pause()
                    _player.stopVideoReactionPlayback()
                    _storyline.setVideoPaused(true)
                }
            }

            override fun didHideCustomEmojiPicker() {
                if (configuration.get() !== Configuration.PAUSED) {
                    _player.resume()
                    _storyline.setVideoPaused(false)
                    _player.showPlayingControls()
                }
            }
        }

        _player.setReactionsHandler(getReactionsController())
        _view.videoReactionPreview.setPreviewReadyListener(object :
            VideoReactionPreview.OnVideoReactionPreviewListener {
            override fun onVideoReactionPreviewReady() {
                _videoReactionController.previewReady()
            }
        })

        // The presence controller is created only after its delegate and the reactions controller
        // exist, because delegate callbacks use both.
        _presenceControllerIntf = PresenceControllerIntf.create(delegate)
        _broadcastViewingSessionControllerIntf = BroadcastViewingSessionControllerIntf.create()

        _broadcastIdleController = BroadcastIdleController(
            context = this,
            lifecycleOwner = viewLifecycleOwner,
            broadcastIdleView = _view.broadcastIdleView,
            resourceProvider = ResourceProvider(context = requireContext()),
            delegate = object : BroadcastIdleControllerDelegate {
                override fun didRequestReplay(message: Message?) {
                    message?.let {
                        this@ConversationFragment.onStorylineResumePlayback(message)
                    }
                }

                override fun didRequestBroadcastCreate(referrer: SenderSourceOfInteraction) {
                    BroadcastAnalytics().onViewerCreateHomeTooltipTap(
                        referrer = referrer,
                        tipSource = BroadcastAnalytics.TipSource.CONVERSATION_END
                    )
                    handleDidRequestBroadcastCreate(referrer)
                }

                override fun didRequestABroadcast() {
                    getConversation()?.let { conversation ->
                        startActivityForResult(
                            BroadcastRequestActivity.buildStartIntent(requireContext(), conversation.id),
                            57
                        )
                    }
                }

                override fun didRequestBroadcastInvite() {
                    didRequestInviteBroadcastViewers(
                        referrer = InviteSource.NONE,
                        sender = SenderSourceOfInteraction.BROADCAST_END_OF_PLAYBACK,
                        addSource = BroadcastAnalytics.AddViewersSource.END_OF_PLAYBACK
                    )
                }

                override fun didRequestPopularTopics() {
                    getConversation()?.let { conversation ->
                        startActivityForResult(
                            BroadcastPopularTopicsActivity.buildStartIntent(requireContext(),
                                conversation.xid
                            ),
                            0
                        )
                    }
                }

                override fun didRequestConnectReasons() {
                    getConversation()?.let { conversation ->
                        startActivityForResult(
                            BroadcastConnectReasonsActivity.buildStartIntent(requireContext(), conversation.id),
                            0
                        )
                    }
                }

                override fun didRequestInteractions() {
                    val activity = activity as BaseNotificationActionBarActivity?
                    val pauseableTimer = PauseableTimer()
                    // The joining progress appears only if the join takes longer than 500 ms. The
                    // timer is cancelled when the response arrives, so a fast join never shows it.
                    pauseableTimer.schedule({
                        PlatformUtils.runOnMain(
                            Runnable {
                                activity?.let {
                                    it.showProgress(R.string.conversation_fragment_broadcast_joining)
                                }
                            })
                    }, Duration.ofMillis(500))

                    BroadcastAnalytics().onboardJoinDemo(
                        BroadcastAnalytics.PropertyScreen.BROADCAST_END_PARTICIPANT_INTERACTIONS,
                        SenderSourceOfInteraction.BROADCAST_END_OF_PLAYBACK
                    )

                    // The progress is hidden on every response, success or error, because it may
                    // have been shown by then.
                    Conversation.joinBroadcastDemo().completeOnMain { response ->
                        pauseableTimer.cancel()
                        activity?.hideProgress()

                        if (response.status == RedeemGroupShareLinkResponseStatus.NO_ERROR) {
                            showJoinDemoBottomSheet()
                        } else {
                            log.error("Error joining the demo sharecast ${response.status.name}")
                            PlatformUtils.runOnMain(
                                Runnable {
                                    activity?.let {
                                        Toast(it).makeTextMultiLine(
                                            layoutInflater,
                                            getString(R.string.broadcast_join_demo_error),
                                            getString(R.string.error_please_try_again)
                                        ).show()
                                    }
                                }
                            )
                        }
                    }
                }
            },
            userRepository = requireAppComponent().userRepositoryOrmlite
        )

        get_viewObservable().bind(
            configuration.combine(
                _storyline.conversationEmpty,
                get_viewModel().recordingNewIntroPolo
            )
        ) {
            PlatformUtils.AssertMainThread()
            get_viewModel().updateGuideVisibility(
                getConversation(),
                it.value0,
                it.value1,
                it.value2
            )
        }

        // Seconds reply
        _secondsReplyController = SecondsReplyController(
            conversationContext = PlaybackFragmentType.Conversation(this),
            window = _view.secondsReplyPlaybackView,
            callback = object : SecondsReplyController.Callback {
                override fun onSecondsReplyPlaybackStarted(message: Message) {
                    configuration.set(Configuration.SECONDS_REPLY_PLAYING)
                    _storyline.playingMessage.set(message)
                    _storyline.setVideoPaused(false)
                }

                override fun onSecondsReplyPlaybackStopped(message: Message) {
                    // When a seconds reply stops, the playing-message binding is released and the
                    // storyline is cleared before returning to preview.
                    get_viewObservable().unbind(_playingMessageBinding)
                    _storyline.playingMessage.set(null)
                    setPreviewConfiguration()
                }

                // Pause and resume keep the configuration, player and storyline in step.
                override fun onSecondsReplyPlaybackPaused() {
                    configuration.set(Configuration.SECONDS_REPLY_PAUSED)
                    _player.pause()
                    _storyline.setVideoPaused(true)
                }

                override fun onSecondsReplyPlaybackResumed() {
                    configuration.set(Configuration.SECONDS_REPLY_PLAYING)
                    _player.resume()
                    _storyline.setVideoPaused(false)
                }
            }
        )

        get_viewObservable().bind(configuration) { config ->
            _secondsReplyController.applyViewConfiguration(config)
        }

        get_viewObservable().bind(get_viewModel().state) { state ->
            onStateChanged(state)
        }

        _photoEditor = PhotoOverlayEditor(requireActivity().wrap())
        photoPoloController = PhotoPoloController(
            fragment = this@ConversationFragment,
            photoPoloEditor = _photoEditor,
            photoPoloPlayer = _view.photoPoloPlayer,
            photoPoloFullscreenPause = _view.photoPoloFullscreenPause,
            photoPoloCloseButton = _view.photoPoloClose,
            mediaPickerLayout = _view.mediaPicker,
            analyticTracker = requireAppComponent().analyticTracker,
            delegate = object : PhotoPoloController.Delegate {
                override val isInPhotoPreviewConfiguration: Boolean
                    get() = this@ConversationFragment.configuration.get() === Configuration.PHOTO_POLO_PREVIEW

                override fun onDispatchCheckForWritePermissions() {
                    selectFromGalleryWithPermissionCheck()
                }

                // Choosing a photo moves to PHOTO_POLO_PREVIEW. From there the record button can
                // start recording.
                override fun onPhotoPoloSet() {
                    configuration.set(Configuration.PHOTO_POLO_PREVIEW)
                }

                // Cancelling a photo polo hides any onboarding and returns to preview.
                override fun onPhotoPoloCanceled() {
                    _onboardingManager.hide()
                    setPreviewConfiguration()
                }

                override fun onPhotoPoloPlaybackStarted() {
                    this@ConversationFragment.configuration.set(
                        Configuration.PHOTO_POLO_PLAYING
                    )
                }

                override fun onPhotoPoloSave(message: Message) {
                    savePhotoPoloWithPermissionCheck(message)
                }

                override fun onCameraChoicesDialog() {
                    showCameraChoicesDialog()
                }
            }
        )

        // initialize a keyboard height provider to update margin of scratchpad when keyboard shows
        _keyboardHeightProvider = KeyboardHeightProvider(requireActivity())
        _keyboardHeightProvider.keyboardHeightObserver = object : KeyboardHeightObserver {
            override fun onKeyboardHeightChanged(height: Int) {
                // Content sharing adjusts to the keyboard only during note creation. The
                // fragment's own adjustment runs in every configuration.
                if (configuration.get() === Configuration.NOTE_CREATION &&
                    contentShareController != null
                ) {
                    contentShareController?.adjustForKeyboard(height)
                }
                adjustForKeyboard(height)

                // A height of zero or less is treated as the keyboard being hidden.
                if (height <= 0) {
                    this@ConversationFragment.get_scratchpadViewModel().onKeyboardHide()
                } else {
                    this@ConversationFragment.get_scratchpadViewModel().onKeyboardShow()
                }

                // while the notes text has focus, lift the scratchpad above the keyboard
                // instead of using the bottom margin
                val margin = if (_view.scratchpadViewBinding.scratchpadNotesText.hasFocus()) {
                    // With focus, the margin is the keyboard height minus `messages_height`, so an
                    // 800 px keyboard and a 200 px dimension give 600.
                    height - resources.getDimensionPixelSize(R.dimen.messages_height)
                } else {
                    resources.getDimensionPixelSize(R.dimen.scratchpad_margin_bottom)
                }

                setScratchpadMarginBottom(margin)
            }
        }

        if (FeatureManager.storylineEmptyWithArchiveCopyAndroid.get()) {
            get_viewObservable()
                .bind(get_viewModel().tooltipBoxBackgroundColorRes) { colorRes ->
                    _view.recordGuideRoot.setBackgroundColor(requireContext().getColor(colorRes))
                }

            get_viewObservable().bind(get_viewModel().tooltipBoxTitleFontSize) { fontSize ->
                _view.recordGuideTitleTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    fontSize.toFloat()
                )
            }
        }

        get_viewObservable().bind(get_viewModel().tooltipBoxTitle) { text ->
            _view.recordGuideTitleTextView.text = text
        }

        get_viewObservable().bind(get_viewModel().tooltipBoxSubtitle) { text ->
            _view.recordGuideMessageTextView.text = text

            if (FeatureManager.storylineEmptyWithArchiveCopyAndroid.get()) {
                _view.recordGuideMessageTextView.visibility =
                    (if (text != null) View.VISIBLE else View.GONE)
            }
        }

        _storyline.setBackgroundAudioDelegate(this)

        _backgroundAudioServiceConnection =
            object : BackgroundAudioService.Connection() {
                override fun onConnected(
                    autoplayController: AutoplayControllerIntf,
                    videoPlayer: VideoPlayerIntf
                ) {
                    onBackgroundAudioServiceConnected(autoplayController, videoPlayer)
                    // The service delegate is attached only after the connection reports it is
                    // connected.
                    _backgroundAudioServiceConnection?.service?.delegate =
                        object : BackgroundAudioService.Delegate {
                            override fun onBackgroundAudioServiceMessagePlayingChanged(message: Message?) {
                                if (message != null) {
                                    get_viewModel().onPlayingMessageChanged(message)
                                }
                            }

                            override fun onBackgroundAudioServicePlaybackStateChanged(playbackState: Int) {
                                // After playback stops in the background service, onboarding is
                                // hidden 250 ms later on the main thread.
                                if (playbackState == PlaybackStateCompat.STATE_STOPPED) {
                                    PlatformUtils.runOnMain(
                                        { _onboardingManager.hide() },
                                        Duration.ofMillis(250)
                                    )
                                }
                            }
                        }
                }
            }
        // The player gets the connection before it is bound, so it already holds it when
        // `onConnected` fires.
        _player.setBackgroundAudioServiceConnection(_backgroundAudioServiceConnection)
        _backgroundAudioServiceConnection?.bind(requireContext())

        get_scratchpadViewModel().dateText.observe(viewLifecycleOwner, Observer {
            it?.let {
                _view.scratchpadViewBinding.scratchpadDate.text = it
                _view.scratchpadViewBinding.scratchpadDate.visibility = View.VISIBLE
            } ?: kotlin.run {
                // INVISIBLE rather than GONE keeps the date's space in the layout when there is no
                // date text.
                _view.scratchpadViewBinding.scratchpadDate.visibility = View.INVISIBLE
            }
        })

        get_scratchpadViewModel().allowEditing.observe(viewLifecycleOwner, Observer {
            // Disabling and removing focusability together keeps a read-only scratchpad from
            // gaining focus or opening the keyboard.
            _view.scratchpadViewBinding.scratchpadNotesText.isEnabled = it
            _view.scratchpadViewBinding.scratchpadNotesText.setFocusable(it)
            _view.scratchpadViewBinding.scratchpadNotesText.setFocusableInTouchMode(it)
        })

        get_scratchpadViewModel().toolbarLocation.observe(viewLifecycleOwner, Observer { location ->
            when (location) {
                null,
                ScratchpadToolbarLocation.NONE -> {
                    _view.scratchpadViewBinding.hideToolbar()
                }
                ScratchpadToolbarLocation.TOP -> {
                    _view.scratchpadViewBinding.showToolbar()
                }
            }
        })

        get_scratchpadViewModel().toolbarButtons.observe(
            viewLifecycleOwner,
            Observer { buttons ->
                buttons?.let {
                    _view.scratchpadViewBinding.setToolbarButtonVisibility(
                        visibilities = ScratchpadViewModel.makeVisibilityMapFrom(it)
                    )
                }
            }
        )

        get_scratchpadViewModel().upsellText.bindEmphasized(
            view = _view.scratchpadViewBinding.scratchpadUpsellText,
            lifecycleOwner = viewLifecycleOwner
        )

        _view.scratchpadViewBinding.scratchpadNotesText.addTextChangedListener(object :
            TextWatcher {
            // Every text change goes to the view model, including those made by the clear and undo
            // buttons through `setText`.
            override fun afterTextChanged(s: Editable?) {
                get_scratchpadViewModel().notesUpdated(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Plans without the scratchpad get the upsell layout instead of the editable notes.
        if (!_subscriptionPlanFeatures.scratchpadEnabled) {
            layoutScratchpadForPlusUpsell()
        }

        configureScratchpadLayoutAnimations()
        _view.scratchpadViewBinding.scratchpadUpsellButton.text =
            _subscriptionPlanFeatures.getTryPlusButtonText(
                ResourceProvider(requireContext()),
                SubscriptionPlanType.DEFAULT
            )
        _view.header.scratchpadButton.setOnClickListener { view ->
            requireAppComponent().analyticTracker.track(AnalyticSchema.ScratchpadIcon.Tap)
            if (FeatureManager.scratchpadDirectUpsellAndroid.get() &&
                !_subscriptionPlanFeatures.scratchpadEnabled
            ) {
                SubscriptionOfferManager.showAsOverlay(
                    requireContext(),
                    AnalyticSchema.Properties.SubPlusOfferReferrer.SCRATCHPAD
                )
            } else {
                // The selection state is read before toggling, and decides whether this counts as
                // an open or a close. With direct upsell on and no scratchpad in the plan, the
                // offer is shown instead.
                val selected = view.isSelected
                setScratchpadVisible(!selected)

                if (!selected) {
                    conversationController.onUserOpenedScratchpad()
                } else {
                    conversationController.onUserClosedScratchpad()
                }

                Analytics.getInstance()!!.plus.onScratchpadShow(!view.isSelected)
            }
        }

        _view.scratchpadViewBinding.scratchpadUpsellButton.setOnClickListener {
            SubscriptionOfferManager.showAsOverlay(
                requireContext(),
                AnalyticSchema.Properties.SubPlusOfferReferrer.SCRATCHPAD
            )
        }
        _view.scratchpadViewBinding.scratchpadClearAllButton.setOnClickListener {
            get_scratchpadViewModel().onClearTapped()
            // `setText("")` fires the text watcher, so the view model also receives the empty
            // notes after `onClearTapped`.
            _view.scratchpadViewBinding.scratchpadNotesText.setText("")
        }
        _view.scratchpadViewBinding.scratchpadUndoButton.setOnClickListener {
            // The undo text is read and shown before `onUndoTapped` is called. Setting it also
            // passes the restored text through `notesUpdated`.
            _view.scratchpadViewBinding.scratchpadNotesText.setText(
                get_scratchpadViewModel().getUndoText()
            )
            get_scratchpadViewModel().onUndoTapped()
        }

        _view.scratchpadViewBinding.scratchpadShareButton.setOnClickListener {
            ShareCompat.IntentBuilder.from(requireActivity())
                .setType("text/plain")
                .setText(_view.scratchpadViewBinding.scratchpadNotesText.text)
                .setChooserTitle("Marco Polo Scratchpad")
                .startChooser()
        }

        _view.scratchpadViewBinding.scratchpadUpsellView.visibility = get_scratchpadViewModel().getUpsellViewVisibility()
        _view.scratchpadViewBinding.scratchpadNotesText.visibility = get_scratchpadViewModel().getNotesEditTextVisibility()

        _storyline.setDormantStorylineViewModel(dormantStorylineViewModel)

        // A visible dormant storyline always hides the record guide. Otherwise the guide follows
        // the view model's visibility.
        observe(
            get_viewModel().emptyConversationGuideVisibility.asFlow()
                .combine(dormantStorylineViewModel.isVisible) { emptyConversationGuideVisibility, isDormantStorylineVisible ->
                    if (isDormantStorylineVisible) {
                        _view.recordGuideView.visibility = View.GONE
                    } else {
                        _view.recordGuideView.visibility = emptyConversationGuideVisibility
                    }
                    if (FeatureManager.storylineEmptyWithArchiveCopyAndroid.get()) {
                        conversationController.refreshTooltips(requireContext())
                    }
                }
        ) {}

        // INVISIBLE keeps the message list's layout while hidden, and the transparent background
        // lets the content behind show through.
        get_viewModel().storylineVisible.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                _storyline.messagesList.visibility = View.VISIBLE
                _storyline.root.setBackgroundResource(R.color.black_primary)
            } else {
                _storyline.messagesList.visibility = View.INVISIBLE
                _storyline.root.setBackgroundResource(android.R.color.transparent)
            }
        }

        get_viewModel().broadcastIntroMessageGuideVisibility.observe(viewLifecycleOwner) { visibility ->
            _view.broadcastIntroMessageGuideView.visibility = visibility
        }

        _view.broadcastIdeaMarkerPrompt.setOnClickListener {
            BroadcastAnalytics().onViewerCreateHomeTooltipTap(
                    referrer = SenderSourceOfInteraction.NONE,
                    tipSource = BroadcastAnalytics.TipSource.REQUEST_SHARECAST_PLAYBACK
                )
                val homeActivity = activity as? RootNavigationActivity
                homeActivity?.let {
                    it.startCreateBroadcastFlow(
                        conversationOpenContext = ConversationOpenContext(
                            sourceOfInteraction = SenderSourceOfInteraction.BROADCAST_CREATE,
                            conversationOpenSource = AnalyticSchema.Properties.ConversationOpenSource.BROADCAST_CREATE
                        ),
                        configuration = BroadcastCreateConfiguration.GET_STARTED
                    )
                }
        }

        get_broadcastInteractionDrawerViewModel().let { viewModel ->
            viewModel.peekOwnerMessage
                .bind(
                    view = _view.broadcastRecorderBottomSheetBinding.broadcastActivityMessageText,
                    lifecycleOwner = viewLifecycleOwner
                )

            viewModel.peekOwnerIcon
                .bindLeftDrawable(
                    view = _view.broadcastRecorderBottomSheetBinding.broadcastActivityMessageText,
                    lifecycleOwner = viewLifecycleOwner
                )

            viewModel.peekOwnerTextColor
                .bindTextColor(
                    view = _view.broadcastRecorderBottomSheetBinding.broadcastActivityMessageText,
                    lifecycleOwner = viewLifecycleOwner
                )

            viewModel.peekViewerMessage
                .bind(
                    view = _view.broadcastRecorderBottomSheetBinding.broadcastPrivateMessageText,
                    lifecycleOwner = viewLifecycleOwner
                )

            viewModel.showPeekView
                .bindVisible(
                    view = _view.broadcastRecorderBottomSheetBinding.root,
                    lifecycleOwner = viewLifecycleOwner
                )

            viewModel.showPeekForViewer
                .bindVisible(
                    view = _view.broadcastRecorderBottomSheetBinding.broadcastViewerVisibilityGroup,
                    lifecycleOwner = viewLifecycleOwner
                )

            viewModel.showPeekForOwner
                .bindVisible(
                    view = _view.broadcastRecorderBottomSheetBinding.broadcastActivityMessageText,
                    lifecycleOwner = viewLifecycleOwner
                )

            viewModel.coowner
                .bind(
                    view = _view.broadcastRecorderBottomSheetBinding.broadcastPrivateMessageCoownerAvatar,
                    lifecycleOwner = viewLifecycleOwner
                )

            viewModel.showCoownerAvatar
                .bindVisible(
                    view = _view.broadcastRecorderBottomSheetBinding.broadcastPrivateMessageCoownerAvatar,
                    lifecycleOwner = viewLifecycleOwner
                )

            viewModel.tipsTitle
                .bind(
                    view = _view.broadcastBottomSheetTipsView.titleText,
                    lifecycleOwner = viewLifecycleOwner
                )
            viewModel.tipOne
                .bind(
                    view = _view.broadcastBottomSheetTipsView.tipText1,
                    lifecycleOwner = viewLifecycleOwner
                )
            viewModel.tipTwo
                .bind(
                    view = _view.broadcastBottomSheetTipsView.tipText2,
                    lifecycleOwner = viewLifecycleOwner
                )
            viewModel.tipThree
                .bind(
                    view = _view.broadcastBottomSheetTipsView.tipText3,
                    lifecycleOwner = viewLifecycleOwner
                )
        }

        get_viewModel().sharecastIdleMarkerIsVisible
            .bindVisible(
                view = _view.broadcastIdeaIdleMarkerPrompt,
                lifecycleOwner = viewLifecycleOwner,
            )

        get_viewModel().sharecastPlaybackMarkerIsVisible
            .bindVisible(
                view = _view.broadcastIdeaMarkerPrompt,
                lifecycleOwner = viewLifecycleOwner,
            )

        consume(get_viewModel().action) { action ->
            when(action) {
                is ConversationViewModel.Action.PrepareRatingPrompt -> {
                    appReviewManager.prepare()
                }
                is ConversationViewModel.Action.ShowRatingPrompt -> {
                    val didShowPrompt = appReviewManager.showPrompt()
                    get_viewModel().onPromptShowAttempted(didShowPrompt)
                }
                is ConversationViewModel.Action.ShowSecondChanceDialog -> {
                    showSecondChanceDialog(action)
                }
            }
        }

        // Without the deleted-accounts flag, the deleted-account view stays hidden.
        if (FeatureManager.deletedAccountsConversationAndroid.get()) {
            configureDeletedAccountView()
        } else {
            _view.deletedAccountComposeView.visibility = View.GONE
        }

        observe(get_viewModel().playingMessage) {
            if (it != null) {
                // Tooltips are installed only when a message actually starts playing. A null
                // playing message is ignored.
                installTooltipsIfNeeded(
                    playbackContext = PlaybackScreenContextSource.MessagePlaybackStarted(it)
                )
            }
        }

        return _view
    }

}
