/*
 * Shows a video progress bar and a "played / total" time label, and moves the label sideways to
 * follow a slider thumb. Callers push all state through update. It sets the bar from a 0–100
 * percentage and formats both times into the label. It then turns the thumb's x position into a
 * start margin, kept between the speed control's width and a point 70dp short of the parent's
 * right edge.
 */
package co.prisator.marcopolo.ui.widgets.enthusiast

import android.content.Context
import android.util.AttributeSet
import android.util.Range
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.DetailedVideoScrubberBinding
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.screenLocation
import org.threeten.bp.Duration

class DetailedVideoScrubber @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val _viewBinding = DetailedVideoScrubberBinding.inflate(LayoutInflater.from(context), this, true)

    private val _progressBar get() = _viewBinding.detailedVideoScrubberProgressBar
    private val _timeTextView get() = _viewBinding.detailedVideoScrubberTimeTextView

    fun update(
        progress: Double,
        duration: Duration,
        sliderThumbCenterX: Float,
        parentWidth: Int,
        speedControlWidth: Int
    ) {
        // With a zero duration nothing changes, so the bar and label keep their previous values.
        if (duration.isZero) {
            return
        }

        // The percentage is truncated, so 42.9 shows as 42.
        _progressBar.progress = progress.toInt()

        // Played time is whole seconds of the total times the fraction, truncated. For example,
        // 125 s at 50% gives 62 s.
        val playedDuration = StringUtils.formatToTime(java.time.Duration.ofSeconds((duration.seconds.toDouble() * (progress / 100.0)).toLong()))
        val durationString = StringUtils.formatToTime(java.time.Duration.ofMillis(duration.toMillis()))

        _timeTextView.text = context.getString(R.string.detailed_video_scrubber_time_text, playedDuration, durationString)

        // Subtracting half the label width centres the label on the thumb, and screenLocation[0]
        // is taken off as well.
        val textViewCenterPos = sliderThumbCenterX - _timeTextView.width / 2f - screenLocation[0]
        val playbackRightEdgePos = (parentWidth - _timeTextView.width -
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, resources.displayMetrics)).toInt()
        // Keep the time label between the speed control and the right edge of the playback area
        var desiredTextViewStartPos = speedControlWidth
        // Range throws when its lower bound exceeds its upper, so when the speed control is wider
        // than that bound the margin stays at speedControlWidth. Example: bounds 120..800 turn a
        // centre of 50 into 120 and 900 into 800.
        if (desiredTextViewStartPos < playbackRightEdgePos) {
            desiredTextViewStartPos =
                Range(desiredTextViewStartPos, playbackRightEdgePos).clamp(textViewCenterPos.toInt())
        }

        val layoutParams = _timeTextView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = desiredTextViewStartPos
        _timeTextView.layoutParams = layoutParams
        // No layout is requested while a layout pass is already running.
        if (!_timeTextView.isInLayout) {
            _timeTextView.requestLayout()
        }
    }
}
