package co.prisator.marcopolo.ui.diffable

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds padding to all the items on a RecyclerView.
 *
 * @param itemPadding default padding values to use
 * @param itemPaddingDp optional values to use instead, converted from DP to pixels
 */
internal class RecyclerViewItemPadding(
    private val orientation: Orientation,
    private val itemPadding: ItemPadding = ItemPadding(),
    private val itemPaddingDp: ItemPadding? = null
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // When dp values are given, they replace itemPadding entirely and are converted with the
        // view's display metrics on every call.
        val itemPadding = itemPaddingDp?.dpToPixels(view.context.resources.displayMetrics) ?: itemPadding

        // Clears all sides first, so no side keeps a value from a previous call.
        outRect.top = 0
        outRect.bottom = 0
        outRect.left = 0
        outRect.right = 0

        when (orientation) {
            Orientation.VERTICAL_DRAG,
            Orientation.VERTICAL -> {
                outRect.left = itemPadding.left
                outRect.right = itemPadding.right
                outRect.top = itemPadding.top
                outRect.bottom = itemPadding.bottom

                // add some padding to the top/bottom ends if needed
                if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                    // The last item's bottom is always replaced by end, even when end is 0.
                    outRect.bottom = itemPadding.end
                }
                if (parent.getChildAdapterPosition(view) == 0) {
                    // The first item's top uses start. A single-item list gets both start and end.
                    outRect.top = itemPadding.start
                }
            }

            Orientation.HORIZONTAL_DRAG,
            Orientation.HORIZONTAL -> {
                outRect.top = itemPadding.top
                outRect.bottom = itemPadding.bottom
                outRect.left = itemPadding.left
                outRect.right = itemPadding.right

                // add some padding to the left/right ends if needed
                if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                    // The last item's right is always replaced by end, even when end is 0.
                    outRect.right = itemPadding.end
                }
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = itemPadding.start
                }
            }

            Orientation.GRID_DRAG,
            Orientation.GRID -> {
                // Grid cells all get the same padding. Start and end are not used.
                outRect.top = itemPadding.top
                outRect.left = itemPadding.left
                outRect.bottom = itemPadding.bottom
                outRect.right = itemPadding.right
            }
        }
    }
}
