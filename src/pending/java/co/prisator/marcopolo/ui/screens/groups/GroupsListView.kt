/*
 * Displays group conversations in a RecyclerView through a SectionedRecyclerAdapter with two
 * sections: a header cell that starts group creation, and GroupsTabGroupCell rows backed by the
 * conversation DAO. The constructor builds both sections and registers them, routes item clicks
 * and long clicks to the adapter, and then attaches it. Callers supply the rows with
 * setGroupsQuery and the listener with setClickListener. Both the header and each bound cell read
 * _clickListener only when tapped or bound, so set it before rows appear.
 */
package co.prisator.marcopolo.ui.screens.groups

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.friends.HeaderActionCell
import com.j256.ormlite.stmt.PreparedQuery
import l.b.a.b_2

class GroupsListView: RecyclerView {

    private var _adapter: SectionedRecyclerAdapter? = null
    private var _createGroupSection: ViewRecyclerAdapterSection? = null
    private var _groupsSection: PreparedQueryRecyclerAdapterSection<Conversation, GroupsTabGroupCell>? = null
    private var _clickListener: GroupsListView.ClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // In the layout editor preview there is no activity or database. Every field stays null,
        // no adapter is attached, and the later setters do nothing.
        if (isInEditMode) {
            _createGroupSection = null
            _adapter = null
            _groupsSection = null
        } else {
            // The view only works inside a BaseActionBarActivity; any other context makes this
            // cast throw.
            val activity = context as BaseActionBarActivity
            layoutManager = LinearLayoutManager(activity, VERTICAL, false)

            _adapter = SectionedRecyclerAdapter(activity)

            val commonDaoManager = CommonDaoManager.getInstance()
            val conversationDao = commonDaoManager.conversationDao
            // add new Group
            _createGroupSection = ViewRecyclerAdapterSection(_adapter, object : RecyclerAdapterSection.HeaderFactory() {
                override fun onCreateHeaderView(): View {
                    val headerView = HeaderActionCell(activity, activity.getString(R.string.add_friends_create_group), R.drawable.add_friends_create_group)
                    headerView.setOnClickListener(object: View.OnClickListener {
                        override fun onClick(v: View) {
                            // Taps are ignored until setClickListener is called. After that, the
                            // listener must be a GroupsFragmentOnCreateView1, whose fragment
                            // receives the create-group request, or the cast throws.
                            if (_clickListener != null) {
                                GroupsFragment.handleCreateGroup((_clickListener as GroupsFragmentOnCreateView.Companion.GroupsFragmentOnCreateView1).fragment)
                            }
                        }
                    })
                    return headerView
                }
            })

            _groupsSection = object : PreparedQueryRecyclerAdapterSection<Conversation, GroupsTabGroupCell>(_adapter, R.layout.groups_tab_group_header_cell, conversationDao) {
                override fun onCreateView(): View {
                    return GroupsTabGroupCell(activity)
                }

                // Runs for each bound row. The listener is copied into the cell at bind time, so
                // cells bound before setClickListener keep the old value until they are rebound.
                override fun onBindView(itemView: View, item: Any) {
                    val cell = itemView as GroupsTabGroupCell
                    val conversation = item as Conversation
                    PlatformUtils.AssertMainThread()
                    cell.setConversation(conversation)
                    cell.setClickListener(_clickListener)
                    cell.isClickable = true
                }
            }

            if (_adapter != null) {
                // Both sections are registered before setActive attaches the adapter to the view.
                _adapter!!.addSection(_createGroupSection)
                _adapter!!.addSection(_groupsSection)
            }

            val listener = b_2.a(this)
            listener.c = ItemPressListener

            // Clicks and long clicks are forwarded to the adapter with their position. Both
            // handlers always return true.
            listener.d = object : b_2.a_2 {
                override fun onItemClick(parent: RecyclerView, view: View, position: Int, id: Long): Boolean {
                    if (_adapter != null) {
                        _adapter!!.deliverClickEvent(view, position)
                    }
                    return true
                }
            }

            listener.a(object : b_2.b_3 {
                override fun onItemLongClick(parent: RecyclerView, view: View, position: Int, id: Long): Boolean {
                    if (_adapter != null) {
                        _adapter!!.deliverLongClickEvent(view, position)
                    }
                    return true
                }
            });

            setActive(true)
        }
    }

    constructor(context: Context) : this(context, null)

    /**
     * Attaching works by assigning or clearing the RecyclerView adapter. Passing false detaches
     * the list but keeps _adapter for reuse.
     */
    private fun setActive(active: Boolean) {
        adapter = if (active)
            _adapter
        else
            null
    }

    internal fun setClickListener(clickListener: GroupsListView.ClickListener) {
        PlatformUtils.AssertMainThread()
        _clickListener = clickListener
    }

    /**
     * Set the query for the [Conversation] to display
     */
    internal fun setGroupsQuery(groupsQuery: PreparedQuery<Conversation>) {
        // Does nothing in edit mode. Otherwise the query is handed to the groups section's loader.
        if (_groupsSection != null) {
            _groupsSection!!._loader.setQuery(groupsQuery)
        }
    }

    /**
     * Has no members. The header click code casts it to a concrete type to reach its fragment.
     */
    interface ClickListener {}
}

/**
 * Answers every item press with true and does nothing else.
 */
private object ItemPressListener : b_2.c_2 {
    override fun onItemPress(parent: RecyclerView, view: View, position: Int, id: Long): Boolean {
        return true
    }
}
