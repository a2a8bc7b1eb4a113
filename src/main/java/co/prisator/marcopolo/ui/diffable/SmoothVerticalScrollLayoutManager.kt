/*
 * Vertical LinearLayoutManager whose smooth scrolls align the target item with the top and run
 * slower than the default. Vertical scrolling can also be switched off through canScroll.
 */
package co.prisator.marcopolo.ui.diffable

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R

internal class SmoothVerticalScrollLayoutManager(
        private val _context: Context
) : LinearLayoutManager(_context, VERTICAL, false) {

    /**
     * When false, canScrollVertically reports false, so RecyclerView treats the list as not
     * vertically scrollable.
     */
    var canScroll = true

    /**
     * Each call builds a new scroller that carries this call's target position.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller: RecyclerView.SmoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    override fun canScrollVertically(): Boolean {
        return canScroll
    }

    inner class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        /**
         * The scroll time is at least 750 / (rows * 3), where rows = dx / row height, counted as at least 1. For example,
         * a 2-row scroll takes at least 125 ms, so short scrolls are not near-instant.
         */
        override fun calculateTimeForScrolling(dx: Int): Int =
                maxOf(
                        super.calculateTimeForScrolling(dx),
                        (750 / ((dx.toFloat() / _context.resources.getDimensionPixelSize(R.dimen.about_row_height)).coerceAtLeast(1f) * 3)).toInt()
                )

        /**
         * Tripling the time per pixel makes smooth scrolls three times slower than the default.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                (super.calculateSpeedPerPixel(displayMetrics)) * 3

        /**
         * SNAP_TO_START aligns the target item's top edge with the top of the list.
         */
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }
}
