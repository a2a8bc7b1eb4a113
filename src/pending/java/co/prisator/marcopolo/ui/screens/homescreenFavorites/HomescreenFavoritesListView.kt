/*
 * A horizontal RecyclerView of favorite conversations read from the database, followed by one
 * fixed "add favorite" cell. The init block sets up the layout manager, the edge padding and a
 * sectioned adapter with two sections in order: a section backed by a conversation query, then a
 * section holding the single add view. Nothing is listed until setQuery supplies a query. The
 * listener hears whether any favorites loaded once the cursor arrives, and hears clicks on the add
 * cell. The context must be a BaseActionBarActivity.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.widgets.HorizontalRecyclerViewPadding
import com.j256.ormlite.stmt.PreparedQuery
import android.view.View

class HomescreenFavoritesListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {
    /**
     * Callbacks to the host: a click on the add cell, and the result of each favorites load.
     */
    interface AddFavoriteListener {
        fun onAddFavoriteClicked()
        fun onFavoritesLoaded(hasFavorites: Boolean)
    }

    var addFavoriteListener: AddFavoriteListener? = null
    private var _adapter: SectionedRecyclerAdapter? = null
    private var _favoriteSection: PreparedQueryRecyclerAdapterSection<Conversation, HomescreenFavoritesCell>? = null
    private var _addFavoriteSection: ViewRecyclerAdapterSection? = null

    init {
        // The cast throws if the view is inflated with any other context, such as a wrapper.
        val activity = getContext() as BaseActionBarActivity
        layoutManager = LinearLayoutManager(activity, HORIZONTAL, false)
        // A null animator turns off the default animations for added, removed and changed items.
        setItemAnimator(null)
        val itemPadding = resources.getDimensionPixelSize(R.dimen.homescreen_favorites_list_startEnd_padding)
        addItemDecoration(HorizontalRecyclerViewPadding(itemPadding))
        _adapter = SectionedRecyclerAdapter(activity)
        val dao = CommonDaoManager.getInstance().conversationDao
        _favoriteSection = object : PreparedQueryRecyclerAdapterSection<Conversation, HomescreenFavoritesCell>(_adapter!!, dao) {
            override fun onCursorLoaded() {
                super.onCursorLoaded()
                // itemCount is this section's row count, so an empty query result reports false
                // even though the add cell is still shown.
                addFavoriteListener?.onFavoritesLoaded(itemCount != 0)
            }

            override fun onCreateView(): HomescreenFavoritesCell {
                return HomescreenFavoritesCell(context)
            }

            override fun onBindView(view: HomescreenFavoritesCell?, obj: Conversation?) {
                if (obj != null && view != null) {
                    view.configure(obj)
                }
            }

            // Item ids come from each conversation's getStableID rather than from its position.
            override fun getStableItemId(position: Int): Long {
                val conversation = getTypedItem(position) as Conversation
                return conversation.getStableID()
            }
        }
        _addFavoriteSection = ViewRecyclerAdapterSection(_adapter!!, object : RecyclerAdapterSection.HeaderFactory() {
            override fun onCreateHeaderView(): View {
                val view = HomescreenEditFavoritesCell(context)
                // addFavoriteListener is read when the click happens, so a listener set after
                // construction still gets clicks.
                view.clickableView.setOnClickListener {
                    addFavoriteListener?.onAddFavoriteClicked()
                }
                return view
            }
        })
        // Sections are added in this order, so favorites come before the add cell.
        _adapter?.addSection(_favoriteSection)
        _adapter?.addSection(_addFavoriteSection)
        setAdapter(_adapter)
    }

    fun setQuery(query: PreparedQuery<Conversation>?) {
        // The query, which may be null, is handed to the favorites section, whose cursor load then
        // reaches onCursorLoaded above.
        _favoriteSection?.setQuerySynchronous(query)
    }

    fun scrollToStart() {
        // The count covers all sections, including the add cell, so it is zero only when the
        // adapter has no rows at all.
        if ((adapter?.itemCount ?: 0) > 0) {
            scrollToPosition(0)
        }
    }
}
