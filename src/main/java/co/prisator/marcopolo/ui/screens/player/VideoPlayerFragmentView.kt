/*
 * Builds the player fragment's overlay from an inflated layout binding and keeps it in step with
 * the fragment's configuration. init registers the view with viewObservable, sets up the buffering
 * spinner and blur once, then binds to _fragment.configuration so that each change decides which
 * overlay shows. Playing states hide the buffering group. BUFFERING, WAITING_FOR_CONTENT and
 * INTERRUPTED all show the buffering group and differ only in the message and in whether the
 * spinner stays visible.
 */
package co.prisator.marcopolo.ui.screens.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import co.prisator.common.logging.LogProducer
import co.prisator.common.rx.ViewObservable
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.FrameStreamPlayerFragmentBinding
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.widgets.BlurringView
import co.prisator.marcopolo.ui.widgets.SmileyProgressView
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.utils.getColor
import co.prisator.marcopolo.video.gl.GPUImageUtils

import java.time.Duration

/**
 * Built only in code, from an activity, a fragment and a ViewObservable. The binding inflates with
 * attachToParent true, so its views become children of this RelativeLayout, and every view
 * property below reads through it.
 */
@SuppressLint("ViewConstructor")
class VideoPlayerFragmentView(
    activity: BaseActionBarActivity,
    private val _fragment: VideoPlayerFragment,
    viewObservable: ViewObservable
) : RelativeLayout(activity), LogProducer {
    // region Private Data
    private val _viewBinding: FrameStreamPlayerFragmentBinding =
        FrameStreamPlayerFragmentBinding.inflate(
            LayoutInflater.from(activity),
            this,
            true
        )
    // endregion

    // region Properties
    val bufferingSpinner: SmileyProgressView
        get() = _viewBinding.playerFragmentBufferingSpinner
    val resumePlayback: ImageButton
        get() = _viewBinding.playerFragmentResumePlayback
    val pausedControls: View
        get() = _viewBinding.playerFragmentV2PausedControls
    val surfaceCover: View
        get() = _viewBinding.playerFragmentSurfaceViewCover
    private val bufferingVisibilityGroup: View
        get() = _viewBinding.playerFragmentBufferingOverlayVisibilityGroup
    internal val backgroundSnapshot: ImageView
        get() = _viewBinding.playerFragmentBufferingBackgroundSnapshot
    internal val bufferingBlur: BlurringView
        get() = _viewBinding.playerFragmentBufferingBackgroundBlur
    private val bufferingTextView: TextView
        get() = _viewBinding.playerFragmentBufferingTextView
    // endregion

    // region Life Cycle
    init {
        viewObservable.setView(this)
        bufferingSpinner.setSmileEnabled(false)
        bufferingSpinner.setStartDelay(Duration.ZERO)
        // The spinner's plain start delay is zero, while its indeterminate delay is
        // BUFFERING_SPINNER_START_DELAY, which is three seconds.
        bufferingSpinner.setIndeterminateStartDelay(BUFFERING_SPINNER_START_DELAY)
        bufferingSpinner.configure(bufferingSpinner)
        // Starts hidden; after this, showBuffering and hideBuffering switch it on and off.
        bufferingSpinner.visibility = GONE
        // Blur settings are set only here; hideBlurredBackground detaches and hides the blur but
        // leaves these values in place.
        bufferingBlur.blurRadius = 25
        bufferingBlur.downsampleFactor = 4
        bufferingBlur.overlayColor = getColor(R.color.black_primary_twenty_percent)
        // Applies the initial control state before the configuration binding is registered.
        showPlayingControls(_fragment.controlsEnabled())

        viewObservable.bind(_fragment.configuration) { viewConfig: VideoPlayerFragment.Configuration? ->
            log.info("PlayerFragmentView config changed {}", viewConfig)
            when (viewConfig) {
                // null is grouped with the playing states, so a missing configuration shows no
                // buffering overlay.
                VideoPlayerFragment.Configuration.NONE,
                VideoPlayerFragment.Configuration.PLAYING,
                VideoPlayerFragment.Configuration.PAUSED,
                null -> {
                    hideBuffering()
                    showPlayingControls(_fragment.controlsEnabled())
                }
                // Plain buffering keeps the message hidden: showBuffering makes the text
                // INVISIBLE, and nothing in this branch makes it visible again.
                VideoPlayerFragment.Configuration.BUFFERING -> {
                    showBuffering()
                    showPlayingControls(false)
                }
                VideoPlayerFragment.Configuration.WAITING_FOR_CONTENT -> {
                    showBuffering()
                    showPlayingControls(false)
                    // Runs after showBuffering, so the VISIBLE set here overrides the INVISIBLE
                    // set there.
                    configureForWaitingForContent()
                }
                VideoPlayerFragment.Configuration.INTERRUPTED -> {
                    showBuffering()
                    showPlayingControls(false)
                    // Must follow showBuffering: that call shows the spinner, and
                    // configureForInterrupted hides it again, so only the message remains on the
                    // overlay.
                    configureForInterrupted()
                }
            }
        }
    }

    fun onDestroyView() {
    }
    // endregion

    // region UI Control
    fun showPlayingControls(controlsEnabled: Boolean) {
        pausedControls.visibility = GONE
    }

    fun hideBuffering() {
        // The spinner is hidden on its own as well as through the group, because showBuffering
        // shows it with its own call.
        bufferingVisibilityGroup.visibility = GONE
        bufferingSpinner.hide()
    }

    fun clearBufferingMessage() {
        // Only the text is cleared; its visibility stays as it was.
        bufferingTextView.text = ""
    }

    fun hideBlurredBackground() {
        backgroundSnapshot.visibility = GONE
        // Detaches the snapshot from the blur; the bitmap itself stays set on backgroundSnapshot.
        bufferingBlur.setBlurredView(null)
        bufferingBlur.visibility = GONE
    }

    private fun showBuffering() {
        // INVISIBLE rather than GONE keeps the text's space in the layout. Text left over from an
        // earlier WAITING_FOR_CONTENT or INTERRUPTED state stays set but hidden.
        bufferingTextView.visibility = INVISIBLE
        bufferingSpinner.show()
        bufferingVisibilityGroup.visibility = VISIBLE
    }

    private fun configureForWaitingForContent() {
        bufferingTextView.setText(R.string.player_fragment_still_uploading_no_name)
        bufferingTextView.visibility = VISIBLE
    }

    private fun configureForInterrupted() {
        bufferingSpinner.hide()
        bufferingTextView.text = _fragment.getString(R.string.player_fragment_interrupted)
        bufferingTextView.visibility = VISIBLE
    }

    private fun fadeBlurredBackgroundOut() {
        backgroundSnapshot.animate().cancel()
        bufferingBlur.animate().cancel()
        backgroundSnapshot.animate()
            .alpha(0f)
            .setDuration(BLURRED_BACKGROUND_FADE_TIME_MS)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    backgroundSnapshot.alpha = 0f
                    backgroundSnapshot.visibility = GONE
                }
            })
        bufferingBlur.animate()
            .alpha(0f)
            .setDuration(BLURRED_BACKGROUND_FADE_TIME_MS)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    bufferingBlur.alpha = 0f
                    bufferingBlur.visibility = GONE
                }
            })
    }

    private fun fadeBlurredBackgroundIn(playerView: PlayerView) {
        backgroundSnapshot.animate().cancel()
        bufferingBlur.animate().cancel()
        GPUImageUtils.captureBitmap(playerView) { bmp: Bitmap? ->
            val viewConfig = _fragment.configuration.get()
            if (!configShowsBlurredBackground(viewConfig)) return@captureBitmap
            backgroundSnapshot.setImageBitmap(bmp)
            bufferingBlur.setBlurredView(backgroundSnapshot)
            backgroundSnapshot.visibility = VISIBLE
            backgroundSnapshot.animate()
                .alpha(1f)
                .setDuration(BLURRED_BACKGROUND_FADE_TIME_MS)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        backgroundSnapshot.alpha = 1f
                    }
                })
            bufferingBlur.visibility = VISIBLE
            bufferingBlur.animate()
                .alpha(1f)
                .setDuration(BLURRED_BACKGROUND_FADE_TIME_MS)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        bufferingBlur.alpha = 1f
                    }
                })
        }
    }

    private fun configShowsBlurredBackground(configuration: VideoPlayerFragment.Configuration): Boolean {
        return configuration == VideoPlayerFragment.Configuration.BUFFERING ||
            configuration == VideoPlayerFragment.Configuration.WAITING_FOR_CONTENT ||
            configuration == VideoPlayerFragment.Configuration.INTERRUPTED
    }
    // endregion
}
