package co.prisator.marcopolo.ui.widgets

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every cell the same padding on its left and right, read from [paddingRes] when the
 * offsets are measured.
 */
class RecyclerViewCellHorizontalPadding(@DimenRes private val paddingRes: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val padding = parent.resources.getDimensionPixelSize(paddingRes)
        outRect.left = padding
        outRect.right = padding
    }
}
