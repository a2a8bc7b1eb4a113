package co.prisator.marcopolo.ui.screens.seconds.recorder.mediaImport

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Given the lack of support for non equal spacing in grid layouts in the RecyclerView.ItemDecoration,
 * we're left with this. The margins on this aren't exactly equal, but they're as close to equal as can be done.
 */
class GridItemDecoration(private val _gridSpacingPx: Int, private val _gridSize: Int) :
    RecyclerView.ItemDecoration() {

    private var _needsLeftSpacing = false

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Cell width when gaps of _gridSpacingPx sit only between columns. For example, with width
        // 1000, spacing 10 and 3 columns: (1000 - 20) / 3 ≈ 326.67.
        val frameWidth =
            (parent.width - _gridSpacingPx.toFloat() * (_gridSize - 1)) / _gridSize

        // Width each cell gives up to the gaps. In the same example, 1000 / 3 - 326 = 333 - 326 =
        // 7 px.
        val padding = parent.width / _gridSize - frameWidth.toInt()
        val itemPosition = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition

        // The first row gets no top gap; every later row is pushed down by the spacing.
        if (itemPosition < _gridSize) {
            outRect.top = 0
        } else {
            outRect.top = _gridSpacingPx
        }

        // Offsets follow from the column alone, so an item re-measured on its own gets the same
        // ones. The second-column item gets left = spacing - padding (10 - 7 = 3 in the example).
        if (itemPosition % _gridSize == 0) {
            outRect.left = 0
            outRect.right = padding
            _needsLeftSpacing = true
        } else if ((itemPosition + 1) % _gridSize == 0) {
            _needsLeftSpacing = false
            outRect.right = 0
            outRect.left = padding
        } else if (itemPosition % _gridSize == 1) {
            _needsLeftSpacing = false
            outRect.left = _gridSpacingPx - padding
            if ((itemPosition + 2) % _gridSize == 0) {
                outRect.right = _gridSpacingPx - padding
            } else {
                outRect.right = _gridSpacingPx / 2
            }
        } else if ((itemPosition + 2) % _gridSize == 0) {
            _needsLeftSpacing = false
            outRect.left = _gridSpacingPx / 2
            outRect.right = _gridSpacingPx - padding
        } else {
            _needsLeftSpacing = false
            outRect.left = _gridSpacingPx / 2
            outRect.right = _gridSpacingPx / 2
        }
        outRect.bottom = 0
    }
}
