package co.prisator.marcopolo.ui.screens.conversation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.PlatformTimer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.hbmx.mp.AutoplayControllerIntf
import co.prisator.hbmx.mp.BroadcastViewingSessionControllerIntf
import co.prisator.hbmx.mp.PresenceControllerIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.base.OnboardingManager
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastIdleController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModelDelegate
import co.prisator.marcopolo.ui.screens.conversation.welcomeVideo.WelcomeVideoPlayerDialog
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.daysAgo
import java.time.Duration
import permissions.dispatcher.RuntimePermissions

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
    // Audio
    private var _backgroundAudioEngagedBeforeDidShowCalled = false

    // Scroll Storyline down button autoscroll reset
    private var _resetAutoscrollCountdown: Handler? = null
    private var _resetAutoscrollCountdownCallback: Runnable? = null
    lateinit var _view: ConversationFragmentView
    lateinit var _storyline: StorylineFragment
    lateinit var _player: MessagePlayerFragment
    private lateinit var _recorder: RecorderFragment
    var _conversation: Conversation? = null

    // Binding
    private var _messageToPlayBinding: Any? = null
    private var _conversationDeleteBinding: Any? = null

    // Onboarding
    private lateinit var _onboardingManager: OnboardingManager

    private var _welcomeDialog: WelcomeVideoPlayerDialog? = null

    // Presence
    var _presenceControllerIntf: PresenceControllerIntf? = null

    // Broadcast
    private var _broadcastViewingSessionControllerIntf: BroadcastViewingSessionControllerIntf? = null
    private var _broadcastIdleController: BroadcastIdleController? = null

    private var _cameraDebugRefreshTimer: PlatformTimer? = null
    /**
     * These are the pending autoplay targets. didShow consumes them only when initial autoplay is
     * allowed.
     */
    private var _messageToAutoPlay: Message? = null
    private var _messageFromReactionToAutoPlay: Message? = null
    private var _reactionToAutoPlay: Reaction? = null
    private var _videoResponseToAutoPlay: VideoResponse? = null
    private var autoplayController: AutoplayControllerIntf? = null

    /**
     * This starts as NONE and is set by didShow to WELCOME or BROADCAST_INVITED when those screens
     * appear.
     */
    private val configuration: Property<Configuration> = Property(Configuration.NONE)
    private val _userBlocked: Property<Boolean> = Property(false)
    private val _messageToPlay: Property<Message?> = Property(null)

    /**
     * Callbacks to the hosting listener for leaving this conversation or reacting to links and
     * recordings made inside it.
     */
    interface OnConversationInteractionListener {
        fun onChangeConversation(conversation: Conversation, openContext: ConversationOpenContext)
        fun onConversationSecondClicked(userXid: String)
        fun onIntroMessageRecorded(conversation: Conversation)
        fun onNoteRequestSecondsLinkClicked(senderId: String)
    }

    companion object

    /**
     * This does nothing while the fragment is hidden or paused, and logs an error and stops if no
     * conversation is set.
     */
    private fun didShow() {
        if (isHiddenOrPaused) {
            return
        }

        // This fires before the conversation null check, so it is recorded even when the show
        // aborts for a missing conversation.
        ConversationAnalytics.getInstance().firstConversationOpen(
            true,
            PermissionsUtils.hasCameraPermissions(),
            PermissionsUtils.hasMicPermissions(),
            PermissionsUtils.hasContactPermissions(),
        )

        val conversation = this._conversation
        val unwrappedConversation = if (conversation == null) {
            log.error("ConversationFragment show with no conversation")
            return
        } else conversation

        val users = unwrappedConversation.users
        val openContext = _viewModel.openContext
        val analyticTracker = requireAppComponent().analyticTracker
        val recipientCount = users.size
        val penpalCount = users.count { it.isRegistered }
        // This is null when there is no latest message or it has no creation time, and the
        // analytics event then carries null.
        val daysSinceLatestMessage = unwrappedConversation.latestMessage(false)?.let {
            val createdAt = it.createdAt ?: return@let null
            createdAt.daysAgo().toInt()
        }
        analyticTracker.track(
            AnalyticSchema.Convo.Open(
                unwrappedConversation.xid ?: "unknown",
                unwrappedConversation.lastOpenedAtSec.toInt(),
                unwrappedConversation.isMuted, // Corresponds to isMuted
                unwrappedConversation.unreadMessageCount,
                recipientCount,
                penpalCount,
                unwrappedConversation.isPosted,
                unwrappedConversation.isNeedsAttention,
                unwrappedConversation.isGroup, // Corresponds to isGroup
                AnalyticSchema.Properties.RecipientPushStatus.UNKNOWN, // Defaulting
                daysSinceLatestMessage,
                openContext?.source,
                openContext?.homeStatus,
                openContext?.homeSubstatus,
            ),
        )

        // set view content on the new conversation
        _view.onDidShow()

        // if a message becomes available play it
        val fragment: ConversationFragment = this
        // A non-null message turns continued autoplay on and starts playback; null falls back to
        // the preview configuration. Changes that arrive while hidden or paused are ignored, not
        // queued.
        _messageToPlayBinding = _viewObservable.bindSubsequent(_messageToPlay) { newMessage ->
            PlatformUtils.AssertMainThread()

            // does nothing if the fragment is hidden
            if (fragment.isHiddenOrPaused) {
                return@bindSubsequent
            }
            if (newMessage != null) {
                // autoplay enabled
                fragment.setContinueAutoPlay(true)
                fragment.startPlayback(newMessage)
            } else {
                fragment.setPreviewConfiguration()
            }
        }

        val areUsersBlocked = users.any { it.isBlocked }

        // give user option to see blocked users in group
        if (areUsersBlocked && unwrappedConversation.isGroup && !unwrappedConversation.isBroadcast) {
            fragment.confirmSeeBlockedUserGroup()
        }

        // This is true if any member is blocked, in groups and one-to-one conversations alike.
        _userBlocked.set(areUsersBlocked)

        // show welcome video
        if (unwrappedConversation.welcomeVideoXID != null && !unwrappedConversation.welcomeViewedByCurrentUser()) {
            _welcomeDialog = WelcomeVideoPlayerDialog.show(
                fragment.requireActivity(),
                unwrappedConversation.id,
                unwrappedConversation.welcomeVideoXID!!,
            )

            // The welcome configuration holds until the dialog is dismissed, when the dismiss
            // listener moves it back to preview.
            configuration.set(Configuration.WELCOME)
            _welcomeDialog?.setOnDismissListener(object : WelcomeVideoPlayerDialog.OnDismissListener {
                override fun onDismiss() {
                    fragment.setPreviewConfiguration()
                    // The onboarding hint appears once: the preference is set to true right after
                    // the first time it is shown, and later dismissals skip it.
                    val doneOnboardingWelcomeVideo = Preferences.getInstance().getBoolean("WELCOME_VIDEO_ONBOARDING_SHOWN")
                    if (!doneOnboardingWelcomeVideo) {
                        val view = fragment._onboardingManager
                            .show(
                                OnboardingManager.Location.BELOW_HEADER,
                                R.string.welcome_video_player_onboarding,
                                OnboardingManager.AutoHide.FALSE,
                            )
                        if (view != null) {
                            view.setOnClickListener { fragment._onboardingManager.hide() }
                        }
                        Preferences.getInstance().setBoolean("WELCOME_VIDEO_ONBOARDING_SHOWN", true)
                    }
                }
            })
        }

        // If background audio was engaged before this show, the conversation is not re-entered on
        // the autoplay, presence and broadcast controllers, and autoplay is not resumed. Instead
        // the storyline and a paused player are refreshed in place. The flag is cleared at the end
        // of this method, so the next show takes the normal path.
        if (!_backgroundAudioEngagedBeforeDidShowCalled) {
            autoplayController?.enterConversation(_conversation)
            _presenceControllerIntf?.enterConversation(_conversation)
            if (_conversation?.isCurrentUserBroadcastViewerOrInvitee() == true) {
                // This requires the broadcast viewing session controller to be set whenever the
                // current user is a broadcast viewer or invitee; otherwise this throws.
                _broadcastViewingSessionControllerIntf!!.enterConversation(_conversation)
            }

            if (_broadcastIdleController != null && _conversation!!.isBroadcast && broadcastShouldShowIdleScreenForCurrentUser()) {
                _broadcastIdleController!!.onEnterConversation(unwrappedConversation)
            }

            // restart autoplay
            autoplayController?.resume()
            setContinueAutoPlay(false)
            _player.fastForward(false)
        } else {
            // autoplay will not be resumed so update the storyline and player
            _storyline.updateAfterBackgroundAudioDisengaged(_messageToPlay.get())
            if (_player.currentPlaybackState == VideoPlaybackState.PAUSED) {
                _player.showPausedControls()
                _player.renderNextFrame()
            }
        }

        // This runs after autoplay was resumed above, so the invited case always ends paused with
        // the BROADCAST_INVITED configuration, whatever was set earlier.
        if (_viewModel.shouldShowBroadcastInvitedBottomView(_conversation)) {
            showBroadcastInvitedBottomSheet()
            configuration.set(Configuration.BROADCAST_INVITED)
            BroadcastAnalytics(unwrappedConversation).inviteOpen()
            autoplayController?.pause()
            val introMessage: Message? = _conversation?.introMessageXID?.let {
                // The intro message is looked up synchronously on the main thread; a missing XID
                // or message leaves the invited view with a null video.
                Message.queryByXid(it).getSynchronouslyOnMain()
            }
            _view.broadcastInvitedMessageView.setVideo(introMessage?.video)
        } else if (_viewModel.shouldShowBroadcastCoownerBottomView(_conversation)) {
            showBroadcastCoownerBottomSheet()
        }

        // The previous deletion binding is dropped before rebinding, so repeated shows keep one
        // observer and return home only once.
        _viewObservable.unbind(_conversationDeleteBinding)
        _conversationDeleteBinding = _viewObservable.bind(unwrappedConversation.deleteObservable) {
            PlatformUtils.AssertMainThread()
            // does nothing if the fragment is hidden
            if (fragment.isHiddenOrPaused) {
                return@bind
            }
            fragment.returnToHomeFragment()
        }

        if (FeatureManager.cameraDebugStats.get()) {
            _view.cameraDebugView.visibility = View.VISIBLE
            // This refreshes the encoder, profile and bitrate readout once per second on the main
            // thread while the debug stat feature is on.
            _cameraDebugRefreshTimer = PlatformTimer().apply {
                this.scheduleRecurringOnMain(
                    {
                        val recorderClip = _recorder.activeVideoQualityProfile
                        _view.cameraDebugView.text = """
                    Encoder: ${recorderClip.videoMimeType}
                        ContactsContract.Profile: ${recorderClip.encoderProfile}
                    Bitrate: ${recorderClip.videoBitRate}
                    """.trimIndent()
                    },
                    Duration.ofSeconds(1),
                    true,
                )
            }
        } else {
            _view.cameraDebugView.visibility = View.GONE
        }
        // The scroll-to-end button starts hidden on every show. The listener below fades it out
        // over 100 ms when the storyline reaches the end and fades it in over 200 ms otherwise.
        _view.scrollStorylineToEnd.visibility = View.GONE
        _storyline.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (_storyline.isScrolledToEnd() && _view.scrollStorylineToEnd.visibility == View.VISIBLE) {
                        _view.scrollStorylineToEnd
                            .animate()
                            .setDuration(100)
                            .alpha(0f)
                            .setListener(
                                object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        _view.scrollStorylineToEnd.visibility = View.GONE
                                    }
                                },
                            )
                    } else if (_view.scrollStorylineToEnd.visibility == View.GONE) {
                        // Alpha is zeroed before making the button visible, so the fade-in starts
                        // from transparent instead of flashing at the old alpha.
                        _view.scrollStorylineToEnd.alpha = 0f
                        _view.scrollStorylineToEnd.visibility = View.VISIBLE
                        // Clearing the listener matters because the animator keeps the fade-out
                        // listener otherwise, and it would set the button back to GONE when the
                        // fade-in ends.
                        _view.scrollStorylineToEnd
                            .animate()
                            .setDuration(200)
                            .alpha(1f) // Fade in
                            .setListener(null)
                    }
                }
            },
        )
        _view.scrollStorylineToEnd.setOnClickListener {
            _storyline.scrollToEnd()
        }
        _resetAutoscrollCountdown = Handler(Looper.getMainLooper())
        // This re-enables autoscroll and cancels the countdown, so it fires at most once per
        // restart.
        _resetAutoscrollCountdownCallback = Runnable {
            PlatformUtils.AssertMainThread()
            _storyline.setAutoscrollEnabled(true)
            cancelCountdownForAutoscrollReset()
        }

        _storyline.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Each drag restarts the countdown, so autoscroll is re-enabled only once the
                    // user has stopped dragging for the full countdown.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        restartCountdownForAutoscrollReset()
                    }
                }
            },
        )

        // Auto play the message or reaction this fragment was shown with, if initial autoplay is allowed
        if (getShouldAllowInitialAutoplay()) {
            // In the reaction case the message from the reaction plays first, then any pending
            // message. Only the pending message is cleared here.
            if (_reactionToAutoPlay != null) {
                if (_messageFromReactionToAutoPlay != null) {
                    triggerPlaybackStart(_messageFromReactionToAutoPlay!!)
                }
                if (_messageToAutoPlay != null) {
                    triggerPlaybackStart(_messageToAutoPlay!!)
                    // This is cleared after triggering so the same message does not autoplay again
                    // on a later show.
                    _messageToAutoPlay = null
                }
            } else if (_messageToAutoPlay != null) {
                if (_messageToAutoPlay != null) {
                    triggerPlaybackStart(_messageToAutoPlay!!)
                    _messageToAutoPlay = null
                }
            }
        }
        // This runs whether or not initial autoplay is allowed, and is cleared so the owner bottom
        // sheet opens only once per request.
        if (_videoResponseToAutoPlay != null) {
            showBroadcastOwnerBottomsheet(_videoResponseToAutoPlay!!)
            _videoResponseToAutoPlay = null
        }
        _backgroundAudioEngagedBeforeDidShowCalled = false
    }

    /**
     * These are the UI states of the fragment; NONE means hidden.
     */
    enum class Configuration {
        // Showing the welcome video
        WELCOME,

        // Preview state when message is available
        PREVIEW,

        // Record into the normal home polo player
        PRERECORD,

        // Recording into the normal home polo player
        RECORDING,

        // Playback state
        PLAYING,

        // Paused when message is available
        PAUSED,

        // Play notes
        NOTE_PLAYING,

        // Record notes and then send
        NOTE_CREATION,

        // Playing photoPolo
        PHOTO_POLO_PLAYING,

        // Paused photoPolo
        PHOTO_POLO_PAUSED,

        // Preview photoPolo
        PHOTO_POLO_PREVIEW,

        // Playing secondsReply
        SECONDS_REPLY_PLAYING,

        // Paused secondsReply
        SECONDS_REPLY_PAUSED,

        // Playing card reply
        CARD_REPLY_PLAYING,

        // Paused card reply
        CARD_REPLY_PAUSED,

        // Inviting someone to become an editor (co-owner)
        INVITE_EDITOR,

        // While the fragment is showing the broadcast idle screen
        BROADCAST_IDLE,

        // While the fragment is showing the broadcast acceptance experience
        BROADCAST_INVITED,

        // Hidden
        NONE
    }
}
