/*
 * Shows the new-chat screen as one vertical list made of stacked sections that share a single
 * sectioned adapter. The sections are action headers for creating a broadcast, creating a group
 * and entering a phone number, a contacts-permission prompt, and query-backed lists of birthday
 * users, recently active users, all users, groups and broadcasts. config must run first, because
 * it builds every section, wires clicks to the supplied listener and installs the adapter; until
 * then the other methods do nothing, since every section field is still null. The owner then gives
 * each list a PreparedQuery through the set…Query methods and switches between two layouts with
 * toggleViewsForSearch.
 */
package co.prisator.marcopolo.ui.screens.newChat

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.R
import co.prisator.marcopolo.invites.InviteFlowInfoIntf
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection
import co.prisator.marcopolo.ui.screens.contacts.ContactsHeaderCell
import co.prisator.marcopolo.ui.screens.contacts.ContactsNoPermissionsView
import co.prisator.marcopolo.ui.screens.contacts.ContactsScreenAnalytics
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.seconds.RequestStatusListener
import co.prisator.marcopolo.utils.PermissionsUtils
import com.j256.ormlite.stmt.PreparedQuery

class NewChatListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Callback contract that the owning screen implements; header clicks, the permission view and
     * every bound row cell report back through this one object.
     */
    interface OnInteractionListener {
        fun onConversationSelected(resultCode: Int, intent: Intent?)
        fun onEnterPhoneNumberClicked()
        fun onAddFromContactsClicked()
        fun onAllowContactsClicked()
        fun startInviteFlow(info: InviteFlowInfoIntf)
        fun onCreateBroadcast(creationLocation: ConversationCreationLocation)
        fun onCreateGroup(creationLocation: ConversationCreationLocation)
    }

    /**
     * Every section field stays null until config runs, and each use goes through a safe call, so
     * methods called before config do nothing.
     */
    private var _createGroupSection: ViewRecyclerAdapterSection? = null
    private var _createGroupSectionSeparator: ViewRecyclerAdapterSection? = null
    private var _createBroadcastSection: ViewRecyclerAdapterSection? = null
    /**
     * Holds the last showCreateGroupSection value passed to toggleViewsForSearch.
     */
    private var _showCreateGroupSectionDefault = false
    private var _noPermissionsSection: ViewRecyclerAdapterSection? = null
    private var _adapter: SectionedRecyclerAdapter? = null
    private var _birthdaysSection: PreparedQueryRecyclerAdapterSection<User, NewChatUserListCell>? = null
    private var _recentlyActive: PreparedQueryRecyclerAdapterSection<User, NewChatUserListCell>? = null
    private var _userSection: PreparedQueryRecyclerAdapterSection<User, NewChatUserListCell>? = null
    private var _groupSection: PreparedQueryRecyclerAdapterSection<Conversation, NewChatGroupListCell>? = null
    private var _broadcastSection: PreparedQueryRecyclerAdapterSection<Conversation, NewChatGroupListCell>? = null
    private var _addByPhoneSection: ViewRecyclerAdapterSection? = null

    /**
     * Builds a fresh adapter and new sections on each call, then adds the sections in display
     * order and attaches the adapter, so a second call replaces everything built by the first.
     */
    fun config(
        onInteractionListener: OnInteractionListener,
        requestStatusListener: RequestStatusListener
    ) {
        // The view must be inflated with a NewChatActivity as its context; any other context makes
        // this cast throw ClassCastException.
        val activity = context as NewChatActivity
        _adapter = SectionedRecyclerAdapter(activity)

        // User sections read through userDao, and the group and broadcast sections read through
        // conversationDao.
        val commonDaoManager = CommonDaoManager.getInstance()
        val userDao = commonDaoManager.userDao
        val conversationDao = commonDaoManager.conversationDao

        // Header-only section: it has no rows, and a tap on the header asks the listener to create
        // a group with the NEW_CHAT_GROUP_CREATE location.
        _createGroupSection = ViewRecyclerAdapterSection(
            _adapter!!,
            object : RecyclerAdapterSection.HeaderFactory() {
                override fun onCreateHeaderView(): View {
                    val headerCell = ContactsHeaderCell(
                        activity,
                        activity.getString(R.string.new_chats_group_section_title),
                        ContactsHeaderCell.HeaderConfig.ACTION,
                        R.drawable.create_group_2
                    )
                    headerCell.setOnClickListener {
                        onInteractionListener.onCreateGroup(ConversationCreationLocation.NEW_CHAT_GROUP_CREATE)
                    }
                    return headerCell
                }
            }
        )

        // Header-only section for starting a broadcast; it is added to the adapter first, so it
        // sits at the top of the list.
        _createBroadcastSection = ViewRecyclerAdapterSection(
            _adapter!!,
            object : RecyclerAdapterSection.HeaderFactory() {
                override fun onCreateHeaderView(): View {
                    val headerCell = ContactsHeaderCell(
                        activity,
                        activity.getString(R.string.new_chats_bcast_section_title),
                        ContactsHeaderCell.HeaderConfig.ACTION,
                        R.drawable.ic_broadcast_blue
                    )
                    // The top divider is hidden because this header is the first item in the list.
                    val divider = headerCell.findViewById<View>(R.id.contacts_header_action_cell_top_divider)
                    divider?.visibility = View.GONE

                    // The badge shows only while the dismissed flag is false and the should-badge
                    // flag is true. For example, dismissed=false and should=true shows the badge;
                    // after one tap, dismissed=true, so the next header built takes the else
                    // branch.
                    if (!Preferences.getInstance().getBoolean("TRY_BCAST_NEW_BADGE_DISMISSED")
                        && Preferences.getInstance().getBoolean("BCAST_SHOULD_BADGE_CREATE_SHARECAST")
                    ) {
                        // Logged every time this header view is created with the badge showing,
                        // not once per screen.
                        BroadcastAnalytics().onViewerCreateNewChatShow()
                        val newBadgeLabel = context.getString(R.string.contacts_header_new_suggested_contacts_badge)

                        headerCell.toggleActionBadge(true, newBadgeLabel)
                    } else {
                        headerCell.toggleActionBadge(false)
                    }

                    headerCell.setOnClickListener {
                        // The dismissal is stored before the hand-off, so a header rebuilt later
                        // shows no badge.
                        Preferences.getInstance().setBoolean("TRY_BCAST_NEW_BADGE_DISMISSED", true)
                        onInteractionListener.onCreateBroadcast(ConversationCreationLocation.BROADCAST)
                    }

                    return headerCell
                }
            }
        )

        // Birthday users with a header and no divider; its rows use the BIRTHDAY cell
        // configuration.
        _birthdaysSection = object : PreparedQueryRecyclerAdapterSection<User, NewChatUserListCell>(
            _adapter!!,
            object : RecyclerAdapterSection.HeaderFactory() {
                override fun onCreateHeaderView(): View {
                    val headerCell = ContactsHeaderCell(
                        activity,
                        activity.getString(R.string.home_suggested_chats_fragment_todays_birthdays),
                        ContactsHeaderCell.HeaderConfig.DEFAULT
                    )
                    headerCell.hideDivider()

                    return headerCell
                }
            },
            userDao
        ) {
            override fun onCreateView(): NewChatUserListCell {
                return NewChatUserListCell(this@NewChatListView.context)
            }

            override fun onBindView(view: NewChatUserListCell?, user: User?) {
                // With a null user or view there is nothing to bind, so the cell keeps whatever it
                // showed before.
                if (user == null || view == null) return
                view.configure(
                    user,
                    onInteractionListener,
                    requestStatusListener,
                    NewChatUserListCellViewModel.ViewConfig.BIRTHDAY
                )
            }

            // Only the birthdays section supplies stable IDs, taken from User.getStableID().
            override fun getStableItemId(position: Int): Long {
                // The position is local to this section; the cast throws if the section's query
                // yields anything other than a User.
                val user = getTypedItem(position) as User
                return user.getStableID()
            }
        }

        // Recently active users with their own header; the divider is hidden through R.id.divider,
        // and rows use the RECENT configuration.
        _recentlyActive = object : PreparedQueryRecyclerAdapterSection<User, NewChatUserListCell>(
            _adapter!!,
            object : RecyclerAdapterSection.HeaderFactory() {
                override fun onCreateHeaderView(): View {
                    val headerCell = ContactsHeaderCell(
                        activity,
                        activity.getString(R.string.home_suggested_chats_fragment_recently_active),
                        ContactsHeaderCell.HeaderConfig.DEFAULT
                    )
                    val divider = headerCell.findViewById<View>(R.id.divider)
                    divider?.visibility = View.GONE

                    return headerCell
                }
            },
            userDao
        ) {
            override fun onCreateView(): NewChatUserListCell {
                return NewChatUserListCell(this@NewChatListView.context)
            }

            override fun onBindView(view: NewChatUserListCell?, user: User?) {
                if (user == null || view == null) return
                view.configure(
                    user,
                    onInteractionListener,
                    requestStatusListener,
                    NewChatUserListCellViewModel.ViewConfig.RECENT
                )
            }
        }

        // Section with no header factory, so the full user list appears with no title; rows use
        // the DEFAULT configuration.
        _userSection = object : PreparedQueryRecyclerAdapterSection<User, NewChatUserListCell>(
            _adapter!!,
            userDao
        ) {
            override fun onCreateView(): NewChatUserListCell {
                return NewChatUserListCell(this@NewChatListView.context)
            }

            override fun onBindView(view: NewChatUserListCell?, user: User?) {
                if (user == null || view == null) return
                view.configure(
                    user,
                    onInteractionListener,
                    requestStatusListener,
                    NewChatUserListCellViewModel.ViewConfig.DEFAULT
                )
            }
        }

        // Groups and the broadcast section below use the same cell type and the same binding, so
        // they differ only in the query each one is given.
        _groupSection = object : PreparedQueryRecyclerAdapterSection<Conversation, NewChatGroupListCell>(
            _adapter!!,
            conversationDao
        ) {
            override fun onCreateView(): NewChatGroupListCell {
                return NewChatGroupListCell(this@NewChatListView.context)
            }

            override fun onBindView(view: NewChatGroupListCell?, group: Conversation?) {
                if (group == null || view == null) return
                view.configure(group, onInteractionListener)
            }
        }

        _broadcastSection = object : PreparedQueryRecyclerAdapterSection<Conversation, NewChatGroupListCell>(
            _adapter!!,
            conversationDao
        ) {
            override fun onCreateView(): NewChatGroupListCell {
                return NewChatGroupListCell(this@NewChatListView.context)
            }

            override fun onBindView(view: NewChatGroupListCell?, broadcast: Conversation?) {
                if (broadcast == null || view == null) return
                view.configure(broadcast, onInteractionListener)
            }
        }

        _addByPhoneSection = ViewRecyclerAdapterSection(
            _adapter!!,
            object : RecyclerAdapterSection.HeaderFactory() {
                override fun onCreateHeaderView(): View {
                    val headerCell = ContactsHeaderCell(
                        activity,
                        activity.getString(R.string.enter_by_phone),
                        ContactsHeaderCell.HeaderConfig.ACTION,
                        R.drawable.add_by_phone
                    )
                    // The bottom divider is forced on to separate this action header from the
                    // sections that follow it.
                    val divider = headerCell.findViewById<View>(R.id.bottom_divider)
                    divider?.visibility = View.VISIBLE
                    headerCell.setOnClickListener {
                        onInteractionListener.onEnterPhoneNumberClicked()
                    }

                    return headerCell
                }
            }
        )

        // Wraps a ready-made permission view rather than a header factory; its buttons forward to
        // the screen listener.
        _noPermissionsSection = object : ViewRecyclerAdapterSection(
            _adapter!!,
            ContactsNoPermissionsView(activity, object : ContactsNoPermissionsView.NoPermissionsViewClickListener {
                override fun onAllowContactsClicked() {
                    onInteractionListener.onAllowContactsClicked()
                }

                override fun onAddFromContactsClicked() {
                    onInteractionListener.onAddFromContactsClicked()
                    // The analytics event is recorded after the listener has been told about the
                    // tap.
                    ContactsScreenAnalytics.instance.addFromContactsPicker()
                }
            })
        ) {}
        // Marked as not selectable; taps are handled by the wrapped view's own buttons.
        _noPermissionsSection?.isSelectable = false

        // The order of addition sets the order on screen: broadcast, group, phone, permission
        // prompt, birthdays, recently active, all users, groups, broadcasts. Until
        // toggleViewsForSearch runs, the prompt and the three full lists are hidden.
        _createBroadcastSection?.let { _adapter?.addSection(it) }
        _adapter?.addSection(_createGroupSection!!)
        _adapter?.addSection(_addByPhoneSection!!)
        _adapter?.addSection(_noPermissionsSection!!)
        // Hidden at first; toggleNoPermissionsSection or toggleViewsForSearch reveals it only when
        // contacts permission is missing.
        _noPermissionsSection?.isHeaderVisible = false
        _adapter?.addSection(_birthdaysSection!!)
        _adapter?.addSection(_recentlyActive!!)
        _adapter?.addSection(_userSection!!)
        _userSection?.isSectionVisible = false
        _adapter?.addSection(_groupSection!!)
        _groupSection?.isSectionVisible = false
        _adapter?.addSection(_broadcastSection!!)
        _broadcastSection?.isSectionVisible = false

        adapter = _adapter
        // With no item animator, refreshes replace rows in place without change animations.
        itemAnimator = null
    }

    /**
     * Switches between two layouts. With searching=true, the birthdays, recently active and phone
     * sections show, plus the prompt if permission is missing, while the user, group and broadcast
     * lists hide; searching=false swaps those. The group and broadcast headers follow
     * showCreateGroupSection alone, so false,true shows both headers and all three full lists.
     */
    fun toggleViewsForSearch(searching: Boolean, showCreateGroupSection: Boolean) {
        _noPermissionsSection?.isHeaderVisible = !PermissionsUtils.hasContactPermissions() && searching
        _createGroupSection?.isHeaderVisible = showCreateGroupSection
        // The separator field is never assigned in this class, so this safe call has no effect.
        _createGroupSectionSeparator?.isHeaderVisible = searching
        _showCreateGroupSectionDefault = showCreateGroupSection
        _createBroadcastSection?.isHeaderVisible = showCreateGroupSection
        _addByPhoneSection?.isHeaderVisible = searching
        _recentlyActive?.isSectionVisible = searching
        _birthdaysSection?.isSectionVisible = searching
        _userSection?.isSectionVisible = !searching
        _groupSection?.isSectionVisible = !searching
        _broadcastSection?.isSectionVisible = !searching
    }

    fun toggleNoPermissionsSection() {
        // Re-checks the permission, for example after the user grants access, and shows the prompt
        // only while contacts permission is missing; unlike toggleViewsForSearch, it ignores the
        // search state.
        _noPermissionsSection?.setHeaderVisible(!PermissionsUtils.hasContactPermissions())
    }

    fun setRecentlyActiveQuery(query: PreparedQuery<User>?) {
        // Each setter hands its query to one section through that section's synchronous setter; a
        // null query is passed on unchanged, and before config the call does nothing.
        _recentlyActive?.setQuerySynchronous(query)
    }

    fun setBirthdaysQuery(query: PreparedQuery<User>?) {
        _birthdaysSection?.setQuerySynchronous(query)
    }

    fun setAllUsersQuery(query: PreparedQuery<User>?) {
        _userSection?.setQuerySynchronous(query)
    }

    fun setAllGroupsQuery(query: PreparedQuery<Conversation>?) {
        _groupSection?.setQuerySynchronous(query)
    }

    fun setAllBroadcastsQuery(query: PreparedQuery<Conversation>?) {
        _broadcastSection?.setQuerySynchronous(query)
    }

    fun reload() {
        // Asks the adapter to refresh all of its sections at once; this does nothing if config has
        // not run.
        _adapter?.notifyChanged()
    }

    /**
     * In the layout editor preview, nothing is set up and the fields are nulled again. At runtime,
     * only the vertical layout manager is set here, and the sections wait for config.
     */
    init {
        if (isInEditMode) {
            _createGroupSection = null
            _createGroupSectionSeparator = null
            _createBroadcastSection = null
            _adapter = null
            _birthdaysSection = null
            _recentlyActive = null
            _userSection = null
            _groupSection = null
            _broadcastSection = null
            _noPermissionsSection = null
        } else {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }
}
