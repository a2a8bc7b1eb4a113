/*
 * Keeps a progress bar layout in step with a VideoProgressBarViewModel: a change to current time
 * or duration reformats its label and resizes the elapsed and remaining weights. With a controller
 * that supports scrubbing, a horizontal drag that starts near the thumb writes new current times
 * to the controller's view model and raises its isScrubbing flag. The display reads viewModel but
 * scrubbing writes controller.viewModel, so the bar follows a drag only if those two are linked.
 */
package co.prisator.marcopolo.ui.widgets

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.utils.StringUtils
import java.time.Duration
import kotlin.math.max
import kotlin.math.min

class VideoProgressBarView(
    private val view: View,
    private val controller: VideoProgressBarController?,
    private val viewModel: VideoProgressBarViewModel
) {
    /**
     * Children are found by id on first use, and a missing id or a view of another type throws at
     * that point.
     */
    private val currentText by lazy { view.findViewById<View>(R.id.message_activity_video_progress_bar_current_text) as TextView }
    private val durationText by lazy { view.findViewById<View>(R.id.message_activity_video_progress_bar_duration_text) as TextView }
    private val leftWeight by lazy { view.findViewById<View>(R.id.message_activity_video_progress_bar_weight_left)!! }
    private val rightWeight by lazy { view.findViewById<View>(R.id.message_activity_video_progress_bar_weight_right)!! }
    private val thumbView by lazy { view.findViewById<View>(R.id.message_activity_video_progress_bar_thumb) as ImageView }
    private val scrubberLayout by lazy { view.findViewById<View>(R.id.message_activity_video_progress_bar_scrub_layout) as LinearLayout }
    /**
     * Both stay null unless a drag began on the thumb. They are set together on ACTION_DOWN and
     * cleared together on ACTION_UP or ACTION_CANCEL.
     */
    private var scrubStartX: Float? = null
    private var scrubStartPositionRatio: Float? = null

    private val viewObservable = ViewObservable(view)

    init {
        // Styling is applied once here, so later changes to these view model fields are not shown.
        viewModel.elaspedColor?.let { leftWeight.setBackgroundColor(it) }
        viewModel.thumbResourceId?.let { thumbView.setImageResource(it) }
        // Both bindings end in updateProgress, so the weights follow whichever value changed last.
        viewObservable.bind(viewModel.currentTimeMillis) {
            currentText.text = StringUtils.formatToTime(Duration.ofMillis(viewModel.currentTimeMillis.get()))
            updateProgress()
        }

        viewObservable.bind(viewModel.durationMillis) {
            durationText.text = StringUtils.formatToTime(Duration.ofMillis(viewModel.durationMillis.get()))
            updateProgress()
        }

        if (controller?.isScrubSupported == true) {
            scrubberLayout.setOnTouchListener { _, event -> event?.let { onScrubberLayoutTouch(it) } ?: false }
        }
    }

    /**
     * Handle touch input for the scrub layout. Touches will only result in actual scrubbing when the touch event began
     * within the thumb view.
     *
     * @param event MotionEvent to be handled
     * @return whether the event should be consumed
     */
    private fun onScrubberLayoutTouch(event: MotionEvent): Boolean {
        controller?.let {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    Rect().apply {
                        thumbView.getHitRect(this)
                        // Only the x axis is tested: a down within half of min_button_size on
                        // either side of the thumb's centre starts a drag. For example, a centre
                        // of 200 with a 48 px size accepts x from 176 to 224.
                        val halfTapRegion =
                            view.context.resources.getDimensionPixelSize(R.dimen.min_button_size) / 2
                        if (event.x >= centerX() - halfTapRegion && event.x <= centerX() + halfTapRegion) {
                            scrubStartX = event.x
                            scrubStartPositionRatio =
                                viewModel.currentTimeMillis.get().toFloat() / viewModel.durationMillis.get().toFloat()
                            // Consuming the down event is what lets the following move and up
                            // events reach this listener.
                            return true
                        }
                    }
                }
                else -> {
                    // Every other action, including move, up and cancel, counts as a drag step,
                    // but only after a down on the thumb.
                    scrubStartX?.let { startTouchX ->
                        val touchXDelta = event.x - startTouchX
                        val touchRatio = touchXDelta / scrubberLayout.width
                        // Example: with a width of 400 px and a start ratio of 0.25, moving 100 px
                        // right gives 0.5, and moving 200 px left clamps to 0.
                        val scrubRatio = max(
                            0f,
                            min(1f, scrubStartPositionRatio!! + touchRatio)
                        )
                        if (controller.isScrubSupported) {
                            // A tap on the thumb without movement still passes here on up, briefly
                            // raising isScrubbing.
                            if (!controller.viewModel.isScrubbing.get()) {
                                controller.viewModel.isScrubbing.set(true)
                            }
                            controller.viewModel.currentTimeMillis.set((controller.viewModel.durationMillis.get().toFloat() * scrubRatio).toLong())
                        }
                        // The closing event has already written its position, so the point where
                        // the finger lifts becomes the final time.
                        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                            if (controller.isScrubSupported) {
                                controller.viewModel.isScrubbing.set(false)
                            }
                            scrubStartX = null
                            scrubStartPositionRatio = null
                        }
                        return true
                    }
                }
            }
        }
        // Reached with no controller, a down away from the thumb, or a step with no drag in
        // progress.
        return false
    }

    fun updateProgress() {
        // A zero or negative duration leaves the weights unchanged and avoids a division by zero.
        if (viewModel.durationMillis.get() <= 0) {
            return
        }

        // The two weights sum to 1; for example, 15000 of 60000 ms gives 0.25 left and 0.75 right.
        val progress = viewModel.currentTimeMillis.get().toFloat() / viewModel.durationMillis.get().toFloat()
        leftWeight.layoutParams.let {
            // If the parent is not a LinearLayout, the weight is skipped without error.
            val lp = it as? LinearLayout.LayoutParams
            if (lp != null) {
                lp.weight = progress
                leftWeight.layoutParams = lp
            }
        }

        rightWeight.layoutParams.let {
            val lp = it as? LinearLayout.LayoutParams
            if (lp != null) {
                lp.weight = 1 - progress
                rightWeight.layoutParams = lp
            }
        }
    }
}
