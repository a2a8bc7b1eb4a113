/*
 * Shows a GroupieAdapter's items in a RecyclerView nested inside one row of an outer list.
 * createViewHolder does the one-time setup of the inner RecyclerView: the item animator, a padding
 * decoration, drag support for the three drag orientations, and a layout manager chosen by
 * orientation. bind then only attaches the adapter, so a recycled holder keeps its setup and just
 * receives this item's adapter.
 */
package co.prisator.marcopolo.ui.diffable

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ViewRecyclerviewItemBinding
import co.prisator.marcopolo.utils.pass
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.GroupieViewHolder

/**
 * A RecyclerView hosted within a single ViewHolder.
 *
 * @param id id to uniquely distinguish this item.
 * @param _orientation orientation to configure the nested RecyclerView
 * @param _itemPadding item padding to use in the nested RecyclerView
 * @param _itemSize size override percentage to use for child views
 * @param _adapter adapter to bind to the nested RecyclerView
 * @param _moveHandler 'DRAG' Orientations should provide a move handler
 * @param _itemAnimator animator, if any, to use on the nested RecyclerView
 */
internal class NestedRecyclerItem(
    id: Long,
    private val _orientation: Orientation,
    private val _itemPadding: ItemPadding,
    private val _itemSize: ItemSize,
    private val _adapter: GroupieAdapter,
    private val _moveHandler: DiffableBase.MoveHandler? = null,
    private val _itemAnimator: RecyclerView.ItemAnimator?
) : DiffableViewItem<ViewRecyclerviewItemBinding, Long>(id, id, R.layout.view_recyclerview_item, _moveHandler) {

    /**
     * Setup stays in createViewHolder because addItemDecoration appends, so adding the padding
     * decoration here would stack one more decoration on every rebind.
     */
    override fun bind(viewBinding: ViewRecyclerviewItemBinding, position: Int) {
        viewBinding.recyclerView.adapter = _adapter
    }

    override fun initialize(view: View): ViewRecyclerviewItemBinding = ViewRecyclerviewItemBinding.bind(view)

    override fun createViewHolder(itemView: View): GroupieViewHolder<ViewRecyclerviewItemBinding> {
        val viewHolder = super.createViewHolder(itemView)
        val recyclerView = viewHolder.binding.recyclerView

        // Set up item padding
        recyclerView.itemAnimator = _itemAnimator
        // The decoration gets the same orientation, so the first and last items receive the start
        // and end padding along the scroll axis.
        val padding = RecyclerViewItemPadding(_orientation, _itemPadding)
        recyclerView.addItemDecoration(padding)

        setMoveHandler(recyclerView, viewHolder)
        setLayoutManager(recyclerView)

        return viewHolder
    }

    private fun setMoveHandler(
        recyclerView: RecyclerView,
        viewHolder: GroupieViewHolder<ViewRecyclerviewItemBinding>
    ) {
        // Non-drag orientations get no touch helper, so their items cannot be dragged.
        when (_orientation) {
            Orientation.VERTICAL_DRAG,
            Orientation.HORIZONTAL_DRAG,
            Orientation.GRID_DRAG -> {
                // This runs before the drag listener is set, because the listener uses
                // itemTouchHelper to start the drag.
                configureItemTouchHelper(recyclerView)
                setDragStartListener {
                    itemTouchHelper.startDrag(viewHolder)
                }
            }

            else -> pass
        }
    }

    private fun setLayoutManager(recyclerView: RecyclerView) {
        when (_orientation) {
            Orientation.GRID_DRAG,
            Orientation.GRID -> {
                // Grids always use three columns and ignore the item size overrides.
                recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
            }

            Orientation.VERTICAL_DRAG,
            Orientation.VERTICAL -> {
                // checkLayoutParams is overridden so each child's height is set from this layout
                // manager's own height before the usual check runs.
                recyclerView.layoutManager = object : LinearLayoutManager(recyclerView.context) {
                    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                        if (lp != null && _itemSize.heightPercentageOverride > 0f) {
                            // The override acts as a fraction: 0.5 with an 800 px tall list gives
                            // 400 px children. A value of zero or below keeps the child's own
                            // height.
                            lp.height = (height * _itemSize.heightPercentageOverride).toInt()
                        }
                        return super.checkLayoutParams(lp)
                    }
                }
            }

            Orientation.HORIZONTAL_DRAG,
            Orientation.HORIZONTAL -> {
                recyclerView.layoutManager = object : LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false) {
                    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                        if (lp != null && _itemSize.widthPercentageOverride > 0f) {
                            // Same rule on width: 0.25 with a 1000 px wide list gives 250 px
                            // children.
                            lp.width = (width * _itemSize.widthPercentageOverride).toInt()
                        }
                        return super.checkLayoutParams(lp)
                    }
                }
            }
        }
    }
}
