/*
 * Fills in and positions the scrubber's time label. From a 0–100 progress and the total duration,
 * it sets the progress bar and writes "elapsed / total" text. It then moves the label's start
 * margin so the label sits centred over the slider thumb, kept between the speed control and a gap
 * at the right edge. Nothing changes when the duration is zero.
 */
package co.prisator.marcopolo.ui.widgets.enthusiast

import android.util.Range
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.DetailedVideoScrubberBinding
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.screenLocation
import java.time.Duration

fun DetailedVideoScrubberBinding.update(
    progress: Double,
    duration: Duration,
    sliderThumbCenterX: Float,
    parentWidth: Int,
    speedControlWidth: Int
) {
    if (!duration.isZero) {
        // Progress bar value
        detailedVideoScrubberProgressBar.progress = progress.toInt()

        // Time text position and formatted value
        val currentTime = Duration.ofSeconds((duration.seconds * (progress / 100)).toLong())
        // Elapsed time is the whole seconds of the duration times progress/100, truncated: 200 s
        // at progress 25.0 gives 50 s.
        detailedVideoScrubberTimeTextView.text = root.context.getString(
            R.string.detailed_video_scrubber_time_text,
            StringUtils.formatToTime(currentTime),
            StringUtils.formatToTime(duration))

        // Centres the label on the thumb's screen x, then subtracts the root's screen x to get an
        // offset inside the root.
        var leftPadding = sliderThumbCenterX - detailedVideoScrubberTimeTextView.width / 2f
        leftPadding -= root.screenLocation[0] // make relative, not absolute coordinate

        val paddingInDp = 70f // Space kept free at the right edge
        val paddingInPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            paddingInDp,
            root.resources.displayMetrics
        )
        // Largest start margin that still leaves the label plus the 70dp gap inside parentWidth.
        val rightPadding =
            (parentWidth - detailedVideoScrubberTimeTextView.width - paddingInPx).toInt()

        // Range needs lower <= upper, so when the speed control is at least as wide as the space,
        // the margin falls back to speedControlWidth. Example: bounds 100..600 turn an offset of
        // 750 into 600 and 40 into 100.
        val marginStart = if (speedControlWidth < rightPadding) {
            Range(speedControlWidth, rightPadding).clamp(leftPadding.toInt())
        } else {
            speedControlWidth
        }

        val layoutParams =
            detailedVideoScrubberTimeTextView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = marginStart
        detailedVideoScrubberTimeTextView.layoutParams = layoutParams
        // Skips the layout request while the label is already being laid out.
        if (!detailedVideoScrubberTimeTextView.isInLayout) {
            detailedVideoScrubberTimeTextView.requestLayout()
        }
    }
}
