/*
 * Drives the supporter offer screen's video playback and fullscreen controls by writing its state
 * into the supplied SupporterOfferingViewModel. Construction logs the offer view, registers a
 * lifecycle observer, listens for scrubbing on the progress bar, and requests product details,
 * which are stored on the view model when they arrive. Two handlers carry the timed work: one
 * fades the fullscreen controls two seconds after the last interaction, and the other polls the
 * player position every 250 ms through the supplied lambda. Activity lifecycle events move
 * videoState to Stopped and back to Loading, and the playback position is saved before the stop.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.os.Build
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import co.prisator.marcopolo.services.subscriptions.SubscriptionService
import co.prisator.marcopolo.utils.SubscriptionUtils

/**
 * getCurrentVideoPositionMillis may return null when no position is available, and updateProgress
 * treats null as nothing to show.
 */
class SupporterOfferingController(private val activity: AppCompatActivity,
                                  private val viewModel: SupporterOfferingViewModel,
                                  private val getCurrentVideoPositionMillis: () -> Long?) {

    /**
     * The no-argument Handler posts to the looper of the thread that builds the controller, and
     * removeCallbacksAndMessages(null) clears every pending fade on it.
     */
    private val controlFadeHandler = Handler()
    private val progressHandler by lazy { Handler() }
    /**
     * Posting this one runnable instance lets removeCallbacks cancel the polling loop's pending
     * tick before a new one is scheduled.
     */
    private val progressRunnable: Runnable by lazy {
        Runnable { updateProgress() }
    }
    private var videoPlayTracked: Boolean = false

    private lateinit var workflowController: PurchaseWorkflowController
    private lateinit var subscriptionService: SubscriptionService

    init {
        // The purchase workflow gets its own PurchaseWorkflowViewModel for the same product as the
        // offer.
        workflowController = PurchaseWorkflowController(activity,
                                                        PurchaseWorkflowViewModel(activity, viewModel.product))
        subscriptionService = SubscriptionUtils.getInstance().getSubscriptionService(activity)

        val subscriptionAnalytics = SubscriptionAnalytics.getInstance()
        subscriptionAnalytics.track("SUB OFFER SHOW",  subscriptionAnalytics.defaultProperties())
        // Registering the observer here lets the inner observer receive this activity's lifecycle
        // events.
        activity.lifecycle.addObserver(ActivityLifecycleObserver())
        // Each emitted scrubbing flag is passed to updateIsScrubbing, which either holds the
        // control fade or restarts it.
        viewModel.progressBar.isScrubbing._observable.subscribe {
            updateIsScrubbing(it)
        }

        // The result is only stored. purchaseButtonText is lazy, so it shows these details only if
        // it is first read after this callback has run.
        subscriptionService.getProductDetails(SubscriptionUtils.getInstance().supporterProduct) { productDetails ->
            viewModel.productDetails = productDetails
        }
    }

    /**
     * Each polling step copies the player position into the progress bar unless the position is
     * null or the app is paused, and then schedules itself again 250 ms later.
     */
    private fun updateProgress() {
        val currentPositionMillis = getCurrentVideoPositionMillis()
        if (currentPositionMillis == null || viewModel.isPaused.get()) {
            // No current position or app is not currently in the foreground
            progressHandler.removeCallbacks(progressRunnable)
        } else {
            viewModel.progressBar.currentTimeMillis.set(currentPositionMillis)
        }
        // Re-posting here keeps the poll running. Exiting fullscreen or destroying the activity
        // removes the pending tick.
        progressHandler.postDelayed(progressRunnable, 250L)
    }

    /**
     * While scrubbing, the controls stay visible: Hidden or Fading becomes Progress, but Play and
     * Pause are left as they are. When scrubbing ends in the foreground, the 2-second fade
     * restarts.
     */
    private fun updateIsScrubbing(isScrubbing: Boolean) {
        if (isScrubbing) {
            // User is interacting with controls, remove any pending delayed hide of them
            controlFadeHandler.removeCallbacksAndMessages(null)
            // If video is not paused, temporarily change controls to show scrubbing progress
            if (viewModel.fullscreenControlsState.get() != FullscreenControlsState.Play
                && viewModel.fullscreenControlsState.get() != FullscreenControlsState.Pause) {
                viewModel.fullscreenControlsState.set(FullscreenControlsState.Progress)
            }
        } else {
            // If app is currently active (not paused), hide controls after delay
            if (!viewModel.isPaused.get()) {
                hideFullScreenControlsAfterDelay()
            }
        }
    }

    /**
     * Logs a replay event, with separate names for inline and fullscreen. Completed or Paused then
     * goes to Playing, Stopped goes to Loading, and Loading or Playing is left unchanged.
     */
    fun onReplayClick() {
        if (!viewModel.isFullscreen.get()) {
            val subscriptionAnalytics = SubscriptionAnalytics.getInstance()
            subscriptionAnalytics.track("SUB VIDEO REPLAY", subscriptionAnalytics.defaultProperties())
        } else {
            val subscriptionAnalytics = SubscriptionAnalytics.getInstance()
            subscriptionAnalytics.track("SUB VIDEO FULLSCREEN REPLAY", subscriptionAnalytics.defaultProperties())
        }
        // Clearing this flag lets restoreState reload the video on later activity starts.
        viewModel.startIsVideoCompleted = false
        if (viewModel.videoState.get() == VideoState.Completed || viewModel.videoState.get() == VideoState.Paused) {
            viewModel.videoState.set(VideoState.Playing)
        } else if (viewModel.videoState.get() == VideoState.Stopped) {
            // Restart video
            viewModel.videoState.set(VideoState.Loading)
        }
    }

    /**
     * Entering fullscreen unmutes, shows the progress controls, arms their fade and restarts
     * position polling. Leaving fullscreen hides the controls and stops polling.
     */
    fun setIsFullscreen(isFullScreen: Boolean) {
        if (isFullScreen) {
            val subscriptionAnalytics = SubscriptionAnalytics.getInstance()
            subscriptionAnalytics.track("SUB VIDEO FULLSCREEN", subscriptionAnalytics.defaultProperties())
            viewModel.isMuted.set(false)
            viewModel.isFullscreen.set(true)
            viewModel.fullscreenControlsState.set(FullscreenControlsState.Progress)
            hideFullScreenControlsAfterDelay()
            // Removing the runnable first keeps a single polling chain running if fullscreen is
            // entered twice.
            progressHandler.removeCallbacks(progressRunnable)
            progressHandler.postDelayed(progressRunnable, 250L)
        } else {
            val subscriptionAnalytics = SubscriptionAnalytics.getInstance()
            subscriptionAnalytics.track("SUB VIDEO FULLSCREEN EXIT", subscriptionAnalytics.defaultProperties())
            viewModel.isFullscreen.set(false)
            viewModel.fullscreenControlsState.set(FullscreenControlsState.Hidden)
            progressHandler.removeCallbacks(progressRunnable)
        }
    }

    fun onBackPressed() {
        val subscriptionAnalytics = SubscriptionAnalytics.getInstance()
        subscriptionAnalytics.track("SUB OFFER CLOSE", subscriptionAnalytics.defaultProperties())
    }

    /**
     * Clearing every pending message first makes repeated calls reset the 2000 ms timer instead of
     * stacking fades.
     */
    private fun hideFullScreenControlsAfterDelay() {
        controlFadeHandler.removeCallbacksAndMessages(null)
        controlFadeHandler.postDelayed({
            viewModel.fullscreenControlsState.set(FullscreenControlsState.Fading)
        }, 2000)
    }

    /**
     * Keeps videoState in step with the activity so that the player is stopped and reloaded around
     * backgrounding. Which event does this work depends on the API level.
     */
    protected inner class ActivityLifecycleObserver : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            // From API 24 on, playback is restored when the activity starts
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                restoreState()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            // Up to API 24, playback is restored when the activity resumes
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                restoreState()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            // A position is only read while Playing or Paused. In other states the previously
            // saved value is kept.
            if (viewModel.videoState.get() == VideoState.Playing ||
                viewModel.videoState.get() == VideoState.Paused) {
                // Save the current position of video playback
                viewModel.startVideoPosition = getCurrentVideoPositionMillis()
            }
            // Before API 24 the video is stopped on pause
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                viewModel.videoState.set(VideoState.Stopped)
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            // From API 24 on, the video is stopped on stop instead of on pause
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                viewModel.videoState.set(VideoState.Stopped)
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Cancels the pending progress tick so the handler stops calling into this controller
            // after destruction.
            progressHandler.removeCallbacks(progressRunnable)
        }

        /**
         * Only a video that was stopped and is not marked completed is reloaded. For example,
         * Stopped with startIsVideoCompleted false becomes Loading.
         */
        private fun restoreState() {
            if (viewModel.videoState.get() == VideoState.Stopped && !viewModel.startIsVideoCompleted) {
                viewModel.videoState.set(VideoState.Loading)
            }
        }
    }
}
