/*
 * Shows conversations from a prepared database query as a vertical list of selectable rows with
 * top and bottom padding. At construction it builds a sectioned adapter holding one query-backed
 * section of FavoritesListCell rows. It also attaches a selection handler to that section and
 * forwards item clicks to the adapter. setQuery fills or replaces the rows, and
 * setInitialSelection marks conversations as selected through the same handler.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.widgets.VerticalRecyclerViewPadding
import com.j256.ormlite.stmt.PreparedQuery
import org.lucasr.twowayview.ItemClickSupport

/**
 * List of conversations with selectable rows, used while editing favorites.
 * Must be hosted by a [FavoritesListActivity].
 */
internal class FavoritesEditListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): RecyclerView(context, attrs) {
    private var _adapter: SectionedRecyclerAdapter? = null
    private var _section: PreparedQueryRecyclerAdapterSection<Conversation, FavoritesListCell>? = null
    private var _itemAnimator: ItemAnimator? = null
    private var _touchHelper: ItemTouchHelper? = null

    /**
     * This is created during init outside edit mode. Assigning a new handler later does not change
     * the one the section already holds.
     */
    var selectionHandler: RecyclerAdapterSelectionHandler<Conversation>? = null

    init {
        // The cast throws ClassCastException if the hosting context is not a
        // FavoritesListActivity.
        val activity = context as FavoritesListActivity
        this.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        val topBottomPadding = this.context.resources.getDimensionPixelSize(R.dimen.favorites_list_topBottom_padding)
        this.addItemDecoration(VerticalRecyclerViewPadding(topBottomPadding))
        // In the layout editor no adapter, section or handler is built, so setQuery returns null
        // and setInitialSelection does nothing.
        if (!this.isInEditMode) {
            _adapter = SectionedRecyclerAdapter(activity).also { adapter ->
                _section = object : PreparedQueryRecyclerAdapterSection<Conversation, FavoritesListCell>(
                    adapter,
                    CommonDaoManager.getInstance().conversationDao
                ) {
                    override fun onCreateView(): FavoritesListCell {
                        return FavoritesListCell(activity, false)
                    }

                    override fun onBindView(view: FavoritesListCell, conversation: Conversation) {
                        view.conversation = conversation
                    }

                    // Each row's id is the conversation's getStableID, so the id follows the
                    // conversation rather than its position.
                    override fun getStableItemId(position: Int): Long {
                        return (getTypedItem(position) as Conversation).getStableID()
                    }
                }
                _touchHelper?.attachToRecyclerView(null)
                // The handler is created before it is given to the section, so the section and
                // setInitialSelection share one instance.
                selectionHandler = RecyclerAdapterSelectionHandler()
                _section?.setSelectionHandler(selectionHandler)
                // A click passes the clicked child and its position to the adapter's
                // deliverClickEvent.
                ItemClickSupport.addTo(this).setOnItemClickListener { _, child, position, _ ->
                    _adapter?.deliverClickEvent(child, position)
                    true
                }
                adapter.addSection(_section!!)
                this.adapter = adapter
            }
        }
        this.itemAnimator?.let {
            _itemAnimator = it
        }
    }

    /**
     * Each conversation is passed to selectItem in list order. Nothing happens while
     * selectionHandler is null.
     */
    fun setInitialSelection(conversations: List<Conversation>) {
        conversations.forEach {
            selectionHandler?.selectItem(it)
        }
    }

    /**
     * Returns null when no section exists; otherwise it returns what the section's setQuery
     * returns.
     */
    internal fun setQuery(query: PreparedQuery<Conversation>): Unit? = _section?.setQuery(query)

}
