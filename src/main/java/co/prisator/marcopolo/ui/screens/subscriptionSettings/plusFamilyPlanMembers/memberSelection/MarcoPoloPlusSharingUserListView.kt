/*
 * Shows a vertical list of users to pick, built from query-backed sections inside one sectioned
 * adapter. configure picks the sections by list type. Standard and family-plan lists get a
 * missing-someone row, recent conversations and search results, while the give-plus-pass list gets
 * only users of one conversation. updateSearch swaps each section's query as the text changes, and
 * getCellInfo turns each user into row data. A tap goes through the adapter's click delivery to
 * the section's onRowClicked, then to listener. configure must run before updateSearch because
 * _type is lateinit.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import org.lucasr.twowayview.ItemClickSupport

class MarcoPoloPlusSharingUserListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {
    /**
     * Created once in init and shared by every section that configure adds.
     */
    private val _adapter: SectionedRecyclerAdapter
    /**
     * All four sections stay null until configure; which ones get set depends on the type, so
     * every use goes through a safe call.
     */
    private var _usersInConversationSection: PreparedQueryRecyclerAdapterSection<User, MarcoPoloPlusSharingUserListItemView>? = null
    private var _recentSection: PreparedQueryRecyclerAdapterSection<Conversation, MarcoPoloPlusSharingUserListItemView>? = null
    private var _searchSection: PreparedQueryRecyclerAdapterSection<User, MarcoPoloPlusSharingUserListItemView>? = null
    private var _missingSomeoneSection: PreparedQueryRecyclerAdapterSection<User, MissingSomeonePlusPassView>? = null
    /**
     * Reading this before configure throws UninitializedPropertyAccessException, and both
     * updateSearch and canShowMissingSomeoneCell read it.
     */
    private lateinit var _type: SharingUserListType

    /**
     * Must be set before a row is tapped or a guest-pass holder is bound, since both paths call
     * it.
     */
    lateinit var listener: MarcoPoloPlusSharingUserListViewListener
    /**
     * Copied into the missing-someone row only when that row binds, so a later change reaches it
     * after the next bind (see reloadData).
     */
    var missingSomeoneListener: MissingSomeonePlusViewListener? = null

    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // The host context must be a FragmentActivity, or this cast throws.
        _adapter = SectionedRecyclerAdapter(context as FragmentActivity)
        adapter = _adapter

        // Taps are resolved by adapter position and handed to the adapter, which routes them to
        // the owning section's onRowClicked.
        ItemClickSupport.addTo(this).setOnItemClickListener { _, view, position, _ ->
            _adapter.deliverClickEvent(view, position)
            true
        }
    }

    fun configure(type: SharingUserListType) {
        _type = type

        // Backs every user-based section, whatever the type.
        val userDao = CommonDaoManager.getInstance().getUserDao()
        when (_type) {
            is SharingUserListType.STANDARD, is SharingUserListType.FAMILY_PLAN -> {
                val conversationDao = CommonDaoManager.getInstance().conversationDao

                // This row's bound object is ignored; binding only hands over the listener, and
                // its own button handles taps, so row clicks do nothing.
                _missingSomeoneSection =
                    object : PreparedQueryRecyclerAdapterSection<User, MissingSomeonePlusPassView>(_adapter, userDao) {
                        override fun onCreateView(): MissingSomeonePlusPassView {
                            return MissingSomeonePlusPassView(context).apply {
                                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            }
                        }

                        override fun onBindView(view: MissingSomeonePlusPassView?, obj: User) {
                            view?.missingSomeonePlusViewListener = missingSomeoneListener
                        }

                        override fun onRowClicked(view: MissingSomeonePlusPassView?) {
                            // do nothing
                        }
                    }
                // Sections are added in this order: missing-someone, recent, search.
                _adapter.addSection(_missingSomeoneSection!!)

                // Rows here are conversations, shown through the conversation's other user; if
                // getCellInfo returns null, the view is not bound.
                _recentSection = object :
                    PreparedQueryRecyclerAdapterSection<Conversation, MarcoPoloPlusSharingUserListItemView>(
                        _adapter,
                        conversationDao
                    ) {
                    override fun onCreateView(): MarcoPoloPlusSharingUserListItemView {
                        return createCell(this@MarcoPoloPlusSharingUserListView)
                    }

                    override fun onBindView(view: MarcoPoloPlusSharingUserListItemView?, obj: Conversation?) {
                        getCellInfo(obj?.getOtherUser())?.let { cellInfo ->
                            view?.bind(cellInfo)
                        }
                    }

                    // The user is read back from the view's viewModel, and if any link in that
                    // chain is null, no selection is reported.
                    override fun onRowClicked(view: MarcoPoloPlusSharingUserListItemView?) {
                        view?.viewModel?.info?.user?.let { user ->
                            userClicked(user)
                        }
                    }
                }
                _adapter.addSection(_recentSection!!)

                // Holds users matching non-empty search text; its query is cleared while the text
                // is empty.
                _searchSection = object :
                    PreparedQueryRecyclerAdapterSection<User, MarcoPoloPlusSharingUserListItemView>(
                        _adapter,
                        userDao
                    ) {
                    override fun onCreateView(): MarcoPoloPlusSharingUserListItemView {
                        return createCell(this@MarcoPoloPlusSharingUserListView)
                    }

                    override fun onBindView(view: MarcoPoloPlusSharingUserListItemView?, obj: User?) {
                        getCellInfo(obj)?.let { cellInfo ->
                            view?.bind(cellInfo)
                        }
                    }

                    override fun onRowClicked(view: MarcoPoloPlusSharingUserListItemView?) {
                        view?.viewModel?.info?.user?.let { user ->
                            userClicked(user)
                        }
                    }
                }
                _adapter.addSection(_searchSection!!)
            }
            is SharingUserListType.GIVE_PLUS_PASS -> {
                // One section of users from the conversation carried by the type, filtered by the
                // search text.
                _usersInConversationSection = object :
                    PreparedQueryRecyclerAdapterSection<User, MarcoPoloPlusSharingUserListItemView>(
                        _adapter,
                        userDao
                    ) {
                    override fun onCreateView(): MarcoPoloPlusSharingUserListItemView {
                        return createCell(this@MarcoPoloPlusSharingUserListView)
                    }

                    override fun onBindView(view: MarcoPoloPlusSharingUserListItemView?, obj: User?) {
                        getCellInfo(obj)?.let { cellInfo ->
                            view?.bind(cellInfo)
                        }
                    }

                    override fun onRowClicked(view: MarcoPoloPlusSharingUserListItemView?) {
                        view?.viewModel?.info?.user?.let { user ->
                            userClicked(user)
                        }
                    }
                }
                _adapter.addSection(_usersInConversationSection!!)
            }
        }

        // An empty search loads each type's default query straight after setup.
        updateSearch("")
    }

    /**
     * The passed view supplies only the context; rows span the full width and wrap their height.
     */
    private fun createCell(view: MarcoPoloPlusSharingUserListView): MarcoPoloPlusSharingUserListItemView {
        return MarcoPoloPlusSharingUserListItemView(view.context).apply {
            setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * For the standard and family-plan lists, only one of recent and search holds a query. With ""
     * the search is cleared and recent shows suggested conversations. With "an" recent is cleared
     * and search shows selectable users for "an".
     */
    fun updateSearch(searchText: String) {
        if (canShowMissingSomeoneCell) {
            // Re-applied on every call, except in the family-plan list.
            _missingSomeoneSection?.setQuery(User.getCurrentUser())
        }

        // Binding _type to a local lets the GIVE_PLUS_PASS branch smart-cast and read
        // type.conversation.
        when (val type = _type) {
            is SharingUserListType.STANDARD, is SharingUserListType.FAMILY_PLAN -> {
                if (searchText.isEmpty()) {
                    _searchSection?.setQuery(null)
                    _recentSection?.setQuerySynchronous(Conversation.getSuggestedConversationsForGuestPassRecipients())
                } else {
                    _recentSection?.setQuery(null)
                    _searchSection?.setQuerySynchronous(User.getSelectableToSendGuestPass(searchText))
                }
            }
            is SharingUserListType.GIVE_PLUS_PASS -> {
                _usersInConversationSection?.setQuerySynchronous(
                    User.registeredUsersInConversationGroupedByEnthusiastAccess(
                        type.conversation.getID(),
                        searchText
                    )
                )
            }
        }
    }

    /**
     * False only for the family-plan list.
     */
    private val canShowMissingSomeoneCell: Boolean
        get() = when (_type) {
            is SharingUserListType.FAMILY_PLAN -> false
            else -> true
        }

    fun userClicked(user: User) {
        listener.marcoPoloPlusSharingDidSelectUser(user)
    }

    /**
     * Returns null for a null user or a test bot, and such rows stay unbound. Otherwise it picks
     * one status and derives the last constructor argument from it.
     */
    fun getCellInfo(user: User?): MarcoPoloPlusSharingUserListItemView.CellInfo? {
        user ?: return null

        if (user.isTestBotUser) {
            return null
        }

        // Checks run in priority order. A family-plan member wins over everything. A user with
        // enthusiast access and a guest pass gets HAS_GUEST_PASS. A user without enthusiast access
        // but with storage access gets HAS_UNLIMITED_STORAGE.
        val status =
            if (user.isFamilyPlanMember) {
                MarcoPoloPlusSharingUserListItemView.Status.FAMILY_PLAN_MEMBER
            } else if (user.hasEnthusiastAccess() && !user.isUsingGuestPass) {
                MarcoPoloPlusSharingUserListItemView.Status.HAS_ENTHUSIAST_ACCESS
            } else if (user.hasEnthusiastAccess() && user.isUsingGuestPass) {
                MarcoPoloPlusSharingUserListItemView.Status.HAS_GUEST_PASS
            } else {
                if (user.hasStorageAccess()) {
                    MarcoPoloPlusSharingUserListItemView.Status.HAS_UNLIMITED_STORAGE
                } else {
                    MarcoPoloPlusSharingUserListItemView.Status.BASIC
                }
            }

        return MarcoPoloPlusSharingUserListItemView.CellInfo(
            user,
            status,
            false,
            false,
            when (status) {
                // Family-plan members and full enthusiast access always give false here.
                MarcoPoloPlusSharingUserListItemView.Status.FAMILY_PLAN_MEMBER -> false
                MarcoPoloPlusSharingUserListItemView.Status.HAS_ENTHUSIAST_ACCESS -> false
                MarcoPoloPlusSharingUserListItemView.Status.HAS_GUEST_PASS -> {
                    // Asked at bind time, so a changed answer only shows once rows rebind.
                    listener.allowsUsersWithGuestPassesToBeSelected()
                }
                MarcoPoloPlusSharingUserListItemView.Status.HAS_UNLIMITED_STORAGE -> {
                    // Unlimited storage gives false only in the family-plan list and true
                    // elsewhere; BASIC falls to the true default.
                    if (_type is SharingUserListType.FAMILY_PLAN) {
                        false
                    } else {
                        true
                    }
                }
                else -> true
            },
        )
    }

    /**
     * Makes the RecyclerView rebind its rows, which re-runs getCellInfo and re-reads both
     * listeners.
     */
    fun reloadData() {
        _adapter.notifyDataSetChanged()
    }
}
