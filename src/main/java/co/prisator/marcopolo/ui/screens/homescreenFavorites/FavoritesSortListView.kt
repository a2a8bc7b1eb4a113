/*
 * Shows the favorite conversations returned by a prepared query as a vertical list and lets the
 * user reorder them by dragging a row's sort handle. Touching a handle starts an ItemTouchHelper
 * drag. Each onMove step moves the row on screen and records where the drag began and the latest
 * target. When the row is dropped, clearView stores the new index through moveFavoriteToIndex and
 * then reruns the last query given to setQuery. The section and the touch helper exist only
 * outside the layout editor.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.widgets.VerticalRecyclerViewPadding
import com.j256.ormlite.stmt.PreparedQuery

/**
 * The current favorites in their order; dragging a row by its handle moves that favorite to the
 * row it is dropped on. Must be hosted by a [FavoritesListActivity].
 */
internal class FavoritesSortListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    /**
     * Null in the layout editor; otherwise the adapter's only section, filled by the query given
     * to setQuery.
     */
    private var _section: PreparedQueryRecyclerAdapterSection<Conversation, FavoritesListCell>? = null
    private var _touchHelper: ItemTouchHelper? = null
    /**
     * The last query passed to setQuery, kept so the list can be queried again after a drop.
     */
    private var _query: PreparedQuery<Conversation>? = null

    /** Row being dragged, and where it started and currently sits. */
    private var _dragged: Conversation? = null
    /**
     * Taken on the first onMove of a drag; NO_POSITION between drags.
     */
    private var _dragFrom = RecyclerView.NO_POSITION
    /**
     * Latest target position. A drop back on _dragFrom counts as no move.
     */
    private var _dragTo = RecyclerView.NO_POSITION

    init {
        // The cast throws ClassCastException for any other context, which is why a
        // FavoritesListActivity must host the view.
        val activity = context as FavoritesListActivity
        this.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        val topBottomPadding = this.context.resources.getDimensionPixelSize(R.dimen.favorites_list_topBottom_padding)
        this.addItemDecoration(VerticalRecyclerViewPadding(topBottomPadding))
        // In the layout editor only the layout manager and padding are set up, with no adapter,
        // section or dragging.
        if (!this.isInEditMode) {
            val adapter = SectionedRecyclerAdapter(activity)
            // Swipe flags are 0, so rows can be dragged up and down but never swiped away.
            val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
                // Drags start only from the sort handle's touch listener in onBindView, never from
                // a long press.
                override fun isLongPressDragEnabled(): Boolean = false

                // Called for each row the dragged item passes. E.g. dragging row 2 down past rows
                // 3 and 4 gives from=2,to=3 and then from=3,to=4, which leaves _dragFrom at 2 and
                // _dragTo at 4.
                override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
                    val from = viewHolder.bindingAdapterPosition
                    val to = target.bindingAdapterPosition
                    // Rows being rebound or removed have no position, and refusing the move keeps
                    // the recorded positions valid.
                    if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
                    if (_dragged == null) {
                        // Stays null if the row view is not a FavoritesListCell, and then the drop
                        // stores nothing.
                        _dragged = (viewHolder.itemView as? FavoritesListCell)?.conversation
                        _dragFrom = from
                    }
                    _dragTo = to
                    adapter.notifyItemMoved(from, to)
                    return true
                }

                override fun onSwiped(viewHolder: ViewHolder, direction: Int) = Unit

                // The drag state is read and then reset before the asynchronous save, so the next
                // drag starts clean even while the save is pending.
                override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
                    super.clearView(recyclerView, viewHolder)
                    val dragged = _dragged
                    val to = _dragTo
                    // Dropping a row where it started, e.g. from 2 to 4 and back to 2, saves
                    // nothing.
                    val moved = to != _dragFrom
                    _dragged = null
                    _dragFrom = RecyclerView.NO_POSITION
                    _dragTo = RecyclerView.NO_POSITION
                    if (dragged != null && moved && to != RecyclerView.NO_POSITION) {
                        // The query is run again once the new order is stored.
                        dragged.moveFavoriteToIndex(to).completeOnMain { _section?.setQuery(_query) }
                    }
                }
            })
            _touchHelper = touchHelper
            _section = object : PreparedQueryRecyclerAdapterSection<Conversation, FavoritesListCell>(
                adapter,
                CommonDaoManager.getInstance().conversationDao
            ) {
                override fun onCreateView(): FavoritesListCell {
                    return FavoritesListCell(activity, true)
                }

                override fun onBindView(view: FavoritesListCell, conversation: Conversation) {
                    view.conversation = conversation
                    // The listener is replaced on every bind, so a recycled cell always drags the
                    // row it now shows.
                    view.sortHandle.setOnTouchListener { _, event ->
                        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                            findContainingViewHolder(view)?.let { touchHelper.startDrag(it) }
                        }
                        // Returning false leaves the event unconsumed, so the handle's own touch
                        // handling still runs.
                        false
                    }
                }

                override fun getStableItemId(position: Int): Long {
                    // The id comes from the conversation, not the position, so it stays with a row
                    // when the row moves.
                    return (getTypedItem(position) as Conversation).getStableID()
                }
            }
            // _section was assigned just above, so the !! cannot fail.
            adapter.addSection(_section!!)
            this.adapter = adapter
            touchHelper.attachToRecyclerView(this)
        }
    }

    /**
     * Returns null when there is no section, as in the layout editor. The query is stored either
     * way, so it can be rerun after a drop.
     */
    internal fun setQuery(query: PreparedQuery<Conversation>): Unit? {
        _query = query
        return _section?.setQuery(query)
    }
}
