package co.prisator.marcopolo.ui.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds topBottomPadding (px) above the first item and below the last item of a vertical list, so
 * the list scrolls with space at both ends while its own padding stays zero.
 */
class VerticalRecyclerViewPadding(private val topBottomPadding: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        if (position == 0) {
            outRect.top = topBottomPadding
        }
        if (position == state.itemCount - 1) {
            outRect.bottom = topBottomPadding
        }
    }
}
