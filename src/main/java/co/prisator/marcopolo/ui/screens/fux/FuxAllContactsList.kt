/*
 * Shows users in a vertical list with two sections, suggested contacts and then all contacts. Each
 * section is filled from a prepared ORMLite query on the user DAO and drawn as FuxAllContactsCell
 * rows under a FuxAllContactsListHeader. Both sections share one selection handler, so a user has
 * the same selected state in both sections, and any selection change refreshes the whole adapter.
 * ItemClickSupport passes taps to the adapter, which hands them to the owning section's
 * onRowClicked. In edit mode the init block skips all setup, so the lateinit fields stay unset and
 * none of the methods below can be used.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter

import com.j256.ormlite.stmt.PreparedQuery

import org.lucasr.twowayview.ItemClickSupport

class FuxAllContactsList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    /**
     * These fields are assigned only in init outside edit mode; reading any of them before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var _adapter: SectionedRecyclerAdapter
    private lateinit var _suggestedContactsSection: PreparedQueryRecyclerAdapterSection<User, FuxAllContactsCell>
    private lateinit var _allContactsSection: PreparedQueryRecyclerAdapterSection<User, FuxAllContactsCell>
    private lateinit var _selectionHandler: RecyclerAdapterSelectionHandler<User>
    /**
     * This field is set only through setClickListener, so a tap on a selected row before that call
     * throws.
     */
    private lateinit var _clickListener: UserClickListener

    init {
        if (!isInEditMode) {
            // The view must be created with an AppCompatActivity as its context; any other Context
            // type throws ClassCastException here.
            val activity = getContext() as AppCompatActivity
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

            // Adapter and selection handler
            _adapter = SectionedRecyclerAdapter(activity)
            _selectionHandler = RecyclerAdapterSelectionHandler()
            // Any select or deselect, whether from a section, from setUsersIn1On1Conversations or
            // from deselect, refreshes every row so that cells rebind with their current
            // isSelected state.
            _selectionHandler.setSelectionListener { _, _ ->
                _adapter.notifyChanged()
            }

            // Both sections read from the same DAO; they differ only in the PreparedQuery each is
            // given later.
            val commonDao = CommonDaoManager.getInstance().userDao

            // Suggested contacts
            val suggestedContactsHeader: RecyclerAdapterSection.HeaderFactory = object : RecyclerAdapterSection.HeaderFactory() {
                override fun onCreateHeaderView(): View {
                    val view = FuxAllContactsListHeader(activity)
                    view.textView.text = context.getString(R.string.fux_all_contacts_suggested_header_text)
                    return view
                }
            }

            _suggestedContactsSection = object : PreparedQueryRecyclerAdapterSection<User, FuxAllContactsCell>(
                _adapter,
                suggestedContactsHeader,
                commonDao
            ) {
                override fun onCreateView(): FuxAllContactsCell {
                    return FuxAllContactsCell(activity)
                }

                override fun onBindView(view: FuxAllContactsCell, user: User) {
                    // Selection is read from the shared handler on every bind, so a recycled cell
                    // never keeps the selected state of its previous user.
                    view.isSelected = _selectionHandler.isSelected(user)
                    view.setUser(user)
                }

                override fun getStableItemId(position: Int): Long {
                    // This cast assumes every item in the section is a User; any other type throws
                    // ClassCastException.
                    val item = getTypedItem(position) as User
                    return item.getStableID()
                }

                override fun onRowClicked(view: FuxAllContactsCell) {
                    PlatformUtils.AssertMainThread()
                    // Only a tap on a user who is already selected reaches the listener; taps on
                    // unselected rows are not forwarded here.
                    when {
                        _selectionHandler.isSelected(view.user) -> {
                            _clickListener.onUserClicked(view.user)
                        }
                    }
                }
            }
            _suggestedContactsSection.setSelectionHandler(_selectionHandler)

            // All contacts
            val allContactsHeader: RecyclerAdapterSection.HeaderFactory = object : RecyclerAdapterSection.HeaderFactory() {
                override fun onCreateHeaderView(): View {
                    val view = FuxAllContactsListHeader(activity)
                    view.textView.text = context.getString(R.string.fux_all_contacts_all_header_text)
                    return view
                }
            }

            // This section matches the suggested section in everything except its header text, so
            // a change to binding or click rules has to be made in both.
            _allContactsSection = object : PreparedQueryRecyclerAdapterSection<User, FuxAllContactsCell>(
                _adapter,
                allContactsHeader,
                commonDao
            ) {
                override fun onCreateView(): FuxAllContactsCell {
                    return FuxAllContactsCell(activity)
                }

                override fun onBindView(view: FuxAllContactsCell, user: User) {
                    view.isSelected = _selectionHandler.isSelected(user)
                    view.setUser(user)
                }

                override fun getStableItemId(position: Int): Long {
                    val item = getTypedItem(position) as User
                    return item.getStableID()
                }

                override fun onRowClicked(view: FuxAllContactsCell) {
                    PlatformUtils.AssertMainThread()
                    when {
                        _selectionHandler.isSelected(view.user) -> {
                            _clickListener.onUserClicked(view.user)
                        }
                    }
                }
            }
            _allContactsSection.setSelectionHandler(_selectionHandler)

            // Click handling
            val clickSupport = ItemClickSupport.addTo(this)
            // Each tap is routed to the adapter with its position, and the adapter resolves it to
            // a section; returning true marks the tap as consumed.
            clickSupport.setOnItemClickListener(ItemClickSupport.OnItemClickListener { parent, view, position, id ->
                _adapter.deliverClickEvent(view, position)
                true
            })

            // Sections
            _adapter.addSection(_suggestedContactsSection)
            _adapter.addSection(_allContactsSection)
        }
    }

    @MainThread
    internal fun setUsersIn1On1Conversations(users: Set<User>) {
        PlatformUtils.AssertMainThread()
        // Users are only ever added to the selection here and nothing is cleared, so earlier
        // selections remain; an empty set changes nothing.
        for (user in users) {
            _selectionHandler.selectItem(user)
        }
    }

    fun deselect(user: User) {
        _selectionHandler.deselectItem(user)
    }

    internal fun configureAdapter() {
        // The RecyclerView has no adapter and shows no rows until this runs.
        adapter = _adapter
    }

    internal fun setSuggestedContactsQuery(query: PreparedQuery<User>?) {
        // The query is handed to the section's synchronous setter, and null is accepted.
        _suggestedContactsSection.setQuerySynchronous(query)
    }

    internal fun setAllContactsQuery(query: PreparedQuery<User>?) {
        _allContactsSection.setQuerySynchronous(query)
    }

    internal fun setHeadersVisible(visible: Boolean) {
        // Through this call, both headers always share the same visibility.
        _suggestedContactsSection.setHeaderVisible(visible)
        _allContactsSection.setHeaderVisible(visible)
    }

    fun getSelected(): Set<User> {
        // The returned set comes from the shared handler, so it covers users selected in either
        // section.
        return _selectionHandler.selected
    }

    /**
     * Receives taps only for rows whose user is currently selected.
     */
    interface UserClickListener {
        fun onUserClicked(user: User)
    }

    @MainThread
    internal fun setClickListener(listener: UserClickListener) {
        PlatformUtils.AssertMainThread()
        _clickListener = listener
    }
}
