/*
 * Groupie item base that is keyed by modelId, holds a mutable model, and reports content changes
 * by comparing models, so diffing can tell moved rows from changed rows. Subclasses build the view
 * binding in initialize, and the base records the root view just before that.
 * configureItemTouchHelper attaches a long-press drag helper to a RecyclerView. Each accepted drag
 * step goes to the optional move handler and then to the adapter as an item move. unbind clears
 * disposeBag before Groupie's own unbind runs.
 */
package co.prisator.marcopolo.ui.diffable

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import co.prisator.marcopolo.utils.DisposeBag
import co.prisator.marcopolo.utils.pass
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

/**
 *  A basic DiffableViewItem component.
 */
abstract class DiffableViewItem<ItemViewBinding : ViewBinding, Model>(
    private val modelId: Long,
    var model: Model?,
    private val layoutRes: Int,
    private val moveHandler: DiffableBase.MoveHandler? = null
) :
    BindableItem<ItemViewBinding>(modelId) {

    /**
     * Assigned only by configureItemTouchHelper, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemTouchHelper: ItemTouchHelper
    val disposeBag = DisposeBag()
    abstract fun initialize(view: View): ItemViewBinding

    /**
     * root is set before the subclass builds its binding, so root is non-null whenever a binding
     * exists.
     */
    override fun initializeViewBinding(view: View): ItemViewBinding {
        root = view
        return initialize(view)
    }

    override fun getLayout(): Int {
        return layoutRes
    }

    var root: View? = null
        private set

    /**
     * An item of any other class never has the same content; otherwise the result is the model's
     * equals, so two null models count as equal.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return if (other !is DiffableViewItem<*, *>) false else {
            model == other.model
        }
    }

    fun setDragStartListener(listener: () -> Unit) {
        pass
    }

    fun configureItemTouchHelper(recyclerView: RecyclerView) {
        // implement callbacks to sort
        val itemTouchHelperCallback = object : ItemTouchHelper.Callback() {

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Dragging is allowed in all four directions, while swipe flags of 0 turn swiping
                // off.
                val dragFlags =
                    ItemTouchHelper.START.or(ItemTouchHelper.END)
                        .or(ItemTouchHelper.DOWN).or(ItemTouchHelper.UP)
                val swipeFlags = 0
                return makeMovementFlags(dragFlags, swipeFlags)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Equal positions return false, so no move is reported. Otherwise the handler
                // hears of the move first, then the adapter animates it, and true tells
                // ItemTouchHelper that the move happened.
                if (viewHolder.adapterPosition != target.adapterPosition) {
                    moveHandler?.move(viewHolder.adapterPosition, target.adapterPosition)
                    recyclerView.adapter?.notifyItemMoved(
                        viewHolder.adapterPosition,
                        target.adapterPosition
                    )
                    return true
                }
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                pass
            }

            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                pass
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                when (actionState) {
                    ItemTouchHelper.ACTION_STATE_IDLE -> {
                        pass
                    }
                    ItemTouchHelper.ACTION_STATE_DRAG -> {
                        pass
                    }
                }
            }

            // Returning true lets a long press start a drag without a separate handle.
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }
        }

        itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * The bag is cleared while the view holder is still bound, before Groupie releases it.
     */
    override fun unbind(viewHolder: GroupieViewHolder<ItemViewBinding>) {
        disposeBag.clear()
        super.unbind(viewHolder)
    }

    fun updateModel(model: Any?) {
        // Generic types are erased, so this cast does not check Model; a value of the wrong type
        // fails only later, where the model is used.
        @Suppress("UNCHECKED_CAST")
        this.model = model as Model?
    }
}
