/*
 * A vertical RecyclerView of users split into two sections of one sectioned adapter: a suggested
 * section backed by an in-memory array, and an all-contacts section backed by an ORMLite prepared
 * query on the user DAO. Both sections share one selection handler, so a user's selected state is
 * the same wherever the user appears. Callers attach the adapter through configureAdapter and
 * supply rows through setAllContactsQuery. Clicks go from ItemClickSupport to the adapter's
 * deliverClickEvent and then to the owning section's onRowClicked, which reports to the listener
 * only if the clicked user is already selected. In edit mode nothing is initialised, so the
 * lateinit members throw if used.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter

import com.j256.ormlite.stmt.PreparedQuery

import org.lucasr.twowayview.ItemClickSupport

/**
 * The context must be an AppCompatActivity, because init casts it to one.
 */
class FuxMultiSelectList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private lateinit var _adapter: SectionedRecyclerAdapter
    private lateinit var _selectionHandler: RecyclerAdapterSelectionHandler<User>

    lateinit var headerText: TextView

    private lateinit var _suggestedSection: ArrayRecyclerAdapterSection<User, FuxMultiSelectCell>
    private lateinit var _allContactsSection: PreparedQueryRecyclerAdapterSection<User, FuxMultiSelectCell>

    /**
     * While this is null, row clicks do nothing.
     */
    private var _clickListener: FuxMultiSelectView.UserClickListener? = null

    internal fun setClickListener(listener: FuxMultiSelectView.UserClickListener) {
        PlatformUtils.AssertMainThread()
        _clickListener = listener
    }

    /**
     * The adapter built in init is not attached until this is called.
     */
    internal fun configureAdapter() {
        adapter = _adapter
    }

    internal fun setSuggestedVisible(visible: Boolean) {
        _suggestedSection.setSectionVisible(visible)
    }

    /**
     * Because the handler is shared, this set holds selections made in both sections.
     */
    fun getSelected(): Set<User> = _selectionHandler.selected

    internal fun setHeadersVisible(visible: Boolean) {
        _suggestedSection.setHeaderVisible(visible)
        _allContactsSection.setHeaderVisible(visible)
    }

    /**
     * When called twice for the same user, the first call adds the user to the suggested section
     * and selects them, and the second call removes and deselects them. Through the shared
     * handler, the second call also clears that user's checkbox in the all-contacts section.
     */
    internal fun toggleSuggestedUser(user: User) {
        if (_suggestedSection.containsItem(user)) {
            _suggestedSection.removeItem(user)
            _selectionHandler.deselectItem(user)
        }
        else {
            _suggestedSection.addItem(user)
            _selectionHandler.selectItem(user)
        }
    }

    internal fun setAllContactsQuery(query: PreparedQuery<User>?) {
        _allContactsSection.setQuery(query)
    }

    init {
        // This skips all setup in layout-editor previews, where there is no activity or database.
        if (!isInEditMode) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val _activity = context as AppCompatActivity
            layoutManager = LinearLayoutManager(_activity, LinearLayoutManager.VERTICAL, false)
            _adapter = SectionedRecyclerAdapter(_activity)
            _selectionHandler = RecyclerAdapterSelectionHandler<User>()
            // Any single selection change redraws the whole adapter, so checkboxes in both
            // sections are rebound.
            _selectionHandler.setSelectionListener(object : RecyclerAdapterSelectionHandler.SelectionListener<User> {
                override fun onItemSelectionChange(user: User, selected: Boolean) {
                    _adapter.notifyChanged()
                }
            })
            val _commonDaoManager = CommonDaoManager.getInstance()
            // This throws if no CommonDaoManager instance exists yet.
            val _userDao = _commonDaoManager!!.userDao
            // The header is inflated without being attached, and its text view is exposed as
            // headerText so callers can set its label.
            val view = layoutInflater.inflate(R.layout.fux_multiselect_pick_people_header, this, false)
            headerText = view.findViewById(R.id.fux_multiselect_pick_people_header_text)
            _suggestedSection = object : ArrayRecyclerAdapterSection<User, FuxMultiSelectCell>(_adapter, view) {
                override fun onCreateView(): FuxMultiSelectCell {
                    return FuxMultiSelectCell(_activity)
                }

                override fun onBindView(view: FuxMultiSelectCell, data: User) {
                    PlatformUtils.AssertMainThread()
                    // Selection state comes from the shared handler on each bind, because cells
                    // are recycled between users.
                    view.isSelected = _selectionHandler.isSelected(data)
                    view.setUser(data)
                }

                override fun getStableItemId(position: Int): Long {
                    val user = getTypedItem(position) as User
                    return user.stableID
                }

                override fun onRowClicked(view: FuxMultiSelectCell) {
                    PlatformUtils.AssertMainThread()
                    // Only rows whose user is currently selected reach the listener, so the flag
                    // passed to it is always true.
                    if (_clickListener != null) {
                        val selected = _selectionHandler.isSelected(view.user)
                        if (selected) {
                            _clickListener?.onUserClicked(view.user, selected)
                        }
                    }
                }
            }
            _suggestedSection.setSelectionHandler(_selectionHandler)
            // Unlike the suggested section, this section's header comes from a layout id, and its
            // rows come from the query given to setAllContactsQuery.
            _allContactsSection = object : PreparedQueryRecyclerAdapterSection<User, FuxMultiSelectCell>(_adapter, R.layout.fux_multiselect_header, _userDao) {
                override fun onCreateView(): FuxMultiSelectCell {
                    return FuxMultiSelectCell(_activity)
                }

                override fun onBindView(view: FuxMultiSelectCell, data: User) {
                    view.isSelected = _selectionHandler.isSelected(data)
                    view.setUser(data)
                }

                override fun getStableItemId(position: Int): Long {
                    val user = getTypedItem(position) as User
                    return user.stableID
                }

                override fun onRowClicked(view: FuxMultiSelectCell) {
                    PlatformUtils.AssertMainThread()
                    if (_clickListener != null) {
                        val selected = _selectionHandler.isSelected(view.user)
                        if (selected) {
                            _clickListener?.onUserClicked(view.user, selected)
                        }
                    }
                }
            }
            _allContactsSection.setSelectionHandler(_selectionHandler)
            // Row clicks are routed to the owning section through the adapter
            ItemClickSupport.addTo(this).setOnItemClickListener(object : ItemClickSupport.OnItemClickListener {
                override fun onItemClick(parent: RecyclerView?, child: View?, position: Int, id: Long): Boolean {
                    // Returning true marks the click as handled.
                    _adapter.deliverClickEvent(child, position)
                    return true
                }
            })
            // The suggested section is added before the all-contacts section.
            _adapter.addSection(_suggestedSection)
            _adapter.addSection(_allContactsSection)
        }
    }
}
