/*
 * Draws a divider drawable on top of a RecyclerView's items, under each attached child except the
 * last. Each divider is inset on the left by a fixed margin plus padding and spans to the right
 * padding.
 */
package co.prisator.marcopolo.utils

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class ListDividerItemDecorator(
    private val _leftMarginPx: Int,
    private val _divider: Drawable
) : RecyclerView.ItemDecoration() {
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + _leftMarginPx
        val right = parent.width - parent.paddingRight
        // With 4 attached children this is 2, so dividers go under children 0, 1 and 2. With 0 or
        // 1 child the range is empty.
        val lastChildIndex = parent.childCount - 2 // No divider below the last child
        for (childIndex in 0..lastChildIndex) {
            val child = parent.getChildAt(childIndex)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts just below the child's bottom margin, and its height is the
            // drawable's intrinsic height.
            val top = child.bottom + params.bottomMargin
            val bottom = top + _divider.intrinsicHeight
            _divider.setBounds(left, top, right, bottom)
            _divider.draw(canvas)
        }
    }
}
