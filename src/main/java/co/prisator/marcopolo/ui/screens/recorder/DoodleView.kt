package co.prisator.marcopolo.ui.screens.recorder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import co.prisator.common.rx.ViewObservable
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteViewModel
import kotlin.math.abs

private const val POINT_EPSILON = 0.1f // used to accommodate "drawing" single points on touch
private const val MIN_LINE_DELTA = 10f
private const val LINE_WIDTH = 10f

@ColorInt
private const val DRAW_COLOR = Color.WHITE

class DoodleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    // Drawing state, kept apart from the View's own enabled flag
    private var doodleEnabled = false

    private var xPrevious = 0f
    private var yPrevious = 0f

    private val paint = Paint()
    private val doodles = ArrayList<PaletteDoodle>()
    private var currentColor = DRAW_COLOR

    private var viewModel: PaletteViewModel? = null
    private val observable = ViewObservable(this)

    private var doodleChangedListener: OnDoodleChangedListener? = null

    init {
        paint.apply {
            color = DRAW_COLOR
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = LINE_WIDTH
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // isEnabled() reads doodleEnabled, so touches pass through while drawing is off. UP and
        // CANCEL are consumed but add nothing.
        if (!isEnabled) return false

        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchStart(x, y)
            MotionEvent.ACTION_MOVE -> touchMove(x, y)
        }

        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for ((color, path) in doodles) {
            // One Paint is shared, so its color is reset for each stroke.
            paint.color = color
            canvas.drawPath(path, paint)
        }
    }

    @MainThread
    fun setOnDoodleChangedListener(listener: OnDoodleChangedListener?) {
        PlatformUtils.AssertMainThread()
        doodleChangedListener = listener
    }

    override fun setEnabled(enabled: Boolean) {
        // Enabling always shows the view. Disabling keeps an existing drawing visible, otherwise
        // it clears and hides. With no view model, hasDoodle() is false, so disabling always
        // clears.
        when {
            enabled -> visibility = View.VISIBLE
            !hasDoodle() -> {
                clearCanvas()
                visibility = View.INVISIBLE
            }
        }
        doodleEnabled = enabled
    }

    /**
     * Removes only the most recent stroke. On an empty list nothing changes and the listener is
     * not notified.
     */
    private fun undoLast() {
        if (doodles.isNotEmpty()) {
            doodles.removeAt(doodles.size - 1)
            pathChanged()
        }
    }

    private fun clearCanvas() {
        doodles.forEach { it.reset() }
        doodles.clear()
        pathChanged()
        // After this, hasDoodle() is false, so a later setEnabled(false) hides the view.
        setHasDoodle(false)
    }

    override fun isEnabled(): Boolean {
        return doodleEnabled
    }

    private fun touchStart(x: Float, y: Float) {
        setHasDoodle(true)
        val path = Path()

        // We're going to set up a doodle from the previously assigned color,
        // and the newly calculated Path.
        // We need to offset the path slightly, because _if_ we subsequently
        // call this "start" function without a corresponding "move" function,
        // we won't draw anything to the screen. So, we're simply adding
        // a "make believe" offset point here, which will ensure that
        // some kind of drawing will always happen.
        path.moveTo(x, y)
        // With round caps and width 10, a tap at (50, 50) draws a dot about 10 px across.
        path.lineTo(x + POINT_EPSILON, y + POINT_EPSILON)
        val doodle = PaletteDoodle(currentColor, path)

        doodles.add(doodle)
        pathChanged()

        xPrevious = x
        yPrevious = y
    }

    private fun touchMove(x: Float, y: Float) {
        // The previous point moves only when a segment is added, so slow moves from (0, 0) to
        // (4, 6) to (8, 12) add a segment at (8, 12), once the 10 px threshold is reached.
        val dx = abs(x - xPrevious)
        val dy = abs(y - yPrevious)
        if (dx >= MIN_LINE_DELTA || dy >= MIN_LINE_DELTA) {
            // The list can be empty if a clear or undo lands mid-gesture.
            if (doodles.isNotEmpty()) doodles[doodles.size - 1].path.lineTo(x, y)
            xPrevious = x
            yPrevious = y
        }
        pathChanged()
    }

    @MainThread
    private fun pathChanged() {
        PlatformUtils.AssertMainThread()
        invalidate()

        doodleChangedListener?.onDoodleChanged()
    }

    private fun hasDoodle(): Boolean {
        return viewModel?.hasDoodle?.get() ?: false
    }

    private fun setHasDoodle(hasDoodle: Boolean) {
        viewModel?.hasDoodle?.set(hasDoodle)
    }

    interface OnDoodleChangedListener {
        fun onDoodleChanged()
    }

    fun setPaletteViewModel(paletteViewModel: PaletteViewModel) {
        viewModel = paletteViewModel

        // Each true value is a one-shot request. The flag is set back to false after it is
        // handled.
        observable.bind(paletteViewModel.doodleNeedsClear) {
            if (it) {
                clearCanvas()
                viewModel!!.doodleNeedsClear.set(false)
            }
        }

        observable.bind(viewModel!!.doodleNeedsUndo) {
            if (it) {
                undoLast()
                viewModel!!.doodleNeedsUndo.set(false)
            }
        }

        observable.bind(viewModel!!.doodleColor) {
            // colorValue is a color resource id. The new color applies only to strokes started
            // afterward.
            currentColor = ContextCompat.getColor(context, it.colorValue)
        }
    }
}
