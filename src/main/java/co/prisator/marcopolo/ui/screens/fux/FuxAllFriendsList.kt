/*
 * A vertical RecyclerView that lists users from an ORMLite prepared query in a single sectioned
 * adapter and keeps track of which users are selected. The constructor builds the adapter, a
 * selection handler that refreshes the adapter on every selection change, and the one users
 * section. It also sends item clicks through the adapter to that section. Callers must call
 * configureAdapter to attach the adapter and setAllContactsQuery to fill the section. The section
 * reads _selectionHandler and _clickListener directly, so setClickListener must run before a
 * selected row is clicked.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.models.CommonDao
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import com.j256.ormlite.stmt.PreparedQuery
import org.lucasr.twowayview.ItemClickSupport

class FuxAllFriendsList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    private lateinit var _adapter: SectionedRecyclerAdapter
    internal lateinit var _selectionHandler: RecyclerAdapterSelectionHandler<User>
    private lateinit var _allContactsSection: PreparedQueryRecyclerAdapterSection<User, FuxAllFriendsCell>
    internal lateinit var _clickListener: UserClickListener

    init {
        // In the layout editor preview nothing is built, so every lateinit field stays unset and
        // touching one there would throw.
        if (!isInEditMode) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The cast needs the view to be inflated with an AppCompatActivity context; any other
            // context throws ClassCastException.
            _adapter = SectionedRecyclerAdapter(context as AppCompatActivity)
            // A change to any selection redraws the rows, so each cell's isSelected is rebound
            // from the handler in onBindView.
            _selectionHandler =
                RecyclerAdapterSelectionHandler<User>().apply { setSelectionListener { _, _ -> _adapter.notifyChanged() } }
            val userDao: CommonDao<User, Int> = CommonDaoManager.getInstance().userDao
            _allContactsSection = FuxAllFriendsListSection(
                userDao,
                this,
                _adapter
            ).apply { setSelectionHandler(_selectionHandler) }

            ItemClickSupport.addTo(this).setOnItemClickListener(ItemClickSupport.OnItemClickListener { _, view, position, _ ->
                _adapter.deliverClickEvent(view, position)
                true
            })
            // The section is registered here, but the RecyclerView shows nothing until
            // configureAdapter assigns the adapter.
            _adapter.addSection(_allContactsSection)
        }
    }

    @MainThread
    internal fun setUsersIn1On1Conversations(users: Set<User>) {
        PlatformUtils.AssertMainThread()
        for (user in users) {
            _selectionHandler.selectItem(user)
        }
    }

    fun deselect(user: User) {
        _selectionHandler.deselectItem(user)
    }

    internal fun configureAdapter() {
        adapter = _adapter
    }

    internal fun setAllContactsQuery(query: PreparedQuery<User>?) {
        _allContactsSection.setQuerySynchronous(query)
    }

    @MainThread
    internal fun setClickListener(listener: UserClickListener) {
        PlatformUtils.AssertMainThread()
        _clickListener = listener
    }

    fun interface UserClickListener {
        fun onUserClicked(user: User)
    }

    val selected: Set<User>
        get() = _selectionHandler.selected
}
