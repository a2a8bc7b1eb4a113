/*
 * Builds and drives the supporter subscription offering screen by inflating a layout, binding its
 * views to observable values in SupporterOfferingViewModel through one ViewObservable, and
 * forwarding every tap to SupporterOfferingController. The video state binding is the hub: Loading
 * creates and attaches a player once and hands it a media source for viewModel.videoUrl, Playing
 * and Paused switch playback, and Stopped tears the player down and clears videoPlayer.
 * PlayerEventListener closes the loop by writing Playing, Paused or Completed back into the view
 * model when the player reports readiness or the end of playback. Fullscreen, overlay, mute and
 * scrubbing values each get their own binding that adjusts visibility, orientation and the player.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import a.a.b.u

import android.content.Context
import android.content.pm.ActivityInfo
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import co.prisator.marcopolo.R
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.widgets.VideoProgressBarController
import co.prisator.marcopolo.ui.widgets.VideoProgressBarView
import co.prisator.marcopolo.utils.AnimUtils
import co.prisator.marcopolo.utils.pass

import com.google.android.exoplayer2.ui.PlayerView

import e.g.a.a.B
import e.g.a.a.H
import e.g.a.a.J
import e.g.a.a.e.e_2
import e.g.a.a.h.k_2
import e.g.a.a.h.p
import e.g.a.a.l.o_2
import e.g.a.a.l.s
import e.g.a.a.l.t
import e.g.a.a.m.D

import java.util.Collections

import kotlin.math.abs
import kotlin.math.ceil

/**
 * The whole screen lives in this LinearLayout, and activity serves both as the view context and as
 * the target for requested orientation changes when fullscreen toggles.
 */
class SupporterOfferingView(
    private val activity: AppCompatActivity,
    private val controller: SupporterOfferingController,
    private val viewModel: SupporterOfferingViewModel
) : LinearLayout(activity) {

    /**
     * Every bind and bindSubsequent call in init registers through this single instance.
     */
    private val viewObservable = ViewObservable(this)

    /**
     * Stays false until the player first reports ready while in Loading; until then onMeasure
     * sizes the player and splash from the aspect ratio, and afterwards the player view keeps
     * WRAP_CONTENT.
     */
    private var hasVideoSize = false

    /**
     * Null before the first Loading and again after Stopped; every later use goes through a safe
     * call, so player work is skipped while none exists.
     */
    private var videoPlayer: J? = null
    /**
     * The view lookups are lazy so findViewById first runs after init has inflated the layout into
     * this view; an earlier lookup would find nothing.
     */
    val videoLayout by lazy {
        findViewById<ConstraintLayout>(R.id.subscription_supporter_video_layout)
    }
    private val playerView by lazy {
        findViewById<PlayerView>(R.id.subscription_supporter_offering_video)
    }
    private val splashView by lazy { findViewById<View>(R.id.subscription_supporter_splash) }
    private val closeButton by lazy {
        findViewById<ImageButton>(R.id.subscription_supporter_close_button)
    }
    val muteButton by lazy {
        findViewById<ImageButton>(R.id.subscription_supporter_mute_button)
    }
    private val replayLayout by lazy {
        findViewById<RelativeLayout>(R.id.subscription_supporter_offering_replay_on_mute_layout)
    }
    private val replayButton by lazy {
        findViewById<ImageButton>(R.id.subscription_supporter_offering_replay_on_mute_button)
    }
    private val replayText by lazy {
        findViewById<TextView>(R.id.subscription_supporter_offering_replay_text)
    }
    private val progressBar by lazy {
        findViewById<View>(R.id.subscription_supporter_offering_progress_bar)
    }
    val scrollView by lazy {
        findViewById<LinearLayout>(R.id.subscription_supporter_offering_scroll)
    }
    val purchaseButton by lazy {
        findViewById<Button>(R.id.subscription_supporter_offering_purchase_button)
    }
    val fullscreenControlsLayout by lazy {
        findViewById<RelativeLayout>(R.id.subscription_supporter_fullscreen_controls_layout)
    }
    private val playWrapper by lazy {
        findViewById<RelativeLayout>(R.id.subscription_supporter_fullscreen_play_toggle_wrapper)
    }
    private val playToggle by lazy {
        findViewById<ImageView>(R.id.subscription_supporter_fullscreen_play_toggle)
    }

    /**
     * Visibility settings applied for one video state; a null replayVisibility leaves the replay
     * layout and text exactly as they were.
     */
    private inner class VideoUIState(
        val muteVisibility: Int,
        val replayVisibility: Int?,
        val isSplashVisible: Boolean
    )

    /**
     * Paused has no entry, so entering Paused leaves mute, replay and splash visibility untouched,
     * while Stopped shows the splash but keeps the replay controls as they are.
     */
    private val videoStateToUIState: Map<VideoState, VideoUIState> = mapOf(
        (VideoState.Loading to VideoUIState(View.VISIBLE, View.INVISIBLE, true)),
        (VideoState.Playing to VideoUIState(View.VISIBLE, View.INVISIBLE, false)),
        (VideoState.Completed to VideoUIState(View.INVISIBLE, View.VISIBLE, true)),
        (VideoState.Stopped to VideoUIState(View.INVISIBLE, null, true))
    )

    /**
     * Created once and reused for every fade of the fullscreen controls, which is why its listener
     * resets it and the controls binding cancels it when it is still running.
     */
    private val fullscreenControlAnimation by lazy {
        AlphaAnimation(1f, 0f).apply {
            duration = 200
            setAnimationListener(object : AnimUtils.AnimationAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    // Hidden is only set if nothing replaced Fading during the 200 ms fade; for
                    // example a tap that sets Pause mid-fade keeps the controls visible.
                    if (viewModel.fullscreenControlsState.get() == FullscreenControlsState.Fading) {
                        viewModel.fullscreenControlsState.set(FullscreenControlsState.Hidden)
                    }
                    animation.reset()
                }
            })
        }
    }

    /**
     * Order matters here: the layout is inflated before any lazy view is touched, then the
     * bindings are registered, and the click listeners come last.
     */
    init {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.subscription_supporter_offering, this, true)

        // The colour and thumb are written into the shared progress bar model before
        // VideoProgressBarView is built on top of that model.
        viewModel.progressBar.elaspedColor = ContextCompat.getColor(activity, R.color.bg_white)
        viewModel.progressBar.thumbResourceId = R.drawable.bg_oval_white
        progressBar.let { view ->
            VideoProgressBarView(
                view,
                VideoProgressBarController(viewModel.progressBar, true),
                viewModel.progressBar
            )
        }

        // Keeps the splash the same size as the player view on every layout pass, so it covers the
        // video area; bounds 0 to 1080 by 0 to 608 give a 1080 by 608 splash.
        playerView.addOnLayoutChangeListener { _, leftViewBound, topViewBound, rightViewBound, bottomViewBound, _, _, _, _ ->
            splashView.layoutParams.width = rightViewBound - leftViewBound
            splashView.layoutParams.height = bottomViewBound - topViewBound
        }

        viewObservable.bind(viewModel.videoState) { videoState ->
            val videoUIState = videoStateToUIState[videoState]

            if (videoUIState != null) {
                // In fullscreen the mute button is GONE whatever the state; otherwise the
                // per-state visibility from the map applies.
                val muteVisibility = if (!viewModel.isFullscreen.get()) {
                    videoUIState.muteVisibility
                } else {
                    View.GONE
                }
                muteButton.visibility = muteVisibility

                videoUIState.replayVisibility?.let { replayVisibility ->
                    replayLayout.visibility = replayVisibility
                    replayText.visibility = replayVisibility
                }

                if (videoUIState.isSplashVisible) {
                    splashView.visibility = View.VISIBLE
                } else if (splashView.visibility == View.VISIBLE) {
                    val splashAnimation = AlphaAnimation(1f, 0f).apply {
                        duration = 800
                        setAnimationListener(object : AnimUtils.AnimationAdapter() {
                            override fun onAnimationEnd(animation: Animation) {
                                splashView.visibility = View.GONE
                            }
                        })
                    }
                    splashView.startAnimation(splashAnimation)
                }
            }

            when (videoState) {
                VideoState.Loading -> {
                    // Player setup runs only when no player exists, on the first load or after
                    // Stopped; a repeated Loading with a live player skips straight to loading the
                    // media source again.
                    if (videoPlayer == null) {
                        videoPlayer = u.g(activity)
                        playerView.player = videoPlayer
                        playerView.useController = false
                        // Apply the seek parameters on the player's internal instance
                        videoPlayer!!.let { player ->
                            val seekParameters = H(1_000_000L, 1_000_000L)
                            player.v()
                            player.c.a(seekParameters)
                        }
                        // The PlayerEventListener passed here is the single instance for this
                        // player, and its callbacks are what move videoState on from Loading.
                        playerView.player.a(PlayerEventListener())
                    }

                    // Runs on every Loading, including right after creation, always with the
                    // current viewModel.videoUrl.
                    videoPlayer?.let { player ->
                        val dataSourceFactory = s("exoplayer-codelab", null)
                        val extractorsFactory = t()

                        val mediaSource = p(
                            viewModel.videoUrl,
                            dataSourceFactory,
                            e_2(),
                            extractorsFactory,
                            null,
                            1048576,
                            null,
                            null
                        )
                        player.a(mediaSource)
                    }
                }
                // Mute is re-applied to the player and any saved startVideoPosition is passed to
                // it before playback resumes, so a recreated player continues from the stored
                // point; updateIsPaused(false) also keeps the screen on.
                VideoState.Playing -> {
                    updateIsMuted(viewModel.isMuted.get())
                    viewModel.startVideoPosition?.let { startVideoPosition ->
                        videoPlayer?.a(startVideoPosition)
                    }
                    updateIsPaused(false)
                }
                // Paused has no entry in videoStateToUIState, so only playback and keepScreenOn
                // change.
                VideoState.Paused -> updateIsPaused(true)
                // Frees everything attached to the player and then drops the reference, so the
                // next Loading builds a fresh player and attaches a new listener.
                VideoState.Stopped -> {
                    // Release the player and everything attached to it
                    videoPlayer?.let { player ->
                        val audioFocus = player.n
                        if (audioFocus.a_6 != null) {
                            audioFocus.a(true)
                        }
                        player.c.s()
                        player.t()
                        val surface = player.o
                        if (surface != null) {
                            if (player.p) {
                                surface.release()
                            }
                            player.o = null
                        }
                        val mediaSource = player.w
                        if (mediaSource != null) {
                            (mediaSource as k_2).a(player.m)
                            player.w = null
                        }
                        (player.l as o_2).f.a(player.m)
                        player.x = Collections.emptyList()
                    }
                    // Cleared even when no player existed, so a second Stopped has no further
                    // effect.
                    videoPlayer = null
                }
                // Completed changes only what the map gives it: mute hidden, replay controls shown
                // and the splash shown again.
                VideoState.Completed -> pass
            }
        }

        viewObservable.bind(viewModel.isMuted) { isMuted ->
            updateIsMuted(isMuted)
        }

        viewObservable.bind(viewModel.purchaseButtonText) { purchaseButtonText ->
            purchaseButton.text = purchaseButtonText
        }

        // Entering fullscreen lets the sensor choose the orientation, hides the offering content
        // and stretches the video area over a black background; leaving restores portrait, the
        // content, a transparent wrap-content video area, and also hides the controls overlay.
        viewObservable.bindSubsequent(viewModel.isFullscreen) { isFullscreen ->
            if (isFullscreen) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                scrollView.visibility = View.GONE
                purchaseButton.visibility = View.GONE
                videoLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                videoLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_black))
                // INVISIBLE here, while the videoState binding uses GONE in fullscreen; either way
                // the button is hidden until fullscreen ends.
                muteButton.visibility = View.INVISIBLE
            } else {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                muteButton.visibility = View.VISIBLE
                fullscreenControlsLayout.visibility = View.GONE
                scrollView.visibility = View.VISIBLE
                purchaseButton.visibility = View.VISIBLE
                videoLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                videoLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
            }
        }

        // A running fade is cancelled before the new state is applied; its end callback then sees
        // a state other than Fading and leaves it alone, so the new state stands.
        viewObservable.bindSubsequent(viewModel.fullscreenControlsState) { controlsState ->
            if (fullscreenControlAnimation.hasStarted() && !fullscreenControlAnimation.hasEnded()) {
                fullscreenControlAnimation.cancel()
            }

            when (controlsState) {
                // Pause and Play both show the overlay with its toggle, and the icon drawn is the
                // one named after the state.
                FullscreenControlsState.Pause -> {
                    fullscreenControlsLayout.visibility = View.VISIBLE
                    playWrapper.visibility = View.VISIBLE
                    playToggle.setImageResource(R.drawable.onboarding_player_pause)
                }
                FullscreenControlsState.Play -> {
                    fullscreenControlsLayout.visibility = View.VISIBLE
                    playWrapper.visibility = View.VISIBLE
                    playToggle.setImageResource(R.drawable.onboarding_player_play)
                }
                // Progress keeps the overlay but makes the toggle INVISIBLE, so it keeps its space
                // in the layout.
                FullscreenControlsState.Progress -> {
                    fullscreenControlsLayout.visibility = View.VISIBLE
                    playWrapper.visibility = View.INVISIBLE
                }
                // Visibility is left as it is here; the animation listener sets Hidden when the
                // fade ends, and that state then applies GONE.
                FullscreenControlsState.Fading -> {
                    fullscreenControlsLayout.startAnimation(fullscreenControlAnimation)
                }
                FullscreenControlsState.Hidden -> {
                    fullscreenControlsLayout.visibility = View.GONE
                }
            }
        }

        viewObservable.bindSubsequent(viewModel.isPaused) { isPaused ->
            updateIsPaused(isPaused)
        }

        // When scrubbing starts, false goes to the same player call that updateIsPaused uses. When
        // it ends, the player receives the scrubbed time and is resumed only if the user had not
        // paused, so scrubbing never overrides a manual pause.
        viewObservable.bindSubsequent(viewModel.progressBar.isScrubbing) { isScrubbing ->
            if (isScrubbing) {
                videoPlayer?.b(false)
            } else {
                videoPlayer?.a(viewModel.progressBar.currentTimeMillis.get())
                if (!viewModel.isPaused.get()) {
                    videoPlayer?.b(true)
                }
            }
        }

        // While scrubbing, the player is moved only when it is more than 1000 ms from the scrub
        // position: a player at 5000 with the scrub at 5800 is left alone, while a scrub at 6200
        // passes 6200 to it. This limits how often the player is touched during a drag.
        viewObservable.bindSubsequent(viewModel.progressBar.currentTimeMillis) { _ ->
            if (viewModel.progressBar.isScrubbing.get()) {
                videoPlayer?.let { player ->
                    try {
                        if (abs(
                                player.currentPosition - viewModel.progressBar.currentTimeMillis.get()
                            ) > 1000
                        ) {
                            player.a(viewModel.progressBar.currentTimeMillis.get())
                        }
                    } catch (e: IllegalStateException) {
                        throw e
                    }
                }
            }
        }

        // Taps are handed straight to the controller with no local handling; the view reacts only
        // to the view model changes the controller makes.
        closeButton.setOnClickListener { controller.onCloseButtonClicked() }
        muteButton.setOnClickListener { controller.onMuteButtonClicked() }
        videoLayout.setOnClickListener { controller.onVideoClicked() }
        replayLayout.setOnClickListener { controller.onReplayLayoutClicked() }
        replayButton.setOnClickListener { controller.onReplayButtonClicked() }
        replayText.setOnClickListener { controller.onReplayTextClicked() }
        purchaseButton.setOnClickListener { controller.onPurchaseButtonClicked() }
    }

    /**
     * Null when there is no player or when reading the position throws IllegalStateException, so
     * callers get null instead of an exception.
     */
    val currentVideoPosition: Long?
        get() = try {
            videoPlayer?.currentPosition
        } catch (e: IllegalStateException) {
            null
        }

    /**
     * Until the player is ready, player and splash heights come from the measured width divided by
     * viewModel.videoAspectRatio, rounded up: width 1080 with a ratio of 16/9 gives ceil(607.5) =
     * 608. Once hasVideoSize is set the heights are left alone.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!hasVideoSize && widthMeasureSpec > 0) {
            val width = View.MeasureSpec.getSize(widthMeasureSpec).toDouble()
            val videoAspectRatio = viewModel.videoAspectRatio
            val height = ceil((1.0 / videoAspectRatio) * width).toInt()
            playerView.layoutParams.height = height
            splashView.layoutParams.height = height
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Swaps the speaker icon and maps muted to volume 0 and unmuted to 1, then writes that volume
     * to the player when one exists; the icon is updated even without a player.
     */
    fun updateIsMuted(newIsMuted: Boolean) {
        val drawableResourceId = if (!newIsMuted) {
            R.drawable.btn_speaker
        } else {
            R.drawable.btn_speaker_mute
        }
        muteButton.setImageResource(drawableResourceId)

        val playerVolume = if (!newIsMuted) {
            1f
        } else {
            0f
        }

        // Clamp the volume and push it to the audio outputs only when it changed
        videoPlayer?.let { player ->
            player.v()
            val clampedVolume = D.a(playerVolume, 0f, 1f)
            if (player.v != clampedVolume) {
                player.v = clampedVolume
                player.u()
                for (audioListener in player.g) {
                    audioListener.a(clampedVolume)
                }
            }
        }
    }

    /**
     * keepScreenOn follows playback, so the display may sleep only while paused; the player call
     * is skipped when no player exists.
     */
    fun updateIsPaused(isPaused: Boolean) {
        videoPlayer?.b(!isPaused)
        playerView.keepScreenOn = !isPaused
    }

    /**
     * Only two reports lead to action: ready while videoState is Loading, and playback ended;
     * every other state change is ignored.
     */
    private inner class PlayerEventListener : B.b_2 {
        override fun onPlayerStateChanged(
            playWhenReady: Boolean,
            playbackState: Int
        ) {
            when {
                // 3: player is ready
                viewModel.videoState.get() == VideoState.Loading && playbackState == 3 -> {
                    // Marks the size as known and hands the player view back to WRAP_CONTENT,
                    // which stops onMeasure from overriding its height.
                    hasVideoSize = true
                    playerView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                    // The duration falls back to 0 when the player has already been cleared.
                    controller.viewModel.progressBar.durationMillis.set(
                        videoPlayer?.duration ?: 0L
                    )

                    // Seeds the progress bar position from the controller only when it returns a
                    // value.
                    controller.getCurrentVideoPositionMillis()?.let { positionMillis ->
                        controller.viewModel.progressBar.currentTimeMillis.set(positionMillis)
                    }

                    if (controller.viewModel.videoState.get() != VideoState.Loading && controller.viewModel.startIsVideoCompleted) {
                        controller.viewModel.videoState.set(VideoState.Completed)
                    } else {
                        // The play analytics event goes out at most once per controller, guarded
                        // by videoPlayTracked.
                        if (!controller.videoPlayTracked) {
                            SubscriptionAnalytics.getInstance().let { subscriptionAnalytics ->
                                subscriptionAnalytics.track(
                                    "SUB VIDEO PLAY",
                                    subscriptionAnalytics.defaultProperties()
                                )
                            }
                            controller.videoPlayTracked = true
                        }
                        // Playing is always set first so its binding applies mute and the start
                        // position; if the user had paused, Paused follows at once and stops
                        // playback again.
                        controller.viewModel.videoState.set(VideoState.Playing)
                        if (controller.viewModel.isPaused.get()) {
                            controller.viewModel.videoState.set(VideoState.Paused)
                        }
                    }
                }
                // 4: playback has ended
                playbackState == 4 -> {
                    // The saved start position goes back to 0 so a later Playing starts from the
                    // beginning, and completion is recorded before Completed shows the replay
                    // controls; in fullscreen the overlay is hidden as well.
                    controller.viewModel.startVideoPosition = 0
                    controller.viewModel.startIsVideoCompleted = true
                    controller.viewModel.videoState.set(VideoState.Completed)
                    if (controller.viewModel.isFullscreen.get()) {
                        controller.viewModel.fullscreenControlsState.set(FullscreenControlsState.Hidden)
                    }
                }
            }
        }
    }
}
