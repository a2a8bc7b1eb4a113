/*
 * Records, reviews and edits a conversation's welcome video on one screen. A single observable
 * configuration drives the UI. Lifecycle callbacks, button taps, recorder callbacks and player
 * callbacks each set a Configuration, and applyConfiguration, bound to it in onCreate, shows the
 * matching frames and controls. Recording goes into a quickshare conversation loaded in willShow;
 * a Timer counts down from MAX_RECORDING_TIME and stops the recorder at zero, and the result is
 * then played back for save or retake. Saving or deleting writes the welcome video XID of the
 * conversation named in the start intent, then finishes with a result code.
 */
package co.prisator.marcopolo.ui.screens.conversation.welcomeVideo

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.MainThread

import co.prisator.marcopolo.Property
import co.prisator.common.rx.ViewObservable
import co.prisator.common.utils.ActivityUtils
import co.prisator.common.utils.log
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.Status
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.WelcomeVideoRecorderActivityViewBinding
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.base.OnboardingManager
import co.prisator.marcopolo.ui.screens.player.VideoPlayerFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView
import co.prisator.marcopolo.utils.addOnBackPressedCallback
import co.prisator.marcopolo.utils.guard
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.setContentView
import co.prisator.marcopolo.video.camera.CameraManager
import co.prisator.marcopolo.video.recorder.RecordingSession

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

private const val CONVERSATION_ID = "CONVERSATION_ID"
private const val IS_EDIT_MODE = "IS_EDIT_MODE"
private const val VIDEO_ID = "VIDEO_ID"
private const val QUICK_SHARE_XID = "quickshare"
// TIMER_UPDATE_PERIOD (one second) is shared with WelcomeVideoPlayerDialog in this package.
private val MAX_RECORDING_TIME = Duration.ofMinutes(1)
/**
 * Formats in the default time zone, the same zone as the default Calendar in updateRecordingTime,
 * so the zone offset cancels out and only the minute and second fields set there are shown.
 */
private val TIME_FORMATTER = SimpleDateFormat("mm:ss", Locale.getDefault())

/**
 * Serves as the listener for both recorder and player transitions. It hands the same
 * RecorderPlayerView to both holder interfaces, so recording preview and review playback share one
 * rendering widget.
 */
class WelcomeVideoRecorderActivity : BaseNotificationActionBarActivity(),
    RecorderFragment.OnRecorderTransitionsListener,
    RecorderPlayerView.Holder,
    VideoPlayerFragment.OnPlayerTransitionsListener,
    PlayerView.Holder {

    // LOADING lasts from willShow until didBecomeActive picks PREVIEW or a review state. PRERECORD
    // covers the gap between asking the recorder to start and onRecordingStarted. NONE is set by
    // didHide and hides both fragments.
    enum class Configuration {
        LOADING,
        PREVIEW,
        PRERECORD,
        RECORDING,
        REVIEW_PAUSED,
        REVIEW_PLAYING,
        NONE;
    }

    // Read from the intent at the end of onCreate and cleared by startRecording, retake and
    // record-new. In the review states it chooses between edit controls and save/retake controls,
    // and it decides whether back leaves at once.
    internal var isEditMode = false
    // Stays null until the query in willShow completes; handleSave and handleDelete return
    // silently while it is null.
    private var _conversation: Conversation? = null
    // Assigned asynchronously from willShow; startRecording checks isInitialized and ignores the
    // tap until it is set.
    private lateinit var _quickshareConversation: Conversation
    private lateinit var _recorder: RecorderFragment
    private lateinit var _player: VideoPlayerFragment
    private lateinit var _viewBinding: WelcomeVideoRecorderActivityViewBinding
    private val _uiMode = UiMode.GROUPS
    private var _recordedVideo: Video? = null

    internal val configuration = Property(Configuration.NONE)

    // Reused by updateRecordingTime, which clears it before each use, so no earlier field values
    // leak into the formatted time.
    private val _calendar: Calendar = Calendar.getInstance()
    // Each TimerTask is paired with its own Timer, whose background thread runs it. The stop
    // methods cancel and null both, so a later start always creates a fresh Timer.
    private var _recordingTimer: TimerTask? = null
    private var _playbackTimer: TimerTask? = null
    private var _recordingTimerThread: Timer? = null
    private var _playbackTimerThread: Timer? = null
    // Reset to MAX_RECORDING_TIME by startRecordingTimer and lowered by one period on each tick,
    // only on the main thread.
    private var _recordCountdownTime = MAX_RECORDING_TIME

    private lateinit var _onboardingManager: OnboardingManager

    private val recorderPlayerWidget: RecorderPlayerView
        get() = _viewBinding.welcomeVideoRecorderRecorderPlayerView

    private val startStopButton: ImageView
        get() = _viewBinding.welcomeVideoRecorderActivityStartStopButton

    private val closeView: View
        get() = _viewBinding.welcomeVideoRecorderActivityClose

    private val saveButton: Button
        get() = _viewBinding.welcomeVideoRecorderReviewSave

    private val retakeButton: Button
        get() = _viewBinding.welcomeVideoRecorderReviewRetake

    private val deleteButton: Button
        get() = _viewBinding.welcomeVideoRecorderEditDelete

    private val recordNewButton: Button
        get() = _viewBinding.welcomeVideoRecorderEditRecordNew

    private val recorderFrame: FrameLayout
        get() = _viewBinding.welcomeVideoRecorderActivityStubRecorder

    private val recordingTime: TextView
        get() = _viewBinding.welcomeVideoRecorderActivityRecordingTime

    private val playerFrame: FrameLayout
        get() = _viewBinding.welcomeVideoRecorderActivityStubPlayer

    private val recordingIndicator: ImageView
        get() = _viewBinding.welcomeVideoRecorderActivityRecordingIndicator

    private val reviewControls: LinearLayout
        get() = _viewBinding.welcomeVideoRecorderReviewControls

    private val editControls: LinearLayout
        get() = _viewBinding.welcomeVideoRecorderEditControls

    private val playbackCountdown: TextView
        get() = _viewBinding.welcomeVideoRecorderPlaybackCountdown

    // The fragments are created and added before configuration is bound, because
    // applyConfiguration shows or hides them and calls into them on every emitted state.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _recorder = RecorderFragment.newInstance(
            RecorderFragment.FlipEnabled.FALSE,
            RecorderFragment.WelcomeRecording.TRUE
        )
        _player = VideoPlayerFragment.newInstance(VideoPlayerFragment.ControlsEnabled.FALSE)
        _player.setShowFrameAfterPlayback(true)
        _viewBinding = WelcomeVideoRecorderActivityViewBinding.inflate(layoutInflater).also {
            setContentView(it)
        }

        // In NONE or PREVIEW, back cancels and finishes. It is ignored while loading or recording,
        // so a capture in progress cannot be abandoned. In review it either asks first or pauses.
        addOnBackPressedCallback {
            when (configuration.get()) {
                Configuration.NONE,
                Configuration.PREVIEW -> {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
                Configuration.PRERECORD,
                Configuration.RECORDING,
                Configuration.LOADING -> {
                    // Ignore backpress while in one of these states
                }
                // Edit mode is cleared whenever a recording starts, so reaching this branch with
                // isEditMode set means the shown video is the existing one loaded from VIDEO_ID,
                // and leaving discards nothing.
                Configuration.REVIEW_PAUSED -> {
                    if (isEditMode) {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    } else {
                        // Ask before leaving without saving the recording
                        val builder = AlertDialog.Builder(
                            this,
                            R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive
                        )
                        builder.setTitle(R.string.welcome_video_recorder_exit_without_saving_title)
                        builder.setMessage(getString(R.string.welcome_video_recorder_exit_without_saving_msg))
                        builder.setPositiveButton(getString(R.string.welcome_video_recorder_exit_without_saving_confirm)) { _, _ ->
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                        builder.setNegativeButton(getString(R.string.cancel), null)
                        builder.create().show()
                    }
                }
                // Pausing instead of leaving means a second back press takes the REVIEW_PAUSED
                // path above.
                Configuration.REVIEW_PLAYING -> {
                    _player.pause()
                    configuration.set(Configuration.REVIEW_PAUSED)
                }
            }
        }

        ActivityUtils.setActionBarVisible(this, false)
        recorderPlayerWidget.start()

        addFragments(
            R.id.welcome_video_recorder_activity_stub_recorder to _recorder,
            R.id.welcome_video_recorder_activity_stub_player to _player
        )
        setManagedChildFragments(_recorder, _player)
        // applyConfiguration runs for every value the property emits; the non-null assertion
        // throws if a null is ever emitted.
        ViewObservable(_viewBinding.root).bind(configuration.observable) {
            applyConfiguration(it!!)
        }

        recordingIndicator.visibility = View.INVISIBLE
        _onboardingManager = getAppComponent().onboardingManager(this, _viewBinding.root)

        // In PRERECORD the tap reaches stopRecording, which returns unless the state is RECORDING,
        // so taps before onRecordingStarted have no effect.
        startStopButton.setOnClickListener {
            when (configuration.get()) {
                Configuration.NONE,
                Configuration.LOADING -> pass
                Configuration.PREVIEW -> {
                    _onboardingManager.hide() // Tapping the record button should dismiss tooltip
                    startRecording()
                }
                Configuration.PRERECORD,
                Configuration.RECORDING -> stopRecording()
                Configuration.REVIEW_PAUSED -> {
                    _player.play(_recordedVideo!!, false)
                    configuration.set(Configuration.REVIEW_PLAYING)
                }
                Configuration.REVIEW_PLAYING -> {
                    _player.pause()
                    configuration.set(Configuration.REVIEW_PAUSED)
                }
            }
        }
        // Returning true marks the long press as consumed, so the click listener above does not
        // also fire and start a recording.
        startStopButton.setOnLongClickListener {
            _onboardingManager.show(
                OnboardingManager.Location.ABOVE_RECORD,
                R.string.release_to_record_title,
                R.string.release_to_record_msg,
                OnboardingManager.AutoHide.FALSE
            )
            true
        }

        // Sends the close tap through the back dispatcher, so closing follows exactly the
        // per-state rules of the back callback.
        closeView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        saveButton.setOnClickListener {
            handleSave()
        }
        // Clearing edit mode before switching to PREVIEW makes the next review show save/retake
        // controls rather than edit controls.
        retakeButton.setOnClickListener {
            _player.stop()
            isEditMode = false
            configuration.set(Configuration.PREVIEW)
        }
        deleteButton.setOnClickListener {
            handleDelete()
        }
        // Has the same effect as retake, but only after the user confirms, since in edit mode it
        // leaves the existing welcome video's review.
        recordNewButton.setOnClickListener {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.welcome_video_recorder_record_new_prompt))
            builder.setMessage(getString(R.string.welcome_video_recorder_record_new_prompt_msg))
            builder.setPositiveButton(getString(R.string.welcome_video_recorder_record_new)) { _, _ ->
                _player.stop()
                isEditMode = false
                configuration.set(Configuration.PREVIEW)
            }
            builder.setNegativeButton(getString(R.string.cancel), null)
            builder.create().show()
        }

        // Tapping the video toggles playback the same way the start/stop button does in the two
        // review states; in every other state the tap does nothing.
        playerFrame.setOnClickListener {
            if (configuration.get() == Configuration.REVIEW_PAUSED) {
                configuration.set(Configuration.REVIEW_PLAYING)
                _player.play(_recordedVideo!!, false)
            } else if (configuration.get() == Configuration.REVIEW_PLAYING) {
                configuration.set(Configuration.REVIEW_PAUSED)
                _player.pause()
            }
        }
        _player.setPlayerTransitionsListener(this)
        // Read last in onCreate; willShow and didBecomeActive run afterwards and rely on it.
        isEditMode = intent.getBooleanExtra("IS_EDIT_MODE", false)
    }

    override fun willShow() {
        super.willShow()
        recorderPlayerWidget.resetToNaturalFilter()
        // Uses -1 when the extra is absent. The result arrives later on the main thread, so
        // _conversation can still be null when the user acts.
        Conversation.queryById(intent.getIntExtra("CONVERSATION_ID", -1)).completeOnMain {
            _conversation = it
        }
        initRecordAndSendConversation().completeOnMain {
            _quickshareConversation = it
        }
        co.prisator.marcopolo.utils.ActivityUtils.setKeepScreenOn(true)
        // LOADING is what lets didBecomeActive choose the starting state exactly once for each
        // time the screen is shown.
        configuration.set(Configuration.LOADING)
    }

    // Reopens the front camera only if it is closed. Because of the LOADING check, a later
    // reactivation after willBecomeInactive keeps the current state instead of resetting it.
    override fun didBecomeActive() {
        super.didBecomeActive()
        recorderPlayerWidget.onResume()
        val cameraManager = CameraManager.getInstance()
        if (!cameraManager.isFrontCameraOpen) {
            cameraManager.openFrontCamera()
        }
        if (configuration.get() === Configuration.LOADING) {
            // REVIEW_PAUSED is set first so that the edit controls show while the video loads;
            // once the query completes, the video is stored, the state moves to REVIEW_PLAYING and
            // playback starts.
            if (isEditMode) {
                WelcomeVideoAnalytics.instance.editOpen()
                configuration.set(Configuration.REVIEW_PAUSED)
                val welcomeVideoID = intent
                    .getStringExtra("VIDEO_ID")

                Video.queryByXid(welcomeVideoID).completeOnMain { video ->
                    _recordedVideo = video
                    configuration.set(Configuration.REVIEW_PLAYING)
                    _player.play(video, false)
                }
            } else {
                configuration.set(Configuration.PREVIEW)
                WelcomeVideoAnalytics.instance.recordOpen()
            }
        }
    }

    // Stops the countdown and releases the recorder whenever the screen goes inactive, so no timer
    // tick can call stopRecording on a released recorder.
    override fun willBecomeInactive() {
        super.willBecomeInactive()
        co.prisator.marcopolo.utils.ActivityUtils.setKeepScreenOn(false)
        stopRecordingTimer()
        releaseRecorder()
        recorderPlayerWidget.onPause()
    }

    override fun didHide() {
        super.didHide()
        configuration.set(Configuration.NONE)
    }

    // Recorder callbacks can still arrive after the activity is destroyed, so each of them returns
    // early rather than touching views.
    @MainThread
    override fun onRecordingStarted(video: Video) {
        PlatformUtils.AssertMainThread()
        if (isActivityDestroyed) {
            return
        }
        configuration.set(Configuration.RECORDING)
        startRecordingTimer()
    }

    @MainThread
    override fun onRecordingStopped(video: Video, details: RecordingSession.RecordingDetails) {
        PlatformUtils.AssertMainThread()
        if (isActivityDestroyed) {
            return
        }
        configuration.set(Configuration.REVIEW_PAUSED)
        _recordedVideo = video

        // Preload the recording for review
        _player.preload(video)
    }

    @MainThread
    override fun onRecordingFailed(video: Video, error: StatusException?) {
        PlatformUtils.AssertMainThread()
        if (isActivityDestroyed) {
            return
        }
        stopRecordingTimer()
        configuration.set(Configuration.PREVIEW)
    }

    @MainThread
    private fun releaseRecorder() {
        PlatformUtils.AssertMainThread()
        _recorder.release()
    }

    // Works only from PREVIEW and only once the quickshare conversation is loaded.
    // updateRecordingTime shows the full limit, "01:00", and toggles the indicator before the
    // first tick.
    @MainThread
    private fun startRecording() {
        PlatformUtils.AssertMainThread()
        if (configuration.get() != Configuration.PREVIEW) {
            return
        }
        if (!::_quickshareConversation.isInitialized) {
            return
        }
        WelcomeVideoAnalytics.instance.recordStart()
        isEditMode = false
        updateRecordingTime(MAX_RECORDING_TIME)
        configuration.set(Configuration.PRERECORD)
        _recorder.start(_quickshareConversation, 0)
    }

    // Only acts in RECORDING. The state stays unchanged until the recorder calls back through
    // onRecordingStopped or onRecordingFailed.
    @MainThread
    private fun stopRecording() {
        PlatformUtils.AssertMainThread()
        if (configuration.get() != Configuration.RECORDING) {
            return
        }
        log.info("stopRecording")
        _recorder.stop()
        stopRecordingTimer()
    }

    override fun getRecorderPlayerView(): RecorderPlayerView {
        return recorderPlayerWidget
    }

    override fun getPlayerView(): RecorderPlayerView {
        return recorderPlayerWidget
    }

    override val uiMode: UiMode get() {
        return _uiMode
    }

    // The first tick comes one period after the start. With the one-second period it goes 60s,
    // 59s, and so on; the sixtieth tick reaches exactly zero and calls stopRecording. Each tick
    // posts to the main thread, because TimerTask runs on the Timer's own thread.
    @MainThread
    private fun startRecordingTimer() {
        PlatformUtils.AssertMainThread()

        // Cancels any running countdown first, so two timers never subtract from the same
        // countdown.
        if (_recordingTimer != null) {
            stopRecordingTimer()
        }
        _recordCountdownTime = MAX_RECORDING_TIME
        _recordingTimer = object : TimerTask() {
            override fun run() {
                PlatformUtils.runOnMain {
                    _recordCountdownTime -= TIMER_UPDATE_PERIOD
                    updateRecordingTime(_recordCountdownTime)
                    if (_recordCountdownTime.isZero) {
                        stopRecording()
                    }
                }
            }
        }
        _recordingTimerThread = Timer()
        _recordingTimerThread!!.schedule(
            _recordingTimer,
            TIMER_UPDATE_PERIOD.toMillis(),
            TIMER_UPDATE_PERIOD.toMillis()
        )
    }

    // Cancelling the Timer ends its thread, and a cancelled Timer cannot schedule again, so it is
    // nulled and startRecordingTimer always builds a new one.
    @MainThread
    private fun stopRecordingTimer() {
        PlatformUtils.AssertMainThread()

        if (_recordingTimer != null) {
            _recordingTimer?.cancel()
            _recordingTimer = null
        }
        _recordingTimerThread?.cancel()
        _recordingTimerThread = null
    }

    // Keeps no countdown state of its own; each tick reads the player's duration and position
    // afresh.
    @MainThread
    private fun startPlaybackTimer() {
        PlatformUtils.AssertMainThread()
        if (_playbackTimer != null) {
            stopPlaybackTimer()
        }
        _playbackTimer = object : TimerTask() {
            override fun run() {
                PlatformUtils.runOnMain {
                    updatePlaybackTime()
                }
            }
        }

        val timer = Timer()
        _playbackTimerThread = timer
        timer.schedule(
            _playbackTimer,
            TIMER_UPDATE_PERIOD.toMillis(),
            TIMER_UPDATE_PERIOD.toMillis()
        )
    }

    // For example, a duration of 42,000 ms and a position of 10,400 ms leave 31,600 ms, which
    // formats as "00:31". The UTC zone makes the milliseconds print as a plain duration instead of
    // being shifted by the local offset.
    private fun updatePlaybackTime() {
        val playbackLength = _player.duration
        val currentPlayback = _player.position
        val playbackRemaining = playbackLength.minus(currentPlayback)

        // Format the remaining time as mm:ss
        val date = Date()
        date.time = playbackRemaining.toMillis()

        val df: DateFormat = SimpleDateFormat("mm:ss", Locale.getDefault())
        df.timeZone = TimeZone.getTimeZone("UTC")
        playbackCountdown.text = df.format(date)
    }

    @MainThread
    private fun stopPlaybackTimer() {
        PlatformUtils.AssertMainThread()
        if (_playbackTimer != null) {
            _playbackTimer!!.cancel()
            _playbackTimer = null
        }
        _playbackTimerThread?.cancel()
        _playbackTimerThread = null
    }

    // First shows both fragments, or hides both in NONE, and then sets the per-state visibility of
    // frames, the indicator, the time, controls and the button icon.
    @MainThread
    private fun applyConfiguration(configuration: Configuration) {
        PlatformUtils.AssertMainThread()
        log.info("Configuration " + configuration.name)
        when (configuration) {
            Configuration.NONE -> {
                hideFragments(_player, _recorder)
            }
            else -> {
                showFragments(_recorder, _player)
            }
        }

        when (configuration) {
            Configuration.PREVIEW -> {
                recorderFrame.visibility = View.VISIBLE
                playerFrame.visibility = View.GONE
                _recorder.requestSurface()
                recordingIndicator.visibility = View.INVISIBLE
                recordingTime.visibility = View.GONE
                startStopButton.setImageResource(R.drawable.btn_welcome_record_start)

                closeView.visibility = View.VISIBLE

                _recorder.requestSurface()
                _recorder.setSurfaceInteractionEnabled(false)

                reviewControls.visibility = View.GONE
                editControls.visibility = View.GONE
                playbackCountdown.visibility = View.GONE
            }
            // In edit mode the user gets delete/record-new controls and a close button; after a
            // fresh recording, close is hidden so that the user has to save, retake or confirm
            // leaving through back.
            Configuration.REVIEW_PAUSED -> {
                recorderFrame.visibility = View.GONE
                playerFrame.visibility = View.VISIBLE
                _player.requestSurface()
                recordingIndicator.visibility = View.GONE
                recordingTime.visibility = View.GONE
                startStopButton.setImageResource(R.drawable.btn_welcome_playback_start)

                playbackCountdown.visibility = View.VISIBLE

                if (isEditMode) {
                    reviewControls.visibility = View.GONE
                    editControls.visibility = View.VISIBLE
                    closeView.visibility = View.VISIBLE
                } else {
                    reviewControls.visibility = View.VISIBLE
                    editControls.visibility = View.GONE
                    closeView.visibility = View.GONE
                }
            }
            Configuration.REVIEW_PLAYING -> {
                recorderFrame.visibility = View.GONE
                playerFrame.visibility = View.VISIBLE
                _player.requestSurface()
                recordingIndicator.visibility = View.GONE
                recordingTime.visibility = View.GONE
                startStopButton.setImageResource(R.drawable.btn_welcome_playback_pause)

                closeView.visibility = View.GONE

                playbackCountdown.visibility = View.VISIBLE

                if (isEditMode) {
                    reviewControls.visibility = View.GONE
                    editControls.visibility = View.VISIBLE
                    closeView.visibility = View.VISIBLE
                } else {
                    reviewControls.visibility = View.VISIBLE
                    editControls.visibility = View.GONE
                    closeView.visibility = View.GONE
                }
            }
            // Leaves the frames and the close button as PREVIEW set them; only the button icon and
            // the time display change while the recorder starts.
            Configuration.PRERECORD -> {
                startStopButton.setImageResource(R.drawable.btn_welcome_record_stop)
                recordingTime.visibility = View.VISIBLE
                reviewControls.visibility = View.GONE
                editControls.visibility = View.GONE
                playbackCountdown.visibility = View.GONE
            }
            Configuration.RECORDING -> {
                startStopButton.setImageResource(R.drawable.btn_welcome_record_stop)
                recordingTime.visibility = View.VISIBLE
                closeView.visibility = View.GONE
                reviewControls.visibility = View.GONE
                editControls.visibility = View.GONE
                playbackCountdown.visibility = View.GONE
            }
            // Like PREVIEW, but it does not request the recorder surface, because the camera is
            // only opened in didBecomeActive.
            Configuration.LOADING -> {
                recorderFrame.visibility = View.VISIBLE
                playerFrame.visibility = View.GONE
                recordingIndicator.visibility = View.INVISIBLE
                recordingTime.visibility = View.GONE
                startStopButton.setImageResource(R.drawable.btn_welcome_record_start)

                closeView.visibility = View.VISIBLE

                _recorder.setSurfaceInteractionEnabled(false)

                reviewControls.visibility = View.GONE
                editControls.visibility = View.GONE
                playbackCountdown.visibility = View.GONE
            }
            Configuration.NONE -> pass
        }
    }

    // The cleared Calendar is lenient, so a SECOND value of 60 rolls over into the minute: 60
    // formats as "01:00" and 59 as "00:59". The indicator flips on every call, so it blinks once
    // per tick.
    private fun updateRecordingTime(timeInSec: Duration) {
        recordingIndicator.visibility =
            if (recordingIndicator.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        _calendar.clear()
        _calendar[Calendar.SECOND] = timeInSec.seconds.toInt()
        recordingTime.text = TIME_FORMATTER.format(_calendar.time)
    }

    // The playback countdown runs only between the player's start and stop callbacks.
    override fun onPlaybackStarted(video: Video?) {
        startPlaybackTimer()
    }

    override fun onPlaybackReadyToDisplay() = pass
    override fun onPlaybackBuffered(video: Video?) = pass

    // When playback stops during REVIEW_PLAYING, for example at the end of the video, the screen
    // returns to REVIEW_PAUSED, so the button shows the play icon again.
    override fun onPlaybackStopped(video: Video?, playedToEnd: Boolean) {
        stopPlaybackTimer()
        if (configuration.get() === Configuration.REVIEW_PLAYING) {
            configuration.set(Configuration.REVIEW_PAUSED)
        }
    }

    override fun onPlaybackFailed(video: Video?, error: Status?) = pass

    // Returns silently if the conversation or the recording has not arrived yet. The XID is
    // written in a submitted task, and the screen finishes on the main thread once that task
    // completes.
    @MainThread
    private fun handleSave() {
        PlatformUtils.AssertMainThread()
        val conversation: Conversation = guard(_conversation).unwrapped ?: return
        val video: Video = guard(_recordedVideo).unwrapped ?: return

        showProgress(R.string.one_moment)
        Task.submit {
            conversation.setWelcomeVideoXID(video.xid, Conversation.NotifyServerState.TRUE)
        }.completeOnMain {
            // The duration is truncated to whole seconds: 42,800 ms is reported as 42, and a
            // missing video reports 0.
            WelcomeVideoAnalytics.instance.recordSave(
                TimeUnit.MILLISECONDS.toSeconds(_recordedVideo?.durationMs ?: 0).toInt()
            )
            hideProgress()
            // Result code 4 marks a save, as distinct from the 5 set by handleDelete.
            setResult(4)
            finish()
        }
    }

    override fun shouldPlayLiveReaction() = false

    // Only the conversation is needed, because deleting clears the welcome video XID by writing
    // null and then updates the conversation.
    @MainThread
    private fun handleDelete() {
        PlatformUtils.AssertMainThread()
        val conversation: Conversation = guard(_conversation).unwrapped ?: return

        AlertDialog.Builder(
            this,
            R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive
        )
            .setTitle(getString(R.string.welcome_video_recorder_delete_prompt))
            .setMessage(getString(R.string.welcome_video_recorder_delete_prompt_msg))
            .setPositiveButton((getString(R.string.welcome_video_recorder_delete_prompt_ok))) { _, _ ->
                showProgress(R.string.one_moment)
                Task.submit {
                    conversation.setWelcomeVideoXID(null, Conversation.NotifyServerState.TRUE)
                    conversation.update()
                }.completeOnMain {
                    hideProgress()
                    setResult(5)
                    finish()
                }
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .create()
            .show()
    }

    // The two public builders differ only in the edit flag and the video id; both share
    // buildStartIntent, which adds the conversation id that willShow reads.
    companion object {
        @JvmStatic
        fun buildEditStartIntent(activity: Activity, conversation: Conversation): Intent {
            val intent: Intent = buildStartIntent(activity, conversation)
            intent.putExtra("IS_EDIT_MODE", true)
            // The XID is read again in didBecomeActive to load the existing video for edit mode.
            intent.putExtra("VIDEO_ID", conversation.welcomeVideoXID)
            return intent
        }

        @JvmStatic
        fun buildRecordStartIntent(activity: Activity, conversation: Conversation): Intent {
            val intent: Intent = buildStartIntent(activity, conversation)
            intent.putExtra("IS_EDIT_MODE", false)
            return intent
        }

        private fun buildStartIntent(activity: Activity, conversation: Conversation): Intent {
            val intent: Intent = BaseActivityLoadIntent(
                activity,
                WelcomeVideoRecorderActivity::class.java
            )
            intent.putExtra("CONVERSATION_ID", conversation.id)
            return intent
        }

        /**
         * Looks up the quickshare conversation or creates it, with the fixed xid, posted state,
         * hidden state, group state, creation location and title given below; willShow stores the
         * result for startRecording.
         */
        fun initRecordAndSendConversation(): TaskObservable<Conversation> {
            return Conversation.queryOrCreateQuickshareConversation(
                "quickshare",
                Conversation.PostedState.DO_NOT_POST,
                Conversation.DefaultHiddenState.HIDDEN,
                Conversation.GroupState.NOT_GROUP,
                ConversationCreationLocation.MENU,
                "Quick Share"
            )
        }
    }
}
