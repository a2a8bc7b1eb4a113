/*
 * Shows the add-friends screen as one vertically scrolling list made of sections. Construction
 * builds a single SectionedRecyclerAdapter and adds the sections in a fixed order: action rows, an
 * optional contacts-permission prompt, then four user lists backed by prepared queries. The owner
 * later passes in queries through the set*Query methods, which hand them to each section's loader.
 * It also passes in conversation and user sets, which the sections read when binding rows. Every
 * tap is forwarded to the ClickListener given to setClickListener, and most setters assert that
 * they run on the main thread.
 */
package co.prisator.marcopolo.ui.screens.friends

import android.Manifest
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.contacts.ContactsNoPermissionsView
import co.prisator.marcopolo.utils.PermissionsUtils

import com.j256.ormlite.stmt.PreparedQuery

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class AddFriendsUserListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs, 0) {

    /**
     * Read only by the registered section's onBindView. Replaced wholesale by
     * setNonContactConversations, and a user with no entry is bound with a null conversation.
     */
    private val _nonContactConversations = HashMap<User, Conversation>()
    /**
     * Checked by the registered section when binding, so each registered cell gets true or false.
     * Lookups depend on User's equals and hashCode.
     */
    private val _usersIn1On1Conversation = HashSet<User>()
    /**
     * Shared by the suggested and unregistered sections, which both pass membership to the cell's
     * setUser. Replaced wholesale by setUsersWithHighPriorityConversations.
     */
    private val _usersWithHighPriorityConversation = HashSet<User>()

    /**
     * Null only in layout-editor mode. Otherwise it is the one adapter holding every section
     * below.
     */
    private val _adapter: SectionedRecyclerAdapter?
    private var _noPermissionsSection: ViewRecyclerAdapterSection?

    private var _registeredSection: PreparedQueryRecyclerAdapterSection<User, AddFriendsRegisteredUserCell>?
    private var _suggestedSection: PreparedQueryRecyclerAdapterSection<User, AddFriendsUnregisteredUserCell>?
    private var _unregisteredSection: PreparedQueryRecyclerAdapterSection<User, AddFriendsUnregisteredUserCell>?
    lateinit private var _allContactsSection: PreparedQueryRecyclerAdapterSection<User, AddFriendsUnregisteredUserCell>
    private var _pendingSection: PreparedQueryRecyclerAdapterSection<User, AddFriendsPendingUserCell>?

    private var _createGroupSection: ViewRecyclerAdapterSection?
    private var _shareLinkSection: ViewRecyclerAdapterSection?
    private var _addByPhoneSection: ViewRecyclerAdapterSection?
    private val _itemAnimator: RecyclerView.ItemAnimator

    /**
     * Receives every tap in the list. The handle* and openAddByPhoneDialog methods come from
     * button or cell OnClickListeners. The on*Clicked methods come from each section's
     * onRowClicked, so a user row can report through two separate paths.
     */
    interface ClickListener {
        fun handleCreateGroup()
        fun handleShareLink()
        fun openAddByPhoneDialog()
        fun handlePendingUser(user: User)
        fun onPendingUserClicked(user: User)
        fun handleAddAllUsers()
        fun handleAddRegisteredUser(user: User)
        fun onRegisteredUserClicked(user: User)
        fun onSuggestedUnregisteredUserClicked(user: User)
        fun handleShowInviteMessage()
        fun onUnregisteredUserClicked(user: User)
        fun openContactPicker()
    }

    /**
     * Stays null until setClickListener is called. Until then every click handler checks for null
     * and drops the tap.
     */
    private var _clickListener: ClickListener? = null

    @Suppress("NAME_SHADOWING")
    internal fun setClickListener(listener: ClickListener) {
        PlatformUtils.AssertMainThread()
        this._clickListener = listener
    }

    /**
     * Does nothing in editor mode, where the suggested section was never built.
     */
    internal fun setSuggestionsVisible(visible: Boolean) {
        PlatformUtils.AssertMainThread()
        if (_suggestedSection != null) {
            _suggestedSection!!.setSectionVisible(visible)
        }
    }

    /**
     * Passing false detaches the adapter, but the sections and their loaders stay in fields.
     * Passing true later reattaches the same adapter with the same contents.
     */
    internal fun setActive(active: Boolean) {
        adapter = if (active) {
            _adapter
        } else {
            null
        }
    }

    /**
     * Restores the animator captured at construction, which re-enables animations after a call
     * with false removed them.
     */
    internal fun setAnimateItemChanges(animate: Boolean) {
        itemAnimator = if (animate) {
            _itemAnimator
        } else {
            null
        }
    }

    /**
     * Every val must be definitely assigned in both branches. The editor-preview branch sets
     * everything to null, which is why the section fields are nullable and later methods check for
     * null.
     */
    init {
        if (isInEditMode) {
            _createGroupSection = null
            _shareLinkSection = null
            _adapter = null
            _pendingSection = null
            _registeredSection = null
            _suggestedSection = null
            _unregisteredSection = null
            _addByPhoneSection = null
            _noPermissionsSection = null
            // Keeps the RecyclerView's default animator so setAnimateItemChanges can put it back.
            _itemAnimator = itemAnimator
        } else {
            // The view must be inflated with a BaseActionBarActivity context; any other context
            // makes this cast throw.
            val activity = this.context as BaseActionBarActivity
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            _itemAnimator = itemAnimator
            _adapter = SectionedRecyclerAdapter(activity)

            // A single user DAO is shared by the pending, registered, suggested and unregistered
            // query sections.
            val userDao = CommonDaoManager.getInstance().userDao

            // A header-only section: its single row is the create-group action cell.
            _createGroupSection = ViewRecyclerAdapterSection(_adapter, object : RecyclerAdapterSection.HeaderFactory() {
                override fun onCreateHeaderView(): View {
                    val createGroupView = HeaderActionCell(
                            activity,
                            activity.getString(R.string.add_friends_create_group),
                            R.drawable.add_friends_create_group)

                    createGroupView.setOnClickListener {
                        if (_clickListener != null) {
                            _clickListener!!.handleCreateGroup()
                        }
                    }
                    return createGroupView
                }
            })

            _shareLinkSection = ViewRecyclerAdapterSection(_adapter, object : RecyclerAdapterSection.HeaderFactory() {
                override fun onCreateHeaderView(): View {
                    val shareLinkView = HeaderActionCell(
                            activity,
                            activity.getString(R.string.add_friends_share_link),
                            R.drawable.add_friends_share_link)

                    shareLinkView.setOnClickListener {
                        if (_clickListener != null) {
                            _clickListener!!.handleShareLink()
                        }
                    }
                    return shareLinkView
                }
            })

            // Its header comes from a layout resource rather than a HeaderFactory. Rows are filled
            // from the query set through setPendingQuery.
            _pendingSection = object : PreparedQueryRecyclerAdapterSection<User, AddFriendsPendingUserCell>(_adapter, R.layout.add_friends_pending_header_cell, userDao) {
                // One listener instance is shared by all pending cells. It finds the cell through
                // the clicked view's tag, so the tag must hold the cell itself, or the cast
                // throws.
                val onPendingCellClick: View.OnClickListener = View.OnClickListener {
                    if (_clickListener != null) {
                        val cell = it.tag as AddFriendsPendingUserCell
                        val user = cell.user
                        if (user != null) {
                            _clickListener!!.handlePendingUser(user)
                        }
                    }
                }

                // The user is set before the listener is attached. A recycled cell therefore
                // reports the user from its latest bind, not from an earlier one.
                override fun onBindView(view: AddFriendsPendingUserCell, user: User) {
                    PlatformUtils.AssertMainThread()
                    view.user = user
                    view.setOnClickListener(onPendingCellClick)
                }

                override fun onCreateView(): AddFriendsPendingUserCell = AddFriendsPendingUserCell(activity)

                // A separate path from the cell's own click listener: this reports
                // onPendingUserClicked, while the listener above reports handlePendingUser.
                override fun onRowClicked(view: AddFriendsPendingUserCell) {
                    PlatformUtils.AssertMainThread()
                    val user = view.user
                    if (user != null) {
                        if (_clickListener != null) {
                            _clickListener!!.onPendingUserClicked(user)
                        }
                    }
                }
            }

            _addByPhoneSection = ViewRecyclerAdapterSection(_adapter, object : RecyclerAdapterSection.HeaderFactory() {
                override fun onCreateHeaderView(): View {
                    val addByPhoneView = HeaderActionCell(
                            activity,
                            activity.getString(R.string.add_by_phone),
                            R.drawable.add_by_phone)

                    addByPhoneView.setOnClickListener {
                        if (_clickListener != null) {
                            _clickListener!!.openAddByPhoneDialog()
                        }
                    }
                    return addByPhoneView
                }
            })

            // The header's action view fires handleAddAllUsers, while each row's click fires
            // handleAddRegisteredUser for that row's user.
            _registeredSection = object : PreparedQueryRecyclerAdapterSection<User, AddFriendsRegisteredUserCell>(_adapter, object : RecyclerAdapterSection.HeaderFactory() {

                val onRegisteredHeaderAddAllClick: View.OnClickListener = View.OnClickListener {
                    if (_clickListener != null) {
                        _clickListener!!.handleAddAllUsers()
                    }
                }

                override fun onCreateHeaderView(): View {
                    val registeredHeaderCell = AddFriendsRegisteredHeaderCell(activity)
                    registeredHeaderCell.actionView.setOnClickListener(onRegisteredHeaderAddAllClick)
                    return registeredHeaderCell
                }
            }, userDao) {

                val onRegisteredCellClick: View.OnClickListener = View.OnClickListener {
                    if (_clickListener != null) {
                        val cell = it.tag as AddFriendsRegisteredUserCell
                        val user = cell.user
                        if (user != null) {
                            _clickListener!!.handleAddRegisteredUser(user)
                        }
                    }
                }

                override fun onBindView(view: AddFriendsRegisteredUserCell, user: User) {
                    PlatformUtils.AssertMainThread()
                    // For example, a user absent from both collections is bound as setUser(user,
                    // null, false). Adding them to the 1:1 set changes only the third argument.
                    view.setUser(user, _nonContactConversations[user], _usersIn1On1Conversation.contains(user))
                    view.setOnClickListener(onRegisteredCellClick)
                }

                override fun onCreateView(): AddFriendsRegisteredUserCell = AddFriendsRegisteredUserCell(activity)

                override fun onRowClicked(view: AddFriendsRegisteredUserCell) {
                    PlatformUtils.AssertMainThread()
                    val user = view.user
                    if (user != null) {
                        if (_clickListener != null) {
                            _clickListener!!.onRegisteredUserClicked(user)
                        }
                    }
                }

            }

            // The suggested header is a plain cell with no action. Rows use the same unregistered
            // cell type as the unregistered section below.
            _suggestedSection = object : PreparedQueryRecyclerAdapterSection<User, AddFriendsUnregisteredUserCell>(_adapter, object : RecyclerAdapterSection.HeaderFactory() {
                override fun onCreateHeaderView(): View = AddFriendsSuggestedHeaderCell(activity)
            }, userDao) {

                // The cell's own click and onRowClicked both end in
                // onSuggestedUnregisteredUserClicked, so either path reports the same callback.
                val onSuggestedCellClick: View.OnClickListener = View.OnClickListener {
                    if (_clickListener != null) {
                        val cell = it.tag as AddFriendsUnregisteredUserCell
                        val user = cell.user
                        if (user != null) {
                            _clickListener!!.onSuggestedUnregisteredUserClicked(user)
                        }
                    }
                }

                // Only the high-priority set is consulted here; the non-contact map and the 1:1
                // set are used only by registered rows.
                override fun onBindView(view: AddFriendsUnregisteredUserCell, user: User) {
                    view.setUser(user, _usersWithHighPriorityConversation.contains(user))
                    view.setOnClickListener(onSuggestedCellClick)
                }

                override fun onCreateView(): AddFriendsUnregisteredUserCell {
                    return AddFriendsUnregisteredUserCell(activity)
                }

                override fun onRowClicked(view: AddFriendsUnregisteredUserCell) {
                    PlatformUtils.AssertMainThread()
                    val user = view.user
                    if (user != null) {
                        if (_clickListener != null) {
                            _clickListener!!.onSuggestedUnregisteredUserClicked(user)
                        }
                    }
                }
            }

            // The header's show-message view fires handleShowInviteMessage. Row taps fire
            // onUnregisteredUserClicked.
            _unregisteredSection = object : PreparedQueryRecyclerAdapterSection<User, AddFriendsUnregisteredUserCell>(_adapter, object : RecyclerAdapterSection.HeaderFactory() {

                val onUnregisteredHeaderShowMessageClick: View.OnClickListener = View.OnClickListener {
                    if (_clickListener != null) {
                        _clickListener!!.handleShowInviteMessage()
                    }
                }

                override fun onCreateHeaderView(): View {
                    val unregisteredHeaderCell = AddFriendsUnregisteredHeaderCell(activity)
                    unregisteredHeaderCell.showMessageView.setOnClickListener(onUnregisteredHeaderShowMessageClick)
                    return unregisteredHeaderCell
                }
            }, userDao) {

                val onUnregisteredCellClick: View.OnClickListener = View.OnClickListener {
                    if (_clickListener != null) {
                        val cell = it.tag as AddFriendsUnregisteredUserCell
                        val user = cell.user
                        if (user != null) {
                            _clickListener!!.onUnregisteredUserClicked(user)
                        }
                    }
                }

                override fun onBindView(view: AddFriendsUnregisteredUserCell, user: User) {
                    view.setUser(user, _usersWithHighPriorityConversation.contains(user))
                    view.setOnClickListener(onUnregisteredCellClick)
                }

                override fun onCreateView(): AddFriendsUnregisteredUserCell = AddFriendsUnregisteredUserCell(activity)

                override fun onRowClicked(view: AddFriendsUnregisteredUserCell) {
                    PlatformUtils.AssertMainThread()
                    val user = view.user
                    if (user != null) {
                        if (_clickListener != null) {
                            _clickListener!!.onUnregisteredUserClicked(user)
                        }
                    }
                }

            }

            // Both buttons of the prompt lead to the same callback, openContactPicker.
            val noPermissionsView = ContactsNoPermissionsView(activity, object : ContactsNoPermissionsView.NoPermissionsViewClickListener {
                override fun onAddFromContactsClicked() {
                    if (_clickListener != null) {
                        _clickListener!!.openContactPicker()
                    }
                }

                override fun onAllowContactsClicked() {
                    if (_clickListener != null) {
                        _clickListener!!.openContactPicker()
                    }
                }
            })

            // Wraps the prompt view in its own section so its visibility can be toggled like the
            // other headers.
            _noPermissionsSection = object : ViewRecyclerAdapterSection(_adapter, noPermissionsView) {}
            val noPermissionsSection = _noPermissionsSection as ViewRecyclerAdapterSection
            PlatformUtils.AssertMainThread()
            noPermissionsSection._selectable = false

            // The order of addSection calls fixes the on-screen order. It runs: create group,
            // share link, add by phone, the permission prompt (conditional), pending, registered,
            // suggested, unregistered.
            if (_adapter != null) {
                _adapter.addSection(_createGroupSection)
                _adapter.addSection(_shareLinkSection)
                if (_addByPhoneSection != null) {
                    _adapter.addSection(_addByPhoneSection)
                }
                // Checked once at construction, against the given context. The prompt section is
                // added only when READ_CONTACTS is missing and the sftrAndroid feature flag is on.
                // Later permission changes reach it only through toggleNoPermissionsSection.
                if (!PermissionsUtils.hasPermission(context, Manifest.permission.READ_CONTACTS)) {
                    if (FeatureManager.sftrAndroid.get() && _noPermissionsSection != null) {
                        _adapter.addSection(_noPermissionsSection)
                    }
                }
                _adapter.addSection(_pendingSection)
                _adapter.addSection(_registeredSection)
                _adapter.addSection(_suggestedSection)
                _adapter.addSection(_unregisteredSection)
            }
        }
    }

    /**
     * Every header is shown or hidden with animation, except the permission prompt. Its visibility
     * follows the permission state rather than the argument. For example, showHeaders(false)
     * without contacts permission still leaves the prompt visible.
     */
    internal fun showHeaders(show: Boolean) {
        _suggestedSection?.setHeaderVisible(show, true)
        _unregisteredSection?.setHeaderVisible(show, true)
        _registeredSection?.setHeaderVisible(show, true)
        _pendingSection?.setHeaderVisible(show, true)
        _createGroupSection?.setHeaderVisible(show, true)
        _shareLinkSection?.setHeaderVisible(show, true)
        _addByPhoneSection?.setHeaderVisible(show, true)
        toggleNoPermissionsSection()
    }

    /**
     * Shows the prompt while contact permission is missing and hides it once granted. This uses
     * hasContactPermissions, not the hasPermission call made at construction.
     */
    fun toggleNoPermissionsSection() {
        _noPermissionsSection?.setHeaderVisible(!PermissionsUtils.hasContactPermissions(), true)
    }

    @Suppress("NAME_SHADOWING")
    internal fun setNonContactConversations(conversationMap: Map<User, Conversation>) {
        PlatformUtils.AssertMainThread()
        this._nonContactConversations.clear()
        this._nonContactConversations.putAll(conversationMap)
    }

    @Suppress("NAME_SHADOWING")
    internal fun setUsersIn1On1Conversations(users: List<User>) {
        PlatformUtils.AssertMainThread()
        _usersIn1On1Conversation.clear()
        _usersIn1On1Conversation.addAll(users)
    }

    @Suppress("NAME_SHADOWING")
    internal fun setUsersWithHighPriorityConversations(users: List<User>) {
        PlatformUtils.AssertMainThread()
        _usersWithHighPriorityConversation.clear()
        _usersWithHighPriorityConversation.addAll(users)
    }

    /**
     * The isInitialized check keeps this from throwing UninitializedPropertyAccessException when
     * the section has not been assigned; in that case the query is dropped.
     */
    internal fun setAllContactsQuery(preparedQuery: PreparedQuery<User>?) {
        if (this::_allContactsSection.isInitialized) {
            _allContactsSection._loader.setQuerySynchronous(preparedQuery)
        }
    }

    /**
     * Uses the loader's setQuery rather than setQuerySynchronous. A null query is passed through
     * to the loader as is.
     */
    internal fun setPendingQuery(preparedQuery: PreparedQuery<User>?) {
        if (_pendingSection != null) {
            _pendingSection!!._loader.setQuery(preparedQuery)
        }
    }

    /**
     * The caller chooses whether the loader applies the query through setQuerySynchronous or
     * through setQuery. This is the only user section that offers the choice.
     */
    internal fun setRegisteredQuery(preparedQuery: PreparedQuery<User>?, synchronousUpdate: Boolean) {
        if (synchronousUpdate) {
            if (_registeredSection != null) {
                _registeredSection!!._loader.setQuerySynchronous(preparedQuery)
            }
        } else {
            if (_registeredSection != null) {
                _registeredSection!!._loader.setQuery(preparedQuery)
            }
        }
    }

    /**
     * Does nothing in editor mode. Otherwise it hands the query to the suggested loader's
     * setQuery.
     */
    internal fun setSuggestedQuery(preparedQuery: PreparedQuery<User>?) {
        if (_suggestedSection != null) {
            _suggestedSection!!._loader.setQuery(preparedQuery)
        }
    }

    /**
     * Does nothing in editor mode. Otherwise it hands the query to the unregistered loader's
     * setQuery.
     */
    internal fun setUnregisteredQuery(preparedQuery: PreparedQuery<User>?) {
        if (_unregisteredSection != null) {
            _unregisteredSection!!._loader.setQuery(preparedQuery)
        }
    }
}
