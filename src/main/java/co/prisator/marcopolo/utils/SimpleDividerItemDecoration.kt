/*
 * Draws a horizontal divider drawable under each attached RecyclerView child. Each divider spans
 * the list's width inside its left and right padding, and the first attached child can be left
 * without one.
 */
package co.prisator.marcopolo.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R

class SimpleDividerItemDecoration(context: Context, private val _skipHeader: Boolean) : RecyclerView.ItemDecoration() {
    private val _divider: Drawable? = ResourcesCompat.getDrawable(context.resources, R.drawable.recycler_horizontal_divider, null)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // Indexes count attached child views, not adapter positions, so with _skipHeader the first
        // on-screen child gets no divider wherever the list is scrolled.
        for (i in (if (_skipHeader) 1 else 0) until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height; for example, bottom 200, margin 8 and height 2 draw
            // from 208 to 210.
            val top = child.bottom + params.bottomMargin
            val bottom = top + _divider!!.intrinsicHeight

            _divider.setBounds(left, top, right, bottom)
            _divider.draw(c)
        }
    }
}
