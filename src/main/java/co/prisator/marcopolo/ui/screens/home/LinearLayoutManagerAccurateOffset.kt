/*
 * A linear layout manager that reports the vertical scroll offset from measured item heights
 * instead of estimating it. After each layout it records the height of every visible child by
 * adapter position. computeVerticalScrollOffset adds the recorded heights of all positions before
 * the first visible child to how far that child is scrolled past the top.
 */
package co.prisator.marcopolo.ui.screens.home

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerAccurateOffset(
    context: Context?
) : LinearLayoutManager(context) {

    // Remembers the height of each laid-out item by adapter position
    private val childSizesMap = mutableMapOf<Int, Int>()

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        for (i in 0 until childCount) {
            getChildAt(i)?.let {
                childSizesMap[getPosition(it)] = it.height
            }
        }
    }

    /**
     * Example: the first child is at position 3 with a y of -40, and the recorded heights are 100,
     * 120 and 80, giving 40 + 300 = 340. Positions never laid out count as 0.
     */
    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) return 0
        getChildAt(0)?.let { firstChild ->
            val firstPosition = getPosition(firstChild)
            var sumOfScrolledItemsHeight = -firstChild.y.toInt()
            for (i in 0 until firstPosition) {
                sumOfScrolledItemsHeight += childSizesMap[i] ?: 0
            }
            return sumOfScrolledItemsHeight
        } ?: return 0
    }
}
