/*
 * Plays one message by routing it to one of several views: the embedded video player child
 * fragment, a photo view, a note player or a seconds-reply player. onCreateView inflates the
 * binding, builds the note controller, resets the seconds-reply controller and wires the player,
 * progress bar and scrubber listeners; play() reads that binding, so it needs onCreateView to have
 * run first. Playback states from the video player, the note listener and the seconds-reply
 * callback all go through applyPlaybackState, which publishes them on playbackState and shows or
 * hides the detailed scrubber. isPaused and isPlaybackComplete are shared by the tap, resume and
 * transition handlers, so a tap replays, resumes or pauses depending on them.
 * SubscriptionPlanFeatures gates scrubber analytics, the detailed scrubber and speed change.
 */
package co.prisator.marcopolo.ui.screens.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.prisator.common.fragment.BaseFragment
import co.prisator.common.rx.ViewObservable
import co.prisator.common.utils.log
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.hbmx.Status
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.DetailedVideoScrubberBinding
import co.prisator.marcopolo.databinding.MessagePlaybackFragmentBinding
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.ui.screens.conversation.MessagePlayerFragment
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackView
import co.prisator.marcopolo.ui.screens.conversation.photoPolo.PhotoPoloPlayerView
import co.prisator.marcopolo.ui.screens.conversation.secondsReply.SecondsReplyController
import co.prisator.marcopolo.ui.screens.conversation.secondsReply.SecondsReplyPlaybackView
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressView
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressViewListener
import co.prisator.marcopolo.ui.widgets.enthusiast.update
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.utils.pass

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MessagePlaybackFragment :
    BaseFragment(),
    VideoPoloPlayerFragment.OnPlayerTransitionsListener,
    VideoPoloPlayerFragment.OnPlayerInteractionListener {

    // Kept as a separate delegate so stop() can check whether the controller was ever created
    private var secondsReplyControllerDelegate = secondsReplyControllerLazy()

    /**
     * Each call returns a new, uninitialized Lazy; onCreateView swaps one in so the next access
     * builds a controller against the newly inflated secondsReplyPlaybackView instead of the
     * previous view's.
     */
    private fun secondsReplyControllerLazy() = lazy {
        SecondsReplyController(
            PlaybackFragmentType.Message(this),
            secondsReplyPlaybackView,
            secondsPlaybackListener
        )
    }

    /**
     * Built on first access after each onCreateView, and it reads the view binding, so it must not
     * be touched before onCreateView has run.
     */
    internal val secondsReplyController: SecondsReplyController
        get() = secondsReplyControllerDelegate.value

    /**
     * Last message passed to play; while null, applyPlaybackState and the scrubber skip the
     * detailed scrubber and a replay passes a null video.
     */
    private var _message: Message? = null
    /**
     * The view getters below all read this, so any of them throws if used before onCreateView.
     */
    private lateinit var _viewBinding: MessagePlaybackFragmentBinding
    private val progressView: VideoPlaybackProgressView
        get() = _viewBinding.fragmentMessagePlaybackProgress
    private val detailedVideoScrubber: DetailedVideoScrubberBinding
        get() = _viewBinding.detailedVideoScrubber
    private val photoPoloPlayer: PhotoPoloPlayerView
        get() = _viewBinding.fragmentMessagePlaybackPhotoPoloPlayer
    private val notePlaybackView: NoteSharePlaybackView
        get() = _viewBinding.fragmentMessagePlaybackNotePlayer
    private val secondsReplyPlaybackView: SecondsReplyPlaybackView
        get() = _viewBinding.secondsReplyPlaybackView

    /**
     * Read from the arguments on every access; falls back to 0 when PLAYBACK_SCREEN_TYPE is absent
     * and maps it through PlaybackScreen.from.
     */
    private val screen: MessagePlaybackController.PlaybackScreen
        get() = MessagePlaybackController.PlaybackScreen.from(
            requireArguments().getInt(
                PLAYBACK_SCREEN_TYPE,
                0
            )
        )

    /**
     * Handed to the player only in onCreateView, so a holder set after the view exists reaches the
     * player on the next view creation.
     */
    private var playerHolder: PlayerView.Holder? = null
    /**
     * Set by pause, cleared by resume and replay; the scrubber and tap handlers read it to decide
     * whether to pause or resume.
     */
    private var isPaused = false
    /**
     * Set when playback stops and cleared when it starts; while set, a tap or resume restarts the
     * message video instead of resuming.
     */
    private var isPlaybackComplete = false
    /**
     * Built in onCreateView for each new view because it needs both the inflated note view and the
     * app component. The analytic tracker is force-unwrapped here, so a null tracker throws.
     */
    private lateinit var notePoloPlayer: NoteSharePlaybackController

    /**
     * Passes null as the fourth argument and reads the use cases from the app component at call
     * time.
     */
    private fun createNotePoloPlayer() = run {
        NoteSharePlaybackController(
            PlaybackFragmentType.Message(this),
            notePlaybackListener,
            notePlaybackView,
            null,
            linkPreviewUseCases = requireAppComponent().linkPreviewUseCases,
            featuresUseCases = requireAppComponent().subscriptionFeaturesUseCases,
            analyticTracker = requireAppComponent().analyticTracker!!
        )
    }

    /**
     * Starts STOPPED and is written only by applyPlaybackState.
     */
    private val _playbackState = MutableStateFlow(VideoPlaybackState.STOPPED)
    val playbackState: StateFlow<VideoPlaybackState> = _playbackState
    private val planFeatures = SubscriptionPlanFeatures()

    /**
     * Receives the started, stopped and failed events forwarded from this fragment's player
     * callbacks; when null they go nowhere.
     */
    var playbackCompletionDelegate: PlaybackCompletionDelegate? = null

    // Passed on to the player: whether unavailable video content is treated as an interrupted playback.
    var treatContentUnavailableAsInterrupted = true

    // Whether the paused controls are shown once playback has finished.
    var showControlsAfterPlaybackFinished = true

    /**
     * Lazy so the same child fragment survives view recreation; onCreateView configures it and
     * adds it each time.
     */
    val player: VideoPoloPlayerFragment by lazy { MessagePlayerFragment.newInstance() }

    /**
     * Maps note transitions onto the shared playback states; share, link and emote events are
     * ignored here.
     */
    private val notePlaybackListener: NoteSharePlaybackController.OnNotePlayerTransitionsListener by lazy {
        object : NoteSharePlaybackController.OnNotePlayerTransitionsListener {
            override fun onNotePlaybackStarted(message: Message) {
                applyPlaybackState(VideoPlaybackState.PLAYING)
            }

            override fun onNotePlaybackStopped(message: Message) {
                applyPlaybackState(VideoPlaybackState.STOPPED)
            }

            override fun onNotePlaybackPaused() {
                applyPlaybackState(VideoPlaybackState.PAUSED)
            }

            override fun onNotePlaybackResumed() {
                applyPlaybackState(VideoPlaybackState.PLAYING)
            }

            override fun onNoteShareClicked(text: String) {
                pass
            }

            override fun onNoteSecondsLinkClicked(senderId: String) {
                pass
            }

            override fun onNoteBroadcastLinkClicked(urlString: String) {
                pass
            }

            override fun onNoteDidSendEmote(symbol: String) {
                pass
            }
        }
    }

    /**
     * Start and stop only publish a state, while pause goes through pause(false) so the video
     * player pauses without its paused controls, and resume goes through onResumePlayback; each
     * one then sets the matching seconds-reply view configuration.
     */
    private val secondsPlaybackListener: SecondsReplyController.Callback by lazy {
        object : SecondsReplyController.Callback {
            override fun onSecondsReplyPlaybackStarted(message: Message) {
                applyPlaybackState(VideoPlaybackState.PLAYING)
                secondsReplyController.applyViewConfiguration(
                    ConversationFragment.Configuration.SECONDS_REPLY_PLAYING
                )
            }

            override fun onSecondsReplyPlaybackStopped(message: Message) {
                applyPlaybackState(VideoPlaybackState.STOPPED)
                secondsReplyController.applyViewConfiguration(
                    ConversationFragment.Configuration.NONE
                )
            }

            override fun onSecondsReplyPlaybackPaused() {
                pause(false)
                secondsReplyController.applyViewConfiguration(
                    ConversationFragment.Configuration.SECONDS_REPLY_PAUSED
                )
            }

            override fun onSecondsReplyPlaybackResumed() {
                onResumePlayback()
                secondsReplyController.applyViewConfiguration(
                    ConversationFragment.Configuration.SECONDS_REPLY_PLAYING
                )
            }
        }
    }

    @Suppress("NAME_SHADOWING", "SYNTHETIC_PROPERTY_WITHOUT_JAVA_ORIGIN")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with attachToParent false because the root is returned and attached by the
        // framework.
        _viewBinding = MessagePlaybackFragmentBinding.inflate(LayoutInflater.from(context), container, false)

        viewObservable.setView(_viewBinding.root)

        // The note controller and the seconds-reply delegate are rebuilt for each new binding
        // before the progress listener is attached to the new note controller.
        notePoloPlayer = createNotePoloPlayer()
        secondsReplyControllerDelegate = secondsReplyControllerLazy()
        notePoloPlayer.setProgressListener(progressView)

        playerHolder?.let { player.setPlayerHolder(it) }

        // Settings are copied into the player now, so changing
        // treatContentUnavailableAsInterrupted later does not reach it until the view is
        // recreated.
        player.apply {
            viewModel.screen = this@MessagePlaybackFragment.screen
            setShowFrameAfterPlayback(true)
            setResetToStartAtEnd(true)
            setOnPlayerTouchedListener(this@MessagePlaybackFragment)
            treatContentUnavailableAsInterrupted = this@MessagePlaybackFragment.treatContentUnavailableAsInterrupted
        }

        // The player is registered as a managed child before being added into the stub container.
        setManagedChildFragments(player)
        addFragments(R.id.fragment_message_playback_stub_player to player)

        player.setPlayerTransitionsListener(this)
        photoPoloPlayer.setOnPlayerTouchedListener(this)
        notePlaybackView.hideControls()
        notePlaybackView.removeBottomMargin()

        // The state is force-unwrapped, so a null emission from the player throws.
        viewObservable.bind(player.playbackState) { state ->
            applyPlaybackState(state!!)
        }

        player.setProgressListener(progressView)

        // Remembers whether playback was running when the thumb was touched, pauses during the
        // drag, and resumes on release only in that case.
        progressView.setScrubberListener(object : VideoPlaybackProgressView.ScrubberListener {
            private var wasPlaying = false

            override fun onScrubberTouched() {
                if (!isPaused) {
                    wasPlaying = true
                    player.pause()
                } else {
                    wasPlaying = false
                }

                // Analytics and the detailed scrubber need either plan feature; the detailed
                // scrubber stays hidden for note and seconds-reply messages.
                if (planFeatures.scrubberEnabled || planFeatures.playbackFeaturesEnabled) {
                    requireAppComponent().analyticTracker?.track(
                        AnalyticSchema.Playback.VideoScrubber(screen.location)
                    )

                    if (planFeatures.detailedScrubberEnabled) {
                        _message?.let {
                            detailedVideoScrubber.root.visibility =
                                if (it.isNotePolo || it.isSecondsReply) View.GONE else View.VISIBLE
                        }
                    }
                }
            }

            // The detailed scrubber gets the position times 100, so 0.25 becomes 25.0.
            override fun onScrubberProgressChanged(positionPercent: Double) {
                player.seekTo(positionPercent)

                if (planFeatures.detailedScrubberEnabled) {
                    detailedVideoScrubber.update(
                        progress = positionPercent * 100.0,
                        duration = player.duration,
                        sliderThumbCenterX = progressView.getScrubberThumbCenterX(),
                        parentWidth = requireView().width,
                        speedControlWidth = player.speedControlWidth
                    )
                }
            }

            // If playback was already paused before the drag, it stays paused and the detailed
            // scrubber keeps its visibility.
            override fun onScrubberReleased() {
                if (wasPlaying) {
                    player.resume()

                    if (planFeatures.detailedScrubberEnabled) {
                        detailedVideoScrubber.root.visibility = View.GONE
                    }
                }
            }
        })

        // Keeps the detailed scrubber in step with playback progress; the null check skips updates
        // when there is no view, since view.width would otherwise be unreachable.
        progressView.listener = (object : VideoPlaybackProgressViewListener {
            override fun onProgressUpdated(progress: Double) {
                val view = view
                if (view != null && planFeatures.detailedScrubberEnabled) {
                    detailedVideoScrubber.update(
                        progress = progress * 100.0,
                        duration = player.duration,
                        sliderThumbCenterX = progressView.getScrubberThumbCenterX(),
                        parentWidth = view.width,
                        speedControlWidth = player.speedControlWidth
                    )
                }
            }
        })

        return _viewBinding.root
    }

    /**
     * Releases the note view and clears the player's touch listener before the base class tears
     * the view down.
     */
    override fun onDestroyView() {
        notePlaybackView.onDestroyView()
        player.setOnPlayerTouchedListener(null)
        super.onDestroyView()
    }

    /**
     * Unmutes first because the seconds-reply branch mutes the shared player; the order of checks
     * is photo, then note or any specialized type, then seconds reply with null text.
     */
    fun play(message: Message) {
        _message = message
        player.player.mute(false)

        // The video player is started only for messages with no text and no specialized type.
        if (message.text.isNullOrEmpty() && message.specializedType == null) {
            showFragment(player)
            if (player is MessagePlayerFragment) {
                (player as MessagePlayerFragment).play(message)
            } else {
                player.play(message.video, false)
            }
        }

        // All three special views are hidden first so at most one is visible afterwards.
        photoPoloPlayer.visibility = View.GONE
        notePlaybackView.visibility = View.GONE
        secondsReplyPlaybackView.visibility = View.GONE
        if (message.isPhotoPolo) {
            photoPoloPlayer.visibility = View.VISIBLE
            photoPoloPlayer.setMessage(message)
        } else if (message.isNotePolo || message.specializedType != null) {
            notePlaybackView.visibility = View.VISIBLE
            notePoloPlayer.playNote(message)
        } else if (message.isSecondsReply && message.text == null) {
            // Muted so the video player's audio does not play alongside the seconds reply.
            player.player.mute(true)
            secondsReplyPlaybackView.visibility = View.VISIBLE
            secondsReplyController.startPlaybackSecondsReply(message)
        } else {
            photoPoloPlayer.visibility = View.GONE
            notePlaybackView.visibility = View.GONE
            secondsReplyPlaybackView.visibility = View.GONE
        }
    }

    /**
     * Looks up the Message by the room's xid and plays the result through the overload above.
     */
    fun play(message: MessageRoom) {
        play(Message.queryByXid(message.xid).synchronouslyOnMain)
    }

    /**
     * Defaults to showing the paused controls; the seconds-reply callback passes false.
     */
    fun pause(showControls: Boolean = true) {
        player.pause()
        if (showControls) {
            player.showPausedControls()
        }
        isPaused = true
    }

    /**
     * Checking isInitialized avoids building a controller, which reads the view binding, only to
     * stop it.
     */
    fun stop() {
        player.stop()
        if (secondsReplyControllerDelegate.isInitialized()) {
            secondsReplyController.stopPlayback()
        }
    }

    @Suppress("KotlinConstantConditions")
    private fun applyPlaybackState(playbackState: VideoPlaybackState) {
        _playbackState.value = playbackState
        _message?.let {
            if (planFeatures.detailedScrubberEnabled) {
                detailedVideoScrubber.root.visibility = if (playbackState == VideoPlaybackState.PAUSED &&
                    !it.isNotePolo &&
                    !it.isSecondsReply
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    fun setPlayerHolder(playerHolder: PlayerView.Holder) {
        this.playerHolder = playerHolder
    }

    /**
     * Clears the completion flag so later taps pause or resume instead of replaying.
     */
    override fun onPlaybackStarted(message: Message?, video: Video?) {
        isPlaybackComplete = false
        player.showPlayingControls()

        playbackCompletionDelegate?.onPlaybackStarted(message, video)
    }

    override fun onPlaybackReadyToDisplay() {
        pass
    }

    override fun onPlaybackBuffered(message: Message?, video: Video?) {
        pass
    }

    /**
     * Marks playback complete so the next tap or resume replays from the start, then forwards
     * playedToEnd.
     */
    override fun onPlaybackStopped(message: Message?, video: Video?, playedToEnd: Boolean) {
        isPlaybackComplete = true
        if (showControlsAfterPlaybackFinished) {
            player.showPausedControls()
        }
        player.pauseAudioOnlyViewIfNeeded()

        playbackCompletionDelegate?.onPlaybackStopped(message, video, playedToEnd)
    }

    /**
     * Logs and forwards only; neither isPaused nor isPlaybackComplete changes.
     */
    override fun onPlaybackFailed(message: Message?, video: Video?, error: Status?) {
        log.debug("Playback failed: $error")
        playbackCompletionDelegate?.onPlaybackFailed(message, video, error)
    }

    /**
     * Completion wins over pause: after playback ends a tap replays even if isPaused is set, and
     * only a running playback is tracked and paused.
     */
    override fun onPlayerTouched() {
        when {
            isPlaybackComplete -> {
                isPaused = false
                player.play(_message?.video, false)
            }

            isPaused -> onResumePlayback()

            else -> {
                requireAppComponent().analyticTracker?.track(
                    AnalyticSchema.Playback.Pause(
                        AnalyticSchema.Properties.PlaybackInteractionSource.SCREEN_TAP,
                        screen.location
                    )
                )
                pause()
            }
        }
    }

    /**
     * Makes the same replay-or-resume choice as a tap; it is also reached from the seconds-reply
     * resume callback.
     */
    override fun onResumePlayback() {
        if (isPlaybackComplete) {
            player.play(_message?.video, false)
        } else {
            player.resume()
        }

        isPaused = false
        player.showPlayingControls()
    }

    /**
     * Pauses with the paused controls shown, like a tap on running playback.
     */
    override fun onLockedFastForwardTouched() {
        pause()
    }

    /**
     * Fast-forward lasts from long-touch start to end, and only when the plan allows speed change.
     */
    override fun onLongTouchStart() {
        if (planFeatures.allowPlaybackSpeedChange) {
            player.fastForward(true)
        }
    }

    override fun onLongTouchEnd() {
        if (planFeatures.allowPlaybackSpeedChange) {
            player.fastForward(false)
        }
    }

    override val uiMode: UiMode get() = UiMode.PLAYBACK

    companion object {
        /**
         * Argument key written by newInstance and read by the screen getter.
         */
        const val PLAYBACK_SCREEN_TYPE = "PLAYBACK_SCREEN_TYPE"

        @JvmStatic
        fun newInstance(screen: MessagePlaybackController.PlaybackScreen): MessagePlaybackFragment =
            MessagePlaybackFragment().apply {
                arguments = Bundle().apply {
                    putInt(PLAYBACK_SCREEN_TYPE, screen.value)
                }
            }
    }
}
