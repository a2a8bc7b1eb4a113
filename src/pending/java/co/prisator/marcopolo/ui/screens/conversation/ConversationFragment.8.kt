package co.prisator.marcopolo.ui.screens.conversation

import android.Manifest
import android.app.Activity
import android.content.Intent
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.common.utils.applySystemBarsTheme
import co.prisator.designsystem.themes.SystemBarsTheme
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.AutoplayControllerIntf
import co.prisator.hbmx.mp.BroadcastViewingSessionControllerIntf
import co.prisator.hbmx.mp.PresenceControllerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.services.BackgroundAudioService
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.base.OnboardingManager
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastSharingSettingsController
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.ConversationContextSource
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenContextSource
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastIdleController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.ContentShareController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModelDelegate
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightProvider
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import co.prisator.marcopolo.utils.getColor
import co.prisator.marcopolo.utils.isVideo
import co.prisator.marcopolo.utils.wrap
import co.prisator.marcopolo.utils.imageEditor.PhotoOverlayEditor
import co.prisator.marcopolo.video.camera.CameraManager
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class ConversationFragment : BaseFragmentWithListener<ConversationFragment.OnConversationInteractionListener>(), VideoPoloPlayerFragment.OnPlayerTransitionsListener, VideoPoloPlayerFragment.OnPlayerInteractionListener, VideoPoloPlayerFragment.OnPlayerTranscriptListener, NoteSharePlaybackController.OnNotePlayerTransitionsListener, NoteSharePlaybackController.QuickReplyListener, NoteShareCreationController.OnNoteCreationTransitionsListener, RecorderFragment.OnRecorderTransitionsListener, StorylineFragment.OnStorylineInteractionListener, ConversationControllerDelegate, RecorderFragment.RecorderFragmentInteractionListener, ScratchpadViewModelDelegate, StorylineFragment.BackgroundAudioDelegate, BackgroundAudioPlaybackCoordinator, LogProducer {
    companion object

    private var _backgroundAudioEngagedBeforeDidShowCalled = false
    private var _backgroundAudioServiceConnection: BackgroundAudioService.Connection? = null
    private var _broadcastIdleController: BroadcastIdleController? = null
    private var _broadcastViewingSessionControllerIntf: BroadcastViewingSessionControllerIntf? = null
    internal var _conversation: Conversation? = null
    private var _followUpController: ConversationFollowupController? = null
    private lateinit var _onboardingManager: OnboardingManager
    private lateinit var _photoEditor: PhotoOverlayEditor
    internal lateinit var _player: MessagePlayerFragment
    internal var _presenceControllerIntf: PresenceControllerIntf? = null
    private var _reactionToAutoPlay: Reaction? = null
    private lateinit var _recorder: RecorderFragment
    internal lateinit var _storyline: StorylineFragment
    internal lateinit var _view: ConversationFragmentView
    private var autoplayController: AutoplayControllerIntf? = null
    private var contentShareController: ContentShareController? = null
    private val _subscriptionPlanFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures()
    private var _viewCreated = false

    private lateinit var conversationController: ConversationController
    private val configuration = Property(Configuration.NONE)

    interface OnConversationInteractionListener {
        fun onChangeConversation(conversation: Conversation, openContext: ConversationOpenContext)

        fun onConversationSecondClicked(userXid: String)

        fun onIntroMessageRecorded(conversation: Conversation)

        fun onNoteRequestSecondsLinkClicked(senderId: String)
    }

    private var _storylineAddAttachmentPending = false

    private lateinit var _keyboardHeightProvider: KeyboardHeightProvider

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        when (requestCode) {

            // Photo or video taken (23, 24) or picked from the gallery (16) for a polo
            23, 24, 16 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // This listener is set before the photo editor gets the result at the end of
                    // this method, so an edited photo reaches setPhotoForPolo with false.
                    _photoEditor.setNewIconListener { _, data -> this.setPhotoForPolo(data, false) }
                    val video = intent.isVideo(requireContext())
                    // A photo preview is set only for a still image: request 24 and any video
                    // result skip it, even a video picked from the gallery.
                    if (requestCode != 24 && !video) {
                        configuration.set(Configuration.PHOTO_POLO_PREVIEW)
                    }

                    when (requestCode) {
                        16 -> if (video) {
                            requireAppComponent().getAnalyticTracker().track(AnalyticSchema.RpVideo.Select)
                        } else {
                            requireAppComponent().getAnalyticTracker().track(AnalyticSchema.RpPhoto.Select)
                        }
                        23 -> requireAppComponent().getAnalyticTracker().track(AnalyticSchema.RpPhoto.Take)
                        24 -> requireAppComponent().getAnalyticTracker().track(AnalyticSchema.RpVideo.Take)
                    }
                }
                // This runs whether the result is OK or cancelled, so the selecting-photo state is
                // always cleared once the picker or camera returns.
                _view.setSelectingPhotoForPolo(false)
            }

            // Invitation flow finished
            41, 49 -> {
                getConversationController().refreshTooltips(requireContext())
                configuration.set(Configuration.PREVIEW)
                installTooltipsIfNeeded(PlaybackScreenContextSource.InvitationFlowFinished)
            }
            2 -> {
                val result = CoreNavigationHelpers.parseShowConversationIntent(intent)
                // Playback stops only when the returned intent parses and asks for the sharecast
                // idea marker; a null or unparseable intent changes nothing.
                if (result != null && result.showSharecastIdeaMarker) {
                    stopPlayback()
                }
            }
            // Broadcast sharing settings edited
            60 -> {
                // Sharing changes are committed only for an OK result with a non-null intent, and
                // nothing happens when there is no conversation.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    conversation?.let { conversation ->
                        BroadcastSharingSettingsController(
                            wrap(requireActivity()),
                            conversation,
                            requireAppComponent().contactsPermissionLevelProvider(requireContext()),
                            false,
                            createBroadcastSharingDelegateForAccountNurturingMessageAction(conversation)
                        ).commitChanges(BroadcastSharingSettingsController.parseSharingModelResultIntent(intent))
                    }
                }
            }
        }
        // Every request code reaches the photo editor, including the ones handled above.
        _photoEditor.handleActivityResult(requestCode, resultCode, intent)
    }

    override fun onDestroyView() {
        _player.setOnPlayerTouchedListener(null)
        _presenceControllerIntf?.leaveConversation()
        _broadcastViewingSessionControllerIntf?.leaveConversation()
        // While background playback runs, autoplay stays in the conversation so the audio keeps
        // going after the view is gone.
        if (!backgroundPlaybackInProgress()) {
            autoplayController?.leaveConversation()
        }
        _backgroundAudioServiceConnection?.unbind(requireContext())
        cleanupBroadcastFragments()
        _presenceControllerIntf = null
        _broadcastViewingSessionControllerIntf = null
        // The configuration goes back to NONE, so the next willShow starts from the default state.
        configuration.set(Configuration.NONE)

        _keyboardHeightProvider.close()

        _view.onDestroyView()
        _viewCreated = false

        super.onDestroyView()
    }

    override fun willShow() {
        super.willShow()

        // Need to restart the player going back to the app
        _view.recorderPlayerView?.onResume()

        // When this check returns true, willShow stops here: no theme, controllers, camera,
        // didShow or enterConversation for this pass.
        if (MPApplication.getInstance().checkForUpdatedSubscriptionTier()) {
            return
        }
        // This is recorded before the configuration changes below and before didShow is queued, so
        // it reflects playback state at entry.
        _backgroundAudioEngagedBeforeDidShowCalled = backgroundPlaybackInProgress()

        applySystemBarsTheme(SystemBarsTheme.DARK)

        contentShareController =
            ContentShareController.create(
                this,
                _view.noteCreator,
                _view.notePlayer
            )

        _view.notePlayer.run {
            setOnRespondLowEffortClicked { lowEffortType ->
                _viewModel.onLowEffortRespondButtonClicked(
                    conversation,
                    lowEffortType
                )
            }
        }

        _storyline.setContentShareController(contentShareController)
        contentShareController?.setProgressListener(_view.playbackProgress)
        CameraManager.getInstance().openFrontCamera()
        _view.onWillShow()
        setScratchpadVisible(_subscriptionPlanFeatures.scratchpadEnabled && getConversationController().showScratchpadOnConversationEnter)
        // The stored configuration is applied first; the preview branch below may replace it and
        // apply it again.
        _view.applyConfiguration(configuration.get())

        // A photo preview without a reaction to autoplay is kept as it is
        val keepPhotoPreview = configuration.get() == Configuration.PHOTO_POLO_PREVIEW && _reactionToAutoPlay == null

        // Do nothing while a photo preview is kept or background playback is running
        if (!keepPhotoPreview && !backgroundPlaybackInProgress()) {
            // With unread messages the configuration goes to NONE instead of preview, and the
            // takeover below is skipped.
            if (_conversation!!.unreadMessageCount > 0) {
                configuration.set(Configuration.NONE)
            } else if (configuration.get() != Configuration.BROADCAST_IDLE) {
                setPreviewConfiguration()
                _view.applyConfiguration(configuration.get())
                _onboardingManager.hide()
            }
            if (_conversation!!.unreadMessageCount == 0) {
                installTakeoverIfNeeded(ConversationContextSource.ConversationEntered())
            }
        }

        configureBroadcastBottomPeekView(conversation)
        // Observers are notified of the configuration after all the adjustments above.
        configuration.notifyObservers()
        _storylineAddAttachmentPending = false

        log.info("Entering conversation " + _conversation!!.xid)
        _followUpController = ConversationFollowupController(requireActivity() as BaseNotificationActionBarActivity)
        // The flag is cleared and saved only when it is set, so entering an already-watched
        // conversation does no write.
        if (_conversation!!.unwatchedFollowup) {
            _conversation!!.unwatchedFollowup = false
            _conversation!!.update()
        }
        PlatformUtils.runOnMain { didShow() }
        _keyboardHeightProvider.start()

        getConversationController().refreshTooltips(requireContext())

        // During background playback the conversation is not entered again, matching the autoplay
        // handling in onDestroyView.
        if (!backgroundPlaybackInProgress()) {
            enterConversation()
        }
    }

    /**
     * The storage permission is requested only on API level 29 and below.
     */
    @NeedsPermission(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE], maxSdkVersion = 29)
    fun onDialogPositive(message: Message?) {
        // Both values are forced non-null: this throws if willShow has not yet created the
        // follow-up controller or if message is null.
        _followUpController!!.onDialogPositive(message!!)
    }

    override fun didBecomeActive() {
        super.didBecomeActive()
        val latestMessage = _storyline.getLatestMessage()
        _recorder.startMonitoringNewVideoReactions(latestMessage)
        updateLatestMessageForBroadcast(latestMessage)
    }

    override fun willBecomeInactive() {
        // Restore the window background color.
        MPApplication.getInstance().getCurrentActivity()?.window?.decorView?.setBackgroundColor(
            getColor(
                R.color.walter
            )
        )

        // This flag is maintained only while the background audio feature is off.
        if (!_backgroundAudioFeature) {
            val currentPlayerConfiguration = configuration.get()

            // Track when the app has been backgrounded while a polo is playing
            val isPoloPlaying = (
                currentPlayerConfiguration == Configuration.PLAYING ||
                    currentPlayerConfiguration == Configuration.PHOTO_POLO_PLAYING
                )

            // True only when a video or photo polo is playing, a conversation is loaded and it is
            // not the test bot conversation.
            BackgroundAudioService.appBackgroundedWhilePoloPlaying = isPoloPlaying &&
                _conversation != null &&
                !_conversation!!.isTestBotConversation()
        }

        // An active recording does not survive leaving the screen; it is stopped and the screen
        // falls back to preview.
        if (configuration.get() == Configuration.RECORDING) {
            stopRecording()
            setPreviewConfiguration()
        }
        _recorder.stopMonitoringNewVideoReactions()
        // The idle controller is told about the exit only when it exists and the idle screen
        // applies to the current user.
        if (_broadcastIdleController != null && broadcastShouldShowIdleScreenForCurrentUser()) {
            _broadcastIdleController!!.onExitConversation()
        }
        _broadcastInteractionDrawerViewModel.exitConversation()
        super.willBecomeInactive()
    }

    /**
     * NONE is the initial value and the value after the view is destroyed.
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
}
