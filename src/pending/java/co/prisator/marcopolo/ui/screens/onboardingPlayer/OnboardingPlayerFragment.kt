/*
 * Plays a bundled onboarding video full screen and draws its own overlays from one observable
 * Configuration state. onResume prepares the video through StaticVideoManager and resets to
 * PRE_PLAYBACK. A tap pulses the play button and then starts playback. Timer tasks move the state
 * back to PLAYBACK to hide the controls, and the player callbacks move it to POST_PLAYBACK.
 * Skipping or continuing hands off to the first-user-experience flow when the host Context
 * provides one; otherwise it finishes the nested Activity. _playing, _completed, _video and
 * _configuration are shared between the click handlers, the player callbacks and the timer tasks.
 */
package co.prisator.marcopolo.ui.screens.onboardingPlayer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout

import androidx.annotation.RawRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import co.prisator.common.utils.ActivityUtils.setActionBarVisible
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.DownloadRequest
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.OnboardingPlayerActivityBinding
import co.prisator.marcopolo.databinding.OnboardingPlayerFragmentBinding
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.navigation.commit
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.fux.FirstUserExperienceDisplayable
import co.prisator.marcopolo.ui.screens.fux.FirstUserExperienceFlow
import co.prisator.marcopolo.ui.screens.fux.FirstUserExperienceFlowProvider
import co.prisator.marcopolo.ui.screens.player.PlayerFragment
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.AnimUtils
import co.prisator.marcopolo.utils.addOnBackPressedCallback

import java.time.Duration
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Hosts a PlayerFragment whose built-in controls are disabled, acts as that player's holder, and
 * receives its playback callbacks to drive the overlay state.
 */
class OnboardingPlayerFragment : Fragment(R.layout.onboarding_player_fragment),
    FirstUserExperienceDisplayable,
    PlayerFragment.OnPlayerTransitionsListener,
    PlayerView.Holder {
    private var _binding: OnboardingPlayerFragmentBinding? = null
    private var _video: Video? = null
    private var _player: PlayerFragment? = null
    /**
     * Decides whether togglePlayback pauses or resumes. playInitial sets it to true,
     * togglePlayback flips it, and the stop and failure callbacks clear it.
     */
    private var _playing = false
    /**
     * Set only when playback reaches the end. After that, skipping no longer reports a skip
     * position to analytics.
     */
    private var _completed = false
    private val PIVOT_CENTER = 0.5f
    /**
     * A pulse scales the button down to 80% of its size about its centre.
     */
    private val PULSE_TO_PERCENT = 0.8f
    private val PULSE_FULL_SIZE = 1.0f
    private val BUTTON_PULSE_DURATION: Duration = Duration.ofMillis(150)
    private val VIEW_FADE_DURATION: Duration = Duration.ofMillis(200)
    private val FULLY_OPAQUE = 1.0f
    private val FULLY_TRANSPARENT = 0.0f
    /**
     * After the first play, the progress bar stays visible for 1.7 s before a timer task switches
     * to PLAYBACK.
     */
    private val INITIAL_PLAYBACK_SHOW_CONTROLS_TIME: Duration = Duration.ofMillis(1700)
    /**
     * Controls shown by a tap stay visible for 3 s unless another state change cancels the pending
     * task.
     */
    private val PLAYBACK_SHOW_CONTROLS_TIME: Duration = Duration.ofSeconds(3)
    /**
     * A single timer thread, created in onViewCreated. Its tasks run off the main thread and only
     * set _configuration.
     */
    private var _fadeControlsTimer: Timer? = null
    /**
     * The one pending hide task. Every configuration change cancels it, so an older schedule
     * cannot hide controls that were just shown.
     */
    private var _fadeControlsOut: TimerTask? = null

    /**
     * Overlay states rendered by the _configuration binding. NONE is only the initial value, and
     * no branch of the binding handles it.
     */
    enum class Configuration {
        NONE,
        PRE_PLAYBACK,
        INITIAL_PLAYBACK_WITH_PROGRESS,
        PLAYBACK,
        PLAYBACK_WITH_CONTROLS,
        PLAYBACK_PAUSED,
        POST_PLAYBACK,
    }

    /**
     * Where the video was shown from. toString returns the label passed in, not the enum name.
     */
    enum class Location(private val _propertyValue: String) {
        UNKNOWN("Unknown"),
        LOGIN("Signup"),
        ABOUT("About");

        override fun toString(): String {
            return _propertyValue
        }
    }

    /**
     * Returns a flow only when the host Context implements FirstUserExperienceFlowProvider. Null
     * means standalone use, and that choice decides both the analytics Location and how didFinish
     * exits.
     */
    private fun getFuxFlow(): FirstUserExperienceFlow? {
        val abstractContext: Context? = context

        if (abstractContext is FirstUserExperienceFlowProvider) {
            return abstractContext.fuxFlow
        } else {
            return null
        }
    }

    /**
     * Each set re-runs the binding in onViewCreated, which rewrites overlay visibility and
     * reschedules the hide timer.
     */
    private val _configuration = Property(Configuration.NONE)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory has to be installed before super.onCreate, because that call restores child
        // fragments. This way a restored PlayerFragment is built through makePlayer with its
        // controls disabled rather than by the default constructor.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return when (loadFragmentClass(classLoader, className)) {
                    PlayerFragment::class.java -> {
                        makePlayer()
                    }
                    else -> {
                        super.instantiate(classLoader, className)
                    }
                }
            }
        }
        super.onCreate(savedInstanceState)
    }

    private fun makePlayer(): PlayerFragment {
        // Built-in controls are off because this fragment supplies its own pause, play, skip and
        // progress overlays.
        return PlayerFragment.newInstance(PlayerFragment.ControlsEnabled.FALSE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = OnboardingPlayerFragmentBinding.bind(view)

        _fadeControlsTimer = Timer("Fade controls out")

        // Reuses a PlayerFragment already in the stub, such as one restored by the factory, or
        // else creates and adds one. Either way it is registered with this fragment as its holder
        // so it can call getPlayerView.
        _player = (childFragmentManager
            .findFragmentById(R.id.onboarding_player_fragment_player_stub)
                as? PlayerFragment ?: makePlayer().also {
            childFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.onboarding_player_fragment_player_stub, it)
            }
        }).also {
            it.setPlayerHolder(this)
        }

        _player?.setPlayerTransitionsListener(this)

        _binding?.apply {
            onboardingPlayerFragmentPlayerView.start()

            onboardingPlayerTitle.text =
                getString(R.string.onboarding_player_pre_playback_title)

            onboardingPlayerFragmentPlaybackSkipTxt.text =
                getString(R.string.onboarding_player_playback_skip)
            // The skip button is visible from the first screen, before any playback.
            onboardingPlayerFragmentPrePlaybackSkip.visibility = View.VISIBLE

            onboardingPlayerFragmentPostPlaybackReplayTxt.text =
                getString(R.string.onboarding_player_post_playback_play_again)
            onboardingPlayerFragmentPostPlaybackContinue.text =
                getString(R.string.onboarding_player_post_playback_try)

            // The pre-playback and in-playback skip buttons share one handler. Both report
            // analytics, notify the flow and exit.
            val skipClickListener = View.OnClickListener {
                handleSkip()
            }
            onboardingPlayerFragmentPrePlaybackSkip.setOnClickListener(skipClickListener)
            onboardingPlayerFragmentPlaybackSkip.setOnClickListener(skipClickListener)

            val prePlayPlayClickListener = View.OnClickListener {
                onPreplayTap()
            }
            onboardingPlayerFragmentPrePlaybackControlOverlay.setOnClickListener(
                prePlayPlayClickListener
            )
            onboardingPlayerFragmentPrePlaybackPlay.setOnClickListener(prePlayPlayClickListener)

            // Tapping the overlay itself toggles at once, while the pause and play buttons below
            // toggle only after their pulse animation ends.
            onboardingPlayerFragmentPlaybackControlOverlay.setOnClickListener {
                togglePlayback()
            }

            val playPauseClickListener = View.OnClickListener { v: View ->
                pulseButton(v, object : AnimUtils.AnimationAdapter() {
                    override fun onAnimationEnd(animation: Animation) {
                        togglePlayback()
                    }
                })
            }
            onboardingPlayerFragmentPlaybackPause.setOnClickListener(playPauseClickListener)
            onboardingPlayerFragmentPausedPlay.setOnClickListener(playPauseClickListener)

            val replayClickListener = View.OnClickListener { onReplayTap() }
            onboardingPlayerFragmentPostPlaybackReplay.setOnClickListener(replayClickListener)
            onboardingPlayerFragmentPostPlaybackControlOverlay.setOnClickListener(
                replayClickListener
            )

            // Tapping the video area while the controls are hidden brings them back for
            // PLAYBACK_SHOW_CONTROLS_TIME.
            onboardingPlayerFragmentPlayerStub.setOnClickListener {
                _configuration.set(Configuration.PLAYBACK_WITH_CONTROLS)
            }
            onboardingPlayerFragmentPostPlaybackContinue.setOnClickListener {
                didFinish()
            }

            // Bindings are tied to the root view and re-run whenever their source changes.
            ViewObservable(root).apply {
                _player?.also {
                    // The play location is passed through unchanged and read as seconds by
                    // asMinSec. The duration is converted from milliseconds, e.g. 95000 ms becomes
                    // 95.0.
                    bind(it.lastPlayLocation.combine(it.lastRecordedDuration)) {
                        setPlaybackProgress(
                            it.first.toDouble(),
                            (it.second.toMillis().toFloat() / 1000).toDouble()
                        )
                    }
                }

                // Every state change first stops any running overlay animation and cancels the
                // pending hide task, so stale timers never override the new state.
                bind(_configuration) {
                    onboardingPlayerFragmentPlaybackControlOverlay.clearAnimation()
                    _fadeControlsOut?.cancel()
                    when (it) {
                        Configuration.PRE_PLAYBACK -> {
                            // Length 0.0 makes setPlaybackProgress show 0:00 for both labels and
                            // leave the bar weights untouched.
                            setPlaybackProgress(0.0, 0.0)

                            onboardingPlayerFragmentPrePlaybackControlTitleOverlay.visibility = View.VISIBLE
                            onboardingPlayerFragmentPrePlaybackControlOverlay.visibility = View.VISIBLE

                            onboardingPlayerFragmentPlaybackControlOverlay.visibility = View.GONE
                            onboardingPlayerFragmentPostPlaybackControlOverlay.visibility = View.GONE
                        }
                        // First play shows only the progress bar, with pause, skip and play
                        // hidden, then schedules the move to PLAYBACK after 1.7 s.
                        Configuration.INITIAL_PLAYBACK_WITH_PROGRESS -> {
                            fadeOut(onboardingPlayerFragmentPrePlaybackControlTitleOverlay)
                            fadeOut(onboardingPlayerFragmentPrePlaybackControlOverlay)
                            fadeIn(onboardingPlayerFragmentPlaybackControlOverlay)

                            onboardingPlayerFragmentPlaybackPause.visibility = View.GONE
                            onboardingPlayerFragmentPlaybackSkip.visibility = View.GONE
                            onboardingPlayerFragmentPausedPlay.visibility = View.GONE
                            onboardingPlayerFragmentPlaybackProgress.visibility = View.VISIBLE

                            fadeOut(onboardingPlayerFragmentPostPlaybackControlOverlay)

                            _fadeControlsOut = object : TimerTask() {
                                override fun run() {
                                    _configuration.set(Configuration.PLAYBACK)
                                }
                            }
                            _fadeControlsTimer?.schedule(
                                _fadeControlsOut,
                                INITIAL_PLAYBACK_SHOW_CONTROLS_TIME.toMillis()
                            )
                        }
                        // fadeOut acts only on views that are shown, so entering PLAYBACK with the
                        // overlays already hidden changes nothing.
                        Configuration.PLAYBACK -> {
                            fadeOut(onboardingPlayerFragmentPrePlaybackControlOverlay)
                            fadeOut(onboardingPlayerFragmentPlaybackControlOverlay)
                            onboardingPlayerFragmentPostPlaybackControlOverlay.visibility = View.GONE
                        }
                        // Shows pause, skip and progress, and schedules a hide after 3 s. Any
                        // later state change cancels that task first.
                        Configuration.PLAYBACK_WITH_CONTROLS -> {
                            onboardingPlayerFragmentPrePlaybackControlTitleOverlay.visibility = View.GONE
                            onboardingPlayerFragmentPrePlaybackControlOverlay.visibility = View.GONE

                            onboardingPlayerFragmentPostPlaybackControlOverlay.visibility = View.GONE

                            fadeIn(onboardingPlayerFragmentPlaybackControlOverlay)

                            _fadeControlsOut = object : TimerTask() {
                                override fun run() {
                                    _configuration.set(Configuration.PLAYBACK)
                                }
                            }
                            _fadeControlsTimer?.schedule(
                                _fadeControlsOut,
                                PLAYBACK_SHOW_CONTROLS_TIME.toMillis()
                            )

                            onboardingPlayerFragmentPlaybackPause.visibility = View.VISIBLE
                            onboardingPlayerFragmentPlaybackSkip.visibility = View.VISIBLE
                            onboardingPlayerFragmentPausedPlay.visibility = View.GONE
                            onboardingPlayerFragmentPlaybackProgress.visibility = View.VISIBLE
                        }
                        // No hide task is scheduled, so the paused controls stay until the user
                        // acts. The progress bar is swapped for the play button.
                        Configuration.PLAYBACK_PAUSED -> {
                            onboardingPlayerFragmentPrePlaybackControlTitleOverlay.visibility = View.GONE
                            onboardingPlayerFragmentPrePlaybackControlOverlay.visibility = View.GONE

                            onboardingPlayerFragmentPostPlaybackControlOverlay.visibility = View.GONE

                            onboardingPlayerFragmentPlaybackControlOverlay.visibility = View.VISIBLE
                            onboardingPlayerFragmentPlaybackProgress.visibility = View.GONE

                            onboardingPlayerFragmentPlaybackSkip.visibility = View.VISIBLE
                            onboardingPlayerFragmentPausedPlay.visibility = View.VISIBLE
                            onboardingPlayerFragmentPlaybackPause.visibility = View.GONE
                        }
                        // Resets the progress labels and fades in the replay and continue overlay.
                        // The hide timer was already cancelled above.
                        Configuration.POST_PLAYBACK -> {
                            setPlaybackProgress(0.0, 0.0)

                            onboardingPlayerFragmentPrePlaybackControlTitleOverlay.visibility = View.GONE
                            onboardingPlayerFragmentPrePlaybackControlOverlay.visibility = View.GONE
                            onboardingPlayerFragmentPlaybackControlOverlay.visibility = View.GONE
                            fadeIn(onboardingPlayerFragmentPostPlaybackControlOverlay)
                        }
                        else -> {}
                    }
                }
            }

            onboardingPlayerFragmentPlayerView.playerRenderer.setIsViewModeFit(false)
        }
    }

    /**
     * Runs on every resume, so coming back to this screen re-requests the surface, prepares the
     * video again and returns to the pre-playback screen.
     */
    override fun onResume() {
        super.onResume()

        _binding?.onboardingPlayerFragmentPlayerView?.onResume()

        _player?.requestSurface()

        // The callback only stores and preloads the video. Playback waits for a tap on the play
        // control.
        StaticVideoManager.getInstance().prepareVideo(
            object : EmbeddedStaticVideoInfo {
                @RawRes
                override fun getVideoResourceId(): Int {
                    return R.raw.mechanics101
                }

                override fun getVideoXidPreferencesKey(): String {
                    return "MECHANICS_ONBOARDING_VIDEO_ID_V2"
                }

                override fun getVideoFileName(): String {
                    return "mechanics101.mp4"
                }
            }, { v: Video ->
                playOnboardingVideo(v)
            }
        )

        // Forces the pre-playback overlays, even if playback had been under way before a pause.
        _configuration.set(Configuration.PRE_PLAYBACK)

        (if (getFuxFlow() == null) Location.ABOUT else Location.LOGIN).also {
            // Passes the enum name, such as LOGIN, rather than its toString label.
            OnboardingPlayerAnalytics.instance.videoShown(it.name)
        }

        // Keeps the screen awake while the fragment is resumed. onPause turns this off again.
        ActivityUtils.setKeepScreenOn(true)
    }

    override fun onPause() {
        ActivityUtils.setKeepScreenOn(false)
        _binding?.onboardingPlayerFragmentPlayerView?.onPause()
        super.onPause()
    }

    /**
     * Drops the view and player references. Every later use goes through a safe call, so a
     * callback that arrives late does nothing.
     */
    override fun onDestroyView() {
        _fadeControlsTimer?.cancel()
        _fadeControlsTimer = null
        _binding = null
        _player = null
        super.onDestroyView()
    }

    /**
     * The pulse runs first, and playback starts from its onAnimationEnd.
     */
    private fun onPreplayTap() {
        _binding?.onboardingPlayerFragmentPrePlaybackPlay?.also {
            pulseButton(it, object : AnimUtils.AnimationAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    playInitial()
                }
            })
        }
    }

    /**
     * The replay is reported as soon as the button is tapped, before the pulse. Playback then
     * restarts from the first-play state.
     */
    private fun onReplayTap() {
        OnboardingPlayerAnalytics.instance.videoReplay()
        _binding?.onboardingPlayerFragmentPostPlaybackReplay?.also {
            pulseButton(it, object : AnimUtils.AnimationAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    playInitial()
                }
            })
        }
    }

    /**
     * Keeps the video for later playLocal calls from playInitial and togglePlayback.
     */
    private fun playOnboardingVideo(v: Video) {
        _video = v
        _player?.preloadLocal(v, null)
    }

    /**
     * Used both for the first play and for replay, so both show the brief progress-only state.
     */
    private fun playInitial() {
        OnboardingPlayerAnalytics.instance.videoStart()
        _player?.playLocal(_video)
        _configuration.set(Configuration.INITIAL_PLAYBACK_WITH_PROGRESS)
        _playing = true
    }

    /**
     * Resuming goes straight to PLAYBACK with hidden controls, not to the initial progress state.
     * The flag is flipped after either branch.
     */
    private fun togglePlayback() {
        if (_playing) {
            OnboardingPlayerAnalytics.instance.videoPause()
            _player?.pause()
            _configuration.set(Configuration.PLAYBACK_PAUSED)
        } else {
            _player?.playLocal(_video)
            _configuration.set(Configuration.PLAYBACK)
        }
        _playing = !_playing
    }

    /**
     * Labels always update. The bar uses the weights of two LinearLayout children, e.g. current 30
     * and length 120 give a left weight of 0.25 and a right weight of 0.75.
     */
    private fun setPlaybackProgress(current: Double, length: Double) {
        _binding?.apply {
            onboardingPlayerFragmentPlaybackProgressCurrent.text = current.asMinSec()
            onboardingPlayerFragmentPlaybackProgressLength.text = length.asMinSec()

            // A zero length would divide by zero, so the bar keeps its previous weights.
            if (length == 0.0) {
                return
            }

            setWeight(
                onboardingPlayerFragmentPlaybackProgressBarLeftWeight,
                (current / length).toFloat()
            )

            setWeight(
                onboardingPlayerFragmentPlaybackProgressBarRightWeight,
                (1 - (current / length)).toFloat()
            )
        }
    }

    /**
     * Both scale animations are 150 ms, centred on the button, and keep their own interpolators
     * because the set shares none. The listener's onAnimationEnd fires when the whole set ends,
     * and that is where callers act.
     */
    private fun pulseButton(button: View, listener: AnimUtils.AnimationAdapter) {
        val animationSet = AnimationSet(false)

        val shrinkAnimation = ScaleAnimation(
            PULSE_FULL_SIZE,
            PULSE_TO_PERCENT,
            PULSE_FULL_SIZE,
            PULSE_TO_PERCENT,
            Animation.RELATIVE_TO_SELF,
            PIVOT_CENTER,
            Animation.RELATIVE_TO_SELF,
            PIVOT_CENTER
        ).apply {
            interpolator = DecelerateInterpolator()
            duration = BUTTON_PULSE_DURATION.toMillis()
            fillAfter = true
        }
        animationSet.addAnimation(shrinkAnimation)

        // Composed with the shrink that stays at its end, so it scales from full size to the
        // inverse of the shrink to bring the button back to full size.
        val expandAnimation = ScaleAnimation(
            PULSE_FULL_SIZE,
            PULSE_FULL_SIZE / PULSE_TO_PERCENT,
            PULSE_FULL_SIZE,
            PULSE_FULL_SIZE / PULSE_TO_PERCENT,
            Animation.RELATIVE_TO_SELF,
            PIVOT_CENTER,
            Animation.RELATIVE_TO_SELF,
            PIVOT_CENTER
        ).apply {
            interpolator = AccelerateInterpolator()
            duration = BUTTON_PULSE_DURATION.toMillis()
            startOffset = BUTTON_PULSE_DURATION.toMillis()
        }
        shrinkAnimation.fillAfter = true
        animationSet.addAnimation(expandAnimation)

        animationSet.setAnimationListener(listener)

        button.startAnimation(animationSet)
    }

    /**
     * Makes the view visible before animating so the fade is drawn. isShown is also false when an
     * ancestor is hidden.
     */
    private fun fadeIn(view: View) {
        if (!view.isShown) {
            view.visibility = View.VISIBLE
            AlphaAnimation(FULLY_TRANSPARENT, FULLY_OPAQUE).apply {
                duration = VIEW_FADE_DURATION.toMillis()
            }.also {
                view.startAnimation(it)
            }
        }
    }

    /**
     * GONE is applied only when the fade ends, so the view stays clickable while it fades out.
     */
    private fun fadeOut(view: View) {
        if (view.isShown) {
            AlphaAnimation(FULLY_OPAQUE, FULLY_TRANSPARENT).apply {
                duration = VIEW_FADE_DURATION.toMillis()
                startOffset = 0L
                setAnimationListener(object : AnimUtils.AnimationAdapter() {
                    override fun onAnimationEnd(animation: Animation) {
                        view.visibility = View.GONE
                    }
                })
            }.also {
                view.startAnimation(it)
            }
        }
    }

    /**
     * The skip position goes from milliseconds to seconds, e.g. 12500 ms becomes 12.5, or 0.0 when
     * there is no player. It is not reported once the video has completed.
     */
    private fun handleSkip() {
        if (!_completed) {
            val playLocation: Number =
                if (_player == null) 0.0 else _player!!.position.toMillis().toDouble() / 1000
            OnboardingPlayerAnalytics.instance.videoSkip(playLocation as Double?)
        }

        // The flow is told the video was played or skipped before it is asked to finish.
        getFuxFlow()?.also {
            it.didPlayOnboardingVideoToEndOrSkip()
        }

        didFinish()
    }

    /**
     * Without a flow, the host is expected to be the nested Activity. The cast throws for any
     * other host. The Activity returns its own intent with result code 3.
     */
    private fun didFinish() {
        val flow = getFuxFlow()
        if (flow != null) {
            flow.finishOnboardingVideo()
        } else {
            (requireActivity() as Activity).also {
                it.setResult(3, it.intent)
                it.finish()
            }
        }
    }

    /**
     * Truncates to whole seconds, e.g. 125.7 becomes 2:05. An English locale keeps the digits and
     * format fixed.
     */
    private fun Double.asMinSec(): String {
        val minutes = this.toInt() / 60
        val seconds = this.toInt() % 60
        return String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds)
    }

    /**
     * During PLAYBACK, the first back press only reveals the controls. In the states listed above
     * it skips and exits. INITIAL_PLAYBACK_WITH_PROGRESS and NONE ignore it.
     */
    fun onBackPressed() {
        when (_configuration.get()) {
            Configuration.PRE_PLAYBACK,
            Configuration.POST_PLAYBACK,
            Configuration.PLAYBACK_PAUSED,
            Configuration.PLAYBACK_WITH_CONTROLS -> {
                handleSkip()
            }
            Configuration.PLAYBACK -> {
                _configuration.set(Configuration.PLAYBACK_WITH_CONTROLS)
            }
            else -> {}
        }
    }

    override fun onPlaybackStarted(message: Message?, video: Video?) {
    }

    /**
     * Clears _playing whether or not the video ended, so the next toggle resumes rather than
     * pauses.
     */
    override fun onPlaybackStopped(message: Message?, video: Video?, playedToEnd: Boolean) {
        _playing = false

        if (playedToEnd) {
            _completed = true
            OnboardingPlayerAnalytics.instance.videoComplete()
        }

        // The check is false when the fragment has no activity or the activity is finishing, and
        // then the overlay state is left as it is.
        if (activity?.isFinishing == false) {
            _configuration.set(Configuration.POST_PLAYBACK)
        }

        // Only a natural end tells the flow. A stop caused by skipping was already reported in
        // handleSkip.
        if (playedToEnd) {
            getFuxFlow()?.also {
                it.didPlayOnboardingVideoToEndOrSkip()
            }
        }
    }

    override fun onPlaybackBuffered(message: Message?, video: Video?) {
    }

    override fun onPlaybackReadyToDisplay() {
    }

    /**
     * A failure shows the post-playback overlay, so the user can replay or continue instead of
     * being left on an empty player.
     */
    override fun onPlaybackFailed(
        message: Message?,
        video: Video?,
        request: DownloadRequest?,
        error: Status
    ) {
        _configuration.set(Configuration.POST_PLAYBACK)
        _playing = false
    }

    /**
     * Gives the PlayerFragment its render view. This is null before onViewCreated and after
     * onDestroyView.
     */
    override fun getPlayerView(): PlayerView? {
        return _binding?.onboardingPlayerFragmentPlayerView
    }

    override val uiMode: UiMode

        get() = UiMode.HELP

    /**
     * Full-screen flags that Activity.willShow applies to its root view.
     */
    override fun getSystemUiVisibility(): Int {
        return View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    /**
     * The view's params must be LinearLayout.LayoutParams, or the cast throws. Assigning them back
     * makes the layout re-measure with the new weight.
     */
    private fun setWeight(view: View, weight: Float) {
        with(view.layoutParams as LinearLayout.LayoutParams) {
            this.weight = weight
            view.layoutParams = this
        }
    }

    /**
     * Standalone host used when there is no first-user-experience flow. It hides the action bar
     * and routes back presses to the fragment.
     */
    class Activity : BaseNotificationActionBarActivity() {
        private lateinit var _binding: OnboardingPlayerActivityBinding

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setActionBarVisible(this, false)

            _binding = OnboardingPlayerActivityBinding
                .inflate(layoutInflater).also { setContentView(it.root) }

            addOnBackPressedCallback {
                getFragment().onBackPressed()
            }

            // The fragment is added by class, so it is created through the fragment manager's
            // factory with no arguments.
            if (savedInstanceState == null) {
                supportFragmentManager.commit {
                    setReorderingAllowed(true)
                    add(R.id.onboarding_player_fragment, OnboardingPlayerFragment::class.java, null)
                }
            }
        }

        /**
         * Casts the fragment in the container, and throws if none is attached yet. uiMode and
         * willShow both depend on it.
         */
        private fun getFragment(): OnboardingPlayerFragment {
            return supportFragmentManager
                .findFragmentById(R.id.onboarding_player_fragment)
                    as OnboardingPlayerFragment
        }

        override val uiMode: UiMode
            get() = getFragment().uiMode

        override fun willShow() {
            super.willShow()
            // Applies the fragment's full-screen flags each time the activity is about to be
            // shown.
            _binding.root.systemUiVisibility = getFragment().getSystemUiVisibility()
        }

        companion object {
            /**
             * Start intent for the standalone host. didFinish finishes it with a result when no
             * flow is present.
             */
            fun buildStartIntent(context: Context): Intent {
                return BaseActivityLoadIntent(context, Activity::class.java)
            }
        }
    }
}
