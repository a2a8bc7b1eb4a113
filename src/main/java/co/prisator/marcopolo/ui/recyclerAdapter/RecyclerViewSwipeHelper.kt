/*
 * Drives swipe-to-act on RecyclerView rows: ItemTouchHelper calls back here to decide allowed
 * swipes, to draw a row as it moves and to run the action once a swipe completes. A hint layout is
 * inflated once and drawn by hand onto the canvas in the strip the moving row uncovers. The hint
 * text fades in as the swipe grows. Rows that fail _canSwipeTest get neither the hint nor the
 * default drawing.
 */
package co.prisator.marcopolo.ui.recyclerAdapter

import android.content.Context
import android.graphics.Canvas
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.getColor
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class RecyclerViewSwipeHelper(
        context: Context,
        recyclerView: RecyclerView,
        hintText: String,
        private val _canSwipeTest: (View) -> Boolean,
        private val _onSwipeAction: (View) -> Unit,
        private val _swipeDirs: ((View) -> Int)? = null
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    private val _hintLayout: RelativeLayout
    private val _hintTextField: TextView

    init {
        // The layout is inflated with recyclerView as parent only for its layout params and is not
        // attached, so it never enters the view tree and must be measured and laid out here.
        _hintLayout = LayoutInflater.from(context).inflate(R.layout.recycler_view_swipe_hint, recyclerView, false) as RelativeLayout
        _hintTextField = _hintLayout.findViewById<TextView>(R.id.recycler_view_swipe_hint_text)!!
        _hintTextField.text = hintText
    }

    /**
     * Returning false refuses every move, so rows are never reordered.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        _onSwipeAction(viewHolder.itemView)
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // When the per-view lambda is given, its result replaces the default left and right swipe
        // directions.
        return _swipeDirs?.invoke(viewHolder.itemView) ?: super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // Skipping super for rows that fail the test leaves them undrawn by the default callback,
        // so they do not appear to move.
        if (_canSwipeTest(viewHolder.itemView)) {
            drawSwipeHint(c, recyclerView, viewHolder, dX)
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun onChildDrawOver(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (_canSwipeTest(viewHolder.itemView)) {
            drawSwipeHint(c, recyclerView, viewHolder, dX)
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    private fun drawSwipeHint(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float) {
        var dX = dX
        var layoutUpdated = false
        var clipX = 0f
        val absX = abs(dX)
        // A right swipe uncovers the left edge, so the hint aligns to START and the clip runs from
        // 0 to dX.
        if (dX > 0) {
            if (_hintLayout.gravity != Gravity.START) layoutUpdated = true
            _hintLayout.gravity = Gravity.START
        } else {
            // A left swipe uncovers the right edge. With width 1000 and dX -300, clipX is 700 and
            // dX becomes 300, so the clip spans 700 to 1000. A dX of 0 also lands here and gives
            // an empty clip.
            clipX = recyclerView.width - absX
            if (_hintLayout.gravity != Gravity.END) layoutUpdated = true
            _hintLayout.gravity = Gravity.END
            dX = absX
        }
        // Measuring and layout run only when the gravity flips, because the same hint view is
        // reused across frames.
        if (layoutUpdated) {
            _hintLayout.measure(
                    MeasureSpec.makeMeasureSpec(recyclerView.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(viewHolder.itemView.height, MeasureSpec.EXACTLY)
            )
            _hintLayout.layout(
                    viewHolder.itemView.left,
                    viewHolder.itemView.top,
                    viewHolder.itemView.left + _hintLayout.measuredWidth,
                    viewHolder.itemView.top + _hintLayout.measuredHeight
            )
        }
        // The text stays invisible until the swipe passes the text's width, then reaches full
        // opacity after another quarter of the list width (integer-divided). With width 1000, text
        // width 200 and absX 300, the result is 100 / 250 = 0.4, giving alpha 102.
        val alpha = max(0f, min(1f, (absX - _hintTextField.width) / (recyclerView.width / 4)))
        _hintTextField.setTextColor(ColorUtils.setAlphaComponent(getColor(R.color.flamenco), (alpha * 255f).toInt()))
        // save and restore confine the translate and clip to this hint, leaving the canvas
        // unchanged for the drawing that follows.
        c.save()
        c.translate(viewHolder.itemView.left.toFloat(), viewHolder.itemView.top.toFloat())
        c.clipRect(clipX, 0f, clipX + dX, viewHolder.itemView.height.toFloat())
        _hintLayout.draw(c)
        c.restore()
    }

}
