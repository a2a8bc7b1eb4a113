/*
 * Shows a full-screen, non-cancelable dialog that plays a conversation's welcome video, counts
 * down the remaining time and marks the welcome as viewed when playback reaches the end. show and
 * showRewatch put the conversation id, video xid and rewatch flag into the arguments. onCreateView
 * reads them, builds the player fragment and view, and starts two async queries that fill in the
 * video and the conversation title. The configuration property moves from PRE_PLAYBACK to PLAYING
 * or PAUSED through taps, and to a post-playback state when playback stops. The countdown timer
 * runs from the playback-started callback until playback stops or the dialog is destroyed.
 */
package co.prisator.marcopolo.ui.screens.conversation.welcomeVideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import co.prisator.common.rx.Property
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.Status
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.ui.screens.player.VideoPlayerFragment
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.utils.ActivityUtils
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

/**
 * Used as both the initial delay and the period, so the first countdown update appears one second
 * after playback starts.
 */
internal val TIMER_UPDATE_PERIOD: Duration = Duration.ofSeconds(1)

class WelcomeVideoPlayerDialog :
    DialogFragment(),
    PlayerView.Holder,
    VideoPlayerFragment.OnPlayerTransitionsListener {

    /**
     * An interface for listening for dismiss events.
     */
    fun interface OnDismissListener {
        fun onDismiss()
    }

    // NONE holds only until onCreateView sets PRE_PLAYBACK. Taps switch between PLAYING and
    // PAUSED, and onPlaybackStopped picks one of the two post-playback states.
    enum class Configuration {
        NONE,
        PRE_PLAYBACK,
        PLAYING,
        PAUSED,
        POST_PLAYBACK,
        REWATCH_POST_PLAYBACK
    }

    private lateinit var _view: WelcomeVideoPlayerDialogView

    private lateinit var _player: VideoPlayerFragment

    // Non-null only while the countdown runs; it is set and cleared together with _timer on the
    // main thread.
    private var _playbackTimer: TimerTask? = null

    private var _timer: Timer? = null

    private var _conversation: Conversation? = null

    private var _welcomeVideo: Video? = null

    // Copied from the arguments; it selects which post-playback configuration is set when playback
    // stops.
    private var _rewatch = false

    private var _dismissListener: OnDismissListener? = null

    internal val configuration: Property<Configuration> = Property(Configuration.NONE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Not cancelable, so back presses and outside taps do nothing; only the buttons or onPause
        // close the dialog.
        setStyle(STYLE_NO_FRAME, R.style.MarcoPolo_Theme_Dialog)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val welcomeVideoXid = arguments?.getString(WELCOME_VIDEO_XID)
        // With no arguments the id falls back to -1 and rewatch falls back to false.
        val conversationId = arguments?.getInt(CONVERSATION_ID) ?: -1
        val rewatch = arguments?.getBoolean(REWATCH) ?: false

        _rewatch = rewatch

        if (rewatch) {
            WelcomeVideoAnalytics.instance.rewatch()
        } else {
            WelcomeVideoAnalytics.instance.play()
        }

        _player =
            VideoPlayerFragment.newInstance(VideoPlayerFragment.ControlsEnabled.FALSE).apply {
                setPlayerTransitionsListener(this@WelcomeVideoPlayerDialog)
                setPlayerHolder(this@WelcomeVideoPlayerDialog)
                setShowFrameAfterPlayback(true)
            }

        _view = WelcomeVideoPlayerDialogView(requireContext(), this, _player)

        // Resuming works only after the video query has delivered a video; a tap before that does
        // nothing.
        _view.pausedLayout.setOnClickListener {
            _welcomeVideo?.let {
                _player.play(it, false)
                configuration.set(Configuration.PLAYING)
            }
        }

        _view.playbackStub.setOnClickListener {
            _player.pause()
            configuration.set(Configuration.PAUSED)
        }

        _view.close.setOnClickListener { dismiss() }

        _view.openConversation.setOnClickListener { dismiss() }

        configuration.set(Configuration.PRE_PLAYBACK)

        // The result is applied only while the fragment is attached and not hidden. A null video
        // is ignored, so _welcomeVideo stays null.
        Video.queryByXid(welcomeVideoXid).completeOnMain {
            if (!isHidden && context != null && it != null) {
                _welcomeVideo = it
                _player.preload(it)
            }
        }

        Conversation.queryById(conversationId).completeOnMain {
            if (!isHidden && context != null) {
                _conversation = it

                _view.welcome.text = context?.getString(
                    R.string.welcome_video_player_dialog_welcome,
                    it.buildFullTitle()
                )
            }
        }

        return _view
    }

    override fun onResume() {
        super.onResume()
        _view.playerView.onResume()
        // The player asks for its surface again on every resume.
        _player.requestSurface()
        ActivityUtils.setKeepScreenOn(true)
    }

    override fun onPause() {
        super.onPause()
        _view.playerView.onPause()
        ActivityUtils.setKeepScreenOn(false)
        // Leaving the foreground closes the dialog. The isRemoving check skips a second dismiss
        // when the dialog is already being removed.
        if (!isRemoving) {
            dismiss()
        }
    }

    override fun onDestroy() {
        // Stops the timer so its thread no longer posts updates to a destroyed view.
        stopPlaybackTimer()
        super.onDestroy()
    }

    fun setOnDismissListener(dismissListener: OnDismissListener) {
        _dismissListener = dismissListener
    }

    @MainThread
    private fun startPlaybackTimer() {
        PlatformUtils.AssertMainThread()

        // Replacing any running task means repeated start callbacks never leave two timers
        // ticking.
        if (_playbackTimer != null) {
            stopPlaybackTimer()
        }

        _playbackTimer = object : TimerTask() {
            override fun run() {
                // Timer tasks run on the Timer's own thread, so the update is posted to the main
                // thread, where the view may be touched.
                PlatformUtils.runOnMain(
                    Runnable {
                        updatePlaybackTime()
                    }
                )
            }
        }

        _timer = Timer().apply {
            schedule(_playbackTimer, TIMER_UPDATE_PERIOD.toMillis(), TIMER_UPDATE_PERIOD.toMillis())
        }
    }

    // Example: a duration of 95 s and a position of 30 s leave 65000 ms, which formats as "01:05".
    // The mm pattern is minute-of-hour, so an hour or more shows only the minutes within the hour.
    private fun updatePlaybackTime() {
        // Remaining playback time
        val duration = _player.duration.minus(_player.position)

        val date = Date()

        date.time = duration.toMillis()

        val format = SimpleDateFormat("mm:ss", Locale.getDefault())
        // Using UTC makes the millisecond count format as a plain offset from the epoch, with no
        // local zone offset added to the minutes.
        format.timeZone = TimeZone.getTimeZone("UTC")
        _view.countdown.text = format.format(date)
    }

    @MainThread
    private fun stopPlaybackTimer() {
        PlatformUtils.AssertMainThread()
        _playbackTimer?.cancel()
        _playbackTimer = null
        // Cancelling the task stops its runs, and cancelling the Timer ends its background thread.
        _timer?.cancel()
        _timer = null
    }

    override fun getPlayerView(): PlayerView {
        return _view.playerView
    }

    override fun onPlaybackBuffered(video: Video?) {
    }

    override fun onPlaybackStarted(video: Video?) {
        startPlaybackTimer()
    }

    override fun onPlaybackReadyToDisplay() {
    }

    override fun onPlaybackStopped(video: Video?, playedToEnd: Boolean) {
        stopPlaybackTimer()

        if (_rewatch) {
            configuration.set(Configuration.REWATCH_POST_PLAYBACK)
        } else {
            configuration.set(Configuration.POST_PLAYBACK)
        }

        // Only a playback that reached the end marks the welcome as viewed and saves it. If the
        // conversation query has not returned yet, nothing is recorded.
        if (playedToEnd) {
            _conversation?.run {
                setWelcomeViewedByCurrentUser(true)
                update()
            }
        }
    }

    override fun onPlaybackFailed(video: Video?, error: Status) {
    }

    override fun dismiss() {
        // The listener is called before the base dismiss on every close that goes through this
        // method, including the one from onPause.
        _dismissListener?.onDismiss()
        super.dismiss()
    }

    companion object {
        private const val CONVERSATION_ID = "CONVERSATION_ID"
        private const val WELCOME_VIDEO_XID = "WELCOME_VIDEO_XID"
        private const val REWATCH = "REWATCH"

        @JvmStatic
        fun show(activity: FragmentActivity, conversationId: Int, welcomeVideoXID: String): WelcomeVideoPlayerDialog {
            return WelcomeVideoPlayerDialog().apply {
                arguments = Bundle().apply {
                    putInt(CONVERSATION_ID, conversationId)
                    putString(WELCOME_VIDEO_XID, welcomeVideoXID)
                    putBoolean(REWATCH, false)
                }
                show(activity.supportFragmentManager, WelcomeVideoPlayerDialog::class.java.name)
            }
        }

        @JvmStatic
        fun showRewatch(
            activity: FragmentActivity,
            conversationId: Int,
            welcomeVideoXID: String
        ): WelcomeVideoPlayerDialog {
            return WelcomeVideoPlayerDialog().apply {
                arguments = Bundle().apply {
                    putInt(CONVERSATION_ID, conversationId)
                    putString(WELCOME_VIDEO_XID, welcomeVideoXID)
                    putBoolean(REWATCH, true)
                }
                show(activity.supportFragmentManager, WelcomeVideoPlayerDialog::class.java.name)
            }
        }
    }
}
