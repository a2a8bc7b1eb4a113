/*
 * Draws a video progress line with a scrubber thumb, optional elapsed and total time labels, and a
 * live indicator, and turns drags on the slider into scrubber events. The player drives it through
 * VideoPlayerProgressIntf: setProgress jumps to a fraction and cancels any running animation,
 * moveWithSpeed animates linearly toward the end, matchToProgress corrects drift while moving, and
 * pause or hide freeze the line where it is. The shared state is _progressOverride, which holds a
 * fixed fraction when non-negative or -1 while an animation drives the native bar. Drag events
 * reach the ScrubberListener only while not live and when the subscription plan enables playback
 * features or the scrubber.
 */
package co.prisator.marcopolo.ui.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.annotation.MainThread
import androidx.core.content.ContextCompat

import co.prisator.common.core.ResourceManager
import co.prisator.common.utils.formatToTime
import co.prisator.common.utils.log
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.VideoPlayerProgressIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.VideoPlaybackProgressViewBinding
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.utils.pass

import java.time.Duration
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.roundToLong

class VideoPlaybackProgressView : LinearLayout, VideoPlayerProgressIntf {

    private val _viewBinding = VideoPlaybackProgressViewBinding
        .inflate(LayoutInflater.from(context), this, true)

    private val _progressBar: RelativeLayout
        get() = _viewBinding.videoPlaybackProgressBar

    private val _liveIndicator: View
        get() = _viewBinding.videoPlaybackProgressLiveIndicator

    private val _nativeProgressBar: ProgressBar
        get() = _viewBinding.progressBar1

    private val _scrubberThumb: View
        get() = _viewBinding.videoPlaybackProgressScrubberThumb

    private var _scrubberListener: ScrubberListener? = null
    /**
     * A non-negative value is the displayed fraction. animateLineToProgress sets it to -1 so that
     * visibleProgress reads the native bar instead.
     */
    private var _progressOverride = 0f
    /**
     * Set by moveWithSpeed and cleared by freeze; matchToProgress only restarts the animation
     * while this is true.
     */
    private var _moving = false
    private var _live = false

    private val _progressInsetStart: Int
    private val _progressInsetEnd: Int
    /**
     * The pixel span onto which the 0..1 fraction maps: the slider width minus both insets. It is
     * 0 before layout.
     */
    private val availableWidth: Int
        get() = _viewBinding.layoutSlider!!.width - _progressInsetStart - _progressInsetEnd

    /**
     * With the scale of 7,200,000, a native progress of 3,600,000 reads as 0.5.
     */
    private val visibleProgress: Float
        get() = if (_progressOverride >= 0f) _progressOverride else _nativeProgressBar!!.progress.toFloat() / _progressScale

    private var _progressScale = 0f

    var listener: VideoPlaybackProgressViewListener? = null

    private var _progressAnimator: ValueAnimator? = null
    private var _thicknessAnimator: ValueAnimator? = null

    private val _subscriptionPlanFeatures = SubscriptionPlanFeatures()
    private var duration = Duration.ofSeconds(0)
    /**
     * The setter does nothing while timestamps are disabled. It uses INVISIBLE so the labels keep
     * their space, whereas isShowTimestampEnabled uses GONE.
     */
    var hideTimestamps = false
        set(hide) {
            if (!isShowTimestampEnabled) {
                return
            }
            field = hide
            _viewBinding.textProgress.visibility = if (hide) INVISIBLE else VISIBLE
            _viewBinding.textDuration.visibility = if (hide) INVISIBLE else VISIBLE
        }
    var isShowTimestampEnabled: Boolean = false
        set(show) {
            field = show
            _viewBinding.textProgress.visibility = if (show) VISIBLE else GONE
            _viewBinding.textDuration.visibility = if (show) VISIBLE else GONE
        }

    private var _gestureDetector: ViewGestureDetector? = null
    /**
     * The last applied time and value, which the throttle in setLineAndTimerStatsProgress compares
     * against.
     */
    private var _prevProgressTime: Long = 0
    private var _prevProgressValue = 0f

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // The insets become start and end margins on the background, the bar and the live
        // indicator, so that all three share the span that availableWidth measures. The typed
        // array is recycled in the finally block even if a cast fails.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoPlaybackProgressView)
        try {
            _progressInsetStart = typedArray.getDimensionPixelSize(R.styleable.VideoPlaybackProgressView_progressInsetStart, 0)
            _progressInsetEnd = typedArray.getDimensionPixelSize(R.styleable.VideoPlaybackProgressView_progressInsetEnd, 0)
            run {
                val lp = _viewBinding.videoPlaybackProgressBackground!!
                        .layoutParams as MarginLayoutParams
                lp.marginStart = _progressInsetStart
                lp.marginEnd = _progressInsetEnd
                _viewBinding.videoPlaybackProgressBackground!!.layoutParams = lp
            }
            run {
                val lp = _progressBar!!.layoutParams as MarginLayoutParams
                lp.marginStart = _progressInsetStart
                lp.marginEnd = _progressInsetEnd
                _progressBar!!.layoutParams = lp
            }
            run {
                val lp = _liveIndicator!!.layoutParams as MarginLayoutParams
                lp.marginStart = _progressInsetStart
                lp.marginEnd = _progressInsetEnd
                _liveIndicator!!.layoutParams = lp
            }
        } finally {
            typedArray.recycle()
        }

        // In the layout editor the view stops here, before the bar scale and the gesture detector
        // are set up.
        if (isInEditMode) return

        // The max is 2 hours in ms, or 7,200,000. It serves only as the resolution for storing a
        // 0..1 fraction in the integer progress, not as a time.
        _nativeProgressBar!!.max = TimeUnit.HOURS.toMillis(2).toInt()
        _progressScale = _nativeProgressBar!!.max.toFloat()
        setProgress(0.0)
        _gestureDetector = ViewGestureDetector(_viewBinding.layoutSlider!!, false, object : ViewGestureDetector.GestureListener {
            override fun onDown(e: MotionEvent): Boolean {
                return false
            }

            override fun onScrollStart(startX: Float, startY: Float) {
                PlatformUtils.AssertMainThread()
                if (!_live && (_subscriptionPlanFeatures.playbackFeaturesEnabled || _subscriptionPlanFeatures.scrubberEnabled)) {
                    _scrubberListener?.onScrubberTouched()
                }
            }

            override fun onScroll(currentX: Float, currentY: Float, distanceX: Float, distanceY: Float) {
                PlatformUtils.AssertMainThread()
                if (!_live) {
                    if (_subscriptionPlanFeatures.playbackFeaturesEnabled || _subscriptionPlanFeatures.scrubberEnabled) {
                        // For example, an inset of 16, a width of 300 and currentX 166 give 150 /
                        // 300 = 0.5. Drags past either end clamp to 0 or 1.
                        val progress = ((currentX - _progressInsetStart) / availableWidth.toFloat()).coerceIn(0f, 1f)
                        _scrubberListener?.onScrubberProgressChanged(progress.toDouble())
                    }
                }
            }

            override fun onScrollEnd() {
                PlatformUtils.AssertMainThread()
                if (!_live) {
                    if (_subscriptionPlanFeatures.playbackFeaturesEnabled || _subscriptionPlanFeatures.scrubberEnabled) {
                        _scrubberListener?.onScrubberReleased()
                    }
                }
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return false
            }

            override fun onLongUp(e: MotionEvent): Boolean {
                return false
            }

            override fun onLeftSwipe() {
                pass
            }

            override fun onRightSwipe() {
                pass
            }

            override fun onDrag(distanceX: Float, distanceY: Float): Boolean {
                return false
            }

            override fun onDoubleTap() {
                pass
            }

            override fun onLongPress() {
                pass
            }

            override fun onDragFinished() {
                pass
            }
        }
        )
        _gestureDetector!!.setIsLongpressEnabled(false)
        // The thumb is dimmed to 0.4 alpha when the plan does not enable the scrubber. It stays
        // visible but faded.
        _scrubberThumb!!.alpha = if (_subscriptionPlanFeatures.scrubberEnabled) 1f else 0.4f
    }

    /**
     * The speed is a fraction of the line per second. With 0.4 left at a speed of 0.01, the line
     * animates to 1 over 40 s. Timestamps are reset to full alpha only on the first call after a
     * freeze, and a non-positive speed or a finished line marks the view as moving without
     * animating.
     */
    override fun moveWithSpeed(speed: Double) {
        PlatformUtils.AssertMainThread()
        if (!_moving) {
            showTimestamps()
        }
        _moving = true
        hideThumb()
        val progressToGo = 1 - visibleProgress
        if (progressToGo <= 0 || speed <= 0 || !_moving) {
            return
        }
        val timeToFinish = progressToGo / speed.toFloat()
        animateLineToProgress(1f, timeToFinish)
    }

    override fun setProgress(progress: Double) {
        PlatformUtils.AssertMainThread()
        // Out-of-range values are logged and dropped without touching the state or notifying the
        // listener.
        if (progress < 0 || progress > 1) {
            log.info("Illogical progress bar value: $progress")
            return
        }

        // The running animation is cancelled so that its frames cannot overwrite the new position.
        if (_progressAnimator != null) {
            _progressAnimator!!.cancel()
        }
        _progressAnimator = null

        val progressFloat = progress.toFloat()
        setLineAndTimerStatsProgress(progressFloat)
        _progressOverride = progressFloat

        listener?.onProgressUpdated(progress)
    }

    /**
     * The duration is always stored because setLineAndTimerStatsProgress needs it for the elapsed
     * label. The labels change only while timestamps are enabled, and a zero duration clears both.
     */
    override fun setDuration(duration: Duration) {
        this.duration = duration
        if (!isShowTimestampEnabled) return
        if (duration.isZero) {
            _viewBinding.textDuration.text = ""
            _viewBinding.textProgress.text = ""
        } else {
            _viewBinding.textDuration.text = duration.formatToTime()
            _viewBinding.textProgress.text = Duration.ofSeconds(0).formatToTime()
        }
    }

    override fun startPlayback() {
        PlatformUtils.AssertMainThread()
        // The bar grows from its current height to the dimension height over 0.5 s, then resets to
        // 0.
        animateLineThickness(resources.getDimensionPixelSize(R.dimen.video_playback_progress_height).toFloat(), 0.5f)
        setProgress(0.0)
        visibility = VISIBLE
    }

    override fun pause() {
        PlatformUtils.AssertMainThread()
        freeze()
        showThumb()
    }

    override fun endPlayback() {
        PlatformUtils.AssertMainThread()
        hide()
    }

    /**
     * A drift over MAX_ALLOWED_ERROR snaps the line to latestProgress. After a snap visProg equals
     * progressFloat, so the speed adjustment only applies to small drift. For example, latest 0.5,
     * visible 0.45 and speed 0.01 give timeToGo 0.5, timeToEqualize 0.1 and a catch-up speed of
     * 0.011, so the line closes the gap by the end.
     */
    override fun matchToProgress(latestProgress: Double, playbackSpeed: Double) {
        PlatformUtils.AssertMainThread()
        val progressFloat = latestProgress.toFloat()
        if (abs(progressFloat - visibleProgress) > MAX_ALLOWED_ERROR) {
            setProgress(latestProgress)
        }

        val visProg = visibleProgress
        val timeToGo = 1 - progressFloat
        var catchUpSpeed = playbackSpeed.toFloat()
        if (timeToGo > 0) {
            val timeToEqualize = (progressFloat - visProg) / timeToGo
            catchUpSpeed += (playbackSpeed * timeToEqualize).toFloat()
        }

        if (_moving) {
            moveWithSpeed(catchUpSpeed.toDouble())
        }
    }

    /**
     * The line freezes before it is hidden so that no animation keeps running. The bar then
     * shrinks to 0 height over 0.2 s.
     */
    @MainThread
    fun hide() {
        PlatformUtils.AssertMainThread()

        freeze()
        hideThumb()
        visibility = INVISIBLE
        animateLineThickness(0f, 0.2f)
    }

    @MainThread
    fun animateToLive(live: Boolean) {
        PlatformUtils.AssertMainThread()

        _live = live
        if (live) {
            hideThumb()
        }
        _liveIndicator!!.alpha = if (live) 1f else 0f
    }

    fun setScrubberListener(scrubberListener: ScrubberListener) {
        _scrubberListener = scrubberListener
    }

    /**
     * The thumb's x position plus half its measured width.
     */
    fun getScrubberThumbCenterX(): Float {
        _scrubberThumb!!.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return _scrubberThumb!!.x + _scrubberThumb!!.measuredWidth / 2
    }

    private fun hideThumb() {
        if (_scrubberThumb!!.visibility == VISIBLE) {
            _nativeProgressBar!!.progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_white)
            _scrubberThumb!!.visibility = INVISIBLE
        }
    }

    private fun showThumb() {
        if (_live) return
        _scrubberThumb!!.visibility = VISIBLE
        _nativeProgressBar!!.progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_white)
    }

    /**
     * Re-setting the currently visible fraction cancels the animator and pins the value in
     * _progressOverride.
     */
    private fun freeze() {
        setProgress(visibleProgress.toDouble())
        showTimestamps()
        _moving = false
    }

    /**
     * The duration is in seconds. A zero duration trips the assert, and a negative one is logged
     * and dropped before the override changes.
     */
    private fun animateLineToProgress(progress: Float, duration: Float) {
        if (_progressAnimator != null) {
            _progressAnimator!!.cancel()
        }

        PlatformUtils.Assert(duration != 0f, "Should not animate to progress with 0 duration. Use setProgress instead")
        if (duration < 0) {
            log.error("Animating playback progress to negative duration: $duration", Throwable())
            return
        }

        // The override is cleared before the low-power check, so in low-power mode the line stays
        // at whatever the native bar last held.
        _progressOverride = -1f

        if (ResourceManager.getInstance()!!.isLowPowerModeEnabled.get()) {
            // Do not animate progress.
            return
        }

        _progressAnimator = ValueAnimator()
        _progressAnimator!!.duration = toMs(duration).toLong()
        _progressAnimator!!.interpolator = LinearInterpolator()
        // The animation starts from the current visible fraction, and each frame goes through the
        // throttled setter.
        _progressAnimator!!.setFloatValues(visibleProgress, progress)
        _progressAnimator!!.addUpdateListener { valueAnimator ->
            val progressValue = valueAnimator.animatedValue as Float
            setLineAndTimerStatsProgress(progressValue)
        }
        _progressAnimator!!.start()
    }

    private fun animateLineThickness(thickness: Float, duration: Float) {
        if (_thicknessAnimator != null) {
            _thicknessAnimator!!.cancel()
        }

        _thicknessAnimator = ValueAnimator()
        // The height animates from the bar's current height to the target in whole pixels.
        _thicknessAnimator!!.setIntValues(_progressBar!!.height, thickness.toInt())
        _thicknessAnimator!!.duration = toMs(duration).toLong()
        _thicknessAnimator!!.addUpdateListener { valueAnimator ->
            val lp = _progressBar!!.layoutParams
            lp.height = valueAnimator.animatedValue as Int
            _progressBar!!.layoutParams = lp
        }
        _thicknessAnimator!!.start()
    }

    /**
     * Applies a fraction to the bar, the thumb and the elapsed label. For example, inset 16, width
     * 300, fraction 0.5 and a 12 px thumb give a translationX of 16 + 150 - 6 = 160. With a 90 s
     * duration the label shows 45 s.
     */
    private fun setLineAndTimerStatsProgress(progressValue: Float) {
        val curTime = System.currentTimeMillis()
        // throttle recent updates unless it's at least 0.5% changed
        if (abs(curTime - _prevProgressTime) < 33 && !(abs(progressValue - _prevProgressValue) >= 0.005)) {
            return
        }
        _prevProgressTime = curTime
        _prevProgressValue = progressValue
        _nativeProgressBar!!.progress = (progressValue * _progressScale).toInt()
        // The thumb is measured with unspecified specs when it has no width yet, so the centring
        // offset is not zero.
        if (_scrubberThumb!!.measuredWidth <= 0) {
            _scrubberThumb!!.measure(0, 0)
        }
        _scrubberThumb!!.translationX = _progressInsetStart + availableWidth * progressValue - (_scrubberThumb!!.measuredWidth / 2.0).toInt()
        if (duration.isZero) {
            _viewBinding.textProgress.text = ""
        } else {
            val millis = duration.toMillis()
            _viewBinding.textProgress.text = Duration.ofMillis((progressValue * millis).roundToLong()).formatToTime()
        }
    }


    private fun showTimestamps() {
        if (!isShowTimestampEnabled) return
        _viewBinding.textProgress.animate().cancel()
        _viewBinding.textProgress.alpha = 1f
        _viewBinding.textDuration.animate().cancel()
        _viewBinding.textDuration.alpha = 1f
    }

    private fun fadeOutTimestamps() {
        if (!isShowTimestampEnabled) return
        _viewBinding.textProgress.animate().setDuration(1000).alpha(0f)
        _viewBinding.textDuration.animate().setDuration(1000).alpha(0f)
    }

    /**
     * Seconds to whole milliseconds, truncated: 0.5 gives 500.
     */
    private fun toMs(sec: Float) = (sec * 1000).toInt()

    companion object {
        // The drift, as a fraction of the whole line, beyond which matchToProgress snaps instead
        // of catching up.
        private const val MAX_ALLOWED_ERROR = 0.1f
    }

    /**
     * The callbacks fire in order: touched at scroll start, progress (a 0..1 fraction) on each
     * scroll step, and released at scroll end. They fire only while not live and when the plan
     * allows it.
     */
    interface ScrubberListener {
        fun onScrubberTouched()
        fun onScrubberProgressChanged(positionPercent: Double)
        fun onScrubberReleased()
    }
}
