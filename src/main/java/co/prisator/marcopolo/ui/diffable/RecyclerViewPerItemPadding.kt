package co.prisator.marcopolo.ui.diffable

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter

/**
 * Adds padding to a RecyclerView by mapping items by groups.
 *
 * Gives restricted, per-item ability to set padding on certain items in a RecyclerView.
 *
 * TODO Attempt to consolidate this class with RecyclerViewItemPadding
 *
 * @param rootAdapter used to lookup group based on position
 */
internal class RecyclerViewPerItemPadding(private val rootAdapter: GroupieAdapter) : RecyclerView.ItemDecoration() {
    /**
     * Keyed by group. Padding applies to every item whose adapter position maps to that group.
     */
    private val items = mutableMapOf<Group, ItemDetails>()

    class ItemDetails(
        val orientation: Orientation,
        val itemPadding: ItemPadding,
        val itemPaddingDp: ItemPadding?
    )

    /**
     * Adds padding to an item, uses same orientation as RecyclerViewItemPadding
     *
     * The 'end' property on the padding may be used to pad the last item in a vertical or horizontal list,
     * similar to RecyclerViewItemPadding.
     *
     * @param group item group to add padding to.
     */
    fun addItem(group: Group, orientation: Orientation, itemPadding: ItemPadding, itemPaddingDp: ItemPadding?) {
        // Adding the same group again replaces its earlier details.
        items[group] = ItemDetails(orientation, itemPadding, itemPaddingDp)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val group = rootAdapter.getGroupAtAdapterPosition(position)
        // RecyclerView passes a zeroed rect, so groups that were never added get no offsets from
        // this decoration.
        val details = items[group] ?: return

        val itemPadding = details.itemPaddingDp?.dpToPixels(view.context.resources.displayMetrics) ?: details.itemPadding
        outRect.top = 0
        outRect.bottom = 0
        outRect.left = 0
        outRect.right = 0

        when (details.orientation) {
            Orientation.VERTICAL_DRAG,
            Orientation.VERTICAL -> {
                outRect.left = itemPadding.left
                outRect.right = itemPadding.right
                outRect.top = itemPadding.top
                outRect.bottom = itemPadding.bottom

                // add some padding to the top/bottom ends if needed
                if (position == state.itemCount - 1 && itemPadding.end != 0) {
                    // Unlike RecyclerViewItemPadding, an end of 0 keeps the regular bottom padding
                    // instead of zeroing it.
                    outRect.bottom = itemPadding.end
                }
                if (position == 0 && itemPadding.start != 0) {
                    // A start of 0 keeps the regular top padding.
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
                if (position == state.itemCount - 1 && itemPadding.end != 0) {
                    // An end of 0 keeps the regular right padding.
                    outRect.right = itemPadding.end
                }
                if (position == 0 && itemPadding.start != 0) {
                    // A start of 0 keeps the regular left padding.
                    outRect.left = itemPadding.start
                }
            }

            Orientation.GRID_DRAG,
            Orientation.GRID -> {
                outRect.top = itemPadding.top
                outRect.left = itemPadding.left
                outRect.bottom = itemPadding.bottom
                outRect.right = itemPadding.right
            }
        }
    }
}
