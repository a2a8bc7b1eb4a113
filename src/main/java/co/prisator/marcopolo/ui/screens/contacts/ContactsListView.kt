/*
 * Shows the contacts tab as one vertical list built from sections of a single
 * SectionedRecyclerAdapter: suggested-invite cards under a badged header, a no-permissions prompt,
 * an all-contacts list fed by an ORMLite prepared query, one find-by-phone row and an empty-state
 * footer. config() must run before anything else, because it creates every section, adds them in
 * display order and attaches the adapter; until then the other methods reach only null fields
 * through safe calls and do nothing. The host then changes content with setQuery and
 * setPhoneNumber, calls reload, and switches sections on or off by search state and contact
 * permission. Taps in cells go to the ClickListener, and a shared preference flag decides when
 * suggestions are fetched again.
 */
package co.prisator.marcopolo.ui.screens.contacts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.models.CommonDao
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.pass
import com.j256.ormlite.stmt.PreparedQuery

@StabilityInferred(parameters = 0)
class ContactsListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null)
    : RecyclerView(context, attrs) {
    /**
     * Receives the taps forwarded from cells and the no-permissions view; while it is null, taps
     * are dropped.
     */
    private var _clickListener: ClickListener? = null
    private var _createGroupSection: ViewRecyclerAdapterSection? = null

    private var _createBroadcastSection: ViewRecyclerAdapterSection? = null
    private var _shareLinkSection: ViewRecyclerAdapterSection? = null
    private var _addByPhoneSection: ViewRecyclerAdapterSection? = null
    private var _stackedInvitesSection: ViewRecyclerAdapterSection? = null
    /**
     * Fills the same cell view that _stackedInvitesSection shows, so both are built around one
     * StackedSuggestedInvitesSectionCell.
     */
    private var _stackedInvitesController: StackedSuggestedInvitesController? = null
    private var _noPermissionsSection: ViewRecyclerAdapterSection? = null
    /**
     * Set only when the adapter first asks the header factory for its view, so
     * refreshSuggestionBadge does nothing before the header has been created.
     */
    private var _suggestedHeader: ContactsHeaderCell? = null
    private var _suggestedContactsHeader: ViewRecyclerAdapterSection? = null
    private var _allContactsHeader: ViewRecyclerAdapterSection? = null
    private var _allContactsSection: PreparedQueryRecyclerAdapterSection<User, ContactsListCellView>? = null
    private var _findByPhoneHeader: ViewRecyclerAdapterSection? = null
    private var _findByPhoneSection: ArrayRecyclerAdapterSection<PhoneContact, ContactsListCellView>? = null
    private var _emptyFooter: ViewRecyclerAdapterSection? = null
    private var _adapter: SectionedRecyclerAdapter? = null


    /**
     * Keeps the contacts-tab show event to one per view instance.
     */
    private var _showAnalyticSent = false

    fun config() {
        // The context must be a RootNavigationActivity or this cast throws.
        val activity = context as RootNavigationActivity

        // Raising the flag here makes the first reloadStackedInvites after config fetch
        // suggestions, provided contact permission is held.
        Preferences.getInstance().setBoolean("SHOULD_RELOAD_SUGGESTED_CONTACTS", true)
        _adapter = object : SectionedRecyclerAdapter(activity) {
            // After each adapter change the badge is refreshed and the empty footer follows the
            // row count. For example, with 0 users and no phone row the hidden footer is shown,
            // and once either section holds a row it is hidden again; the visibility checks mean
            // it is written only when it has to flip.
            override fun onChanged() {
                super.onChanged()
                refreshSuggestionBadge()

                val numContacts = (_allContactsSection?.itemCount ?: 0) + (_findByPhoneSection?.itemCount ?: 0)
                if (numContacts < 1 && _emptyFooter?.isHeaderVisible == false) {
                    _emptyFooter?.isHeaderVisible = true
                } else if (numContacts > 0 && _emptyFooter?.isHeaderVisible == true) {
                    _emptyFooter?.isHeaderVisible = false
                }
            }
        }

        val userDao: CommonDao<User, Int> = CommonDaoManager.getInstance().getUserDao()

        // The header is created on demand and kept in _suggestedHeader so refreshSuggestionBadge
        // can reach it later.
        val suggestedHeaderFactory: RecyclerAdapterSection.HeaderFactory = object : RecyclerAdapterSection.HeaderFactory() {
            override fun onCreateHeaderView(): View {
                _suggestedHeader = ContactsHeaderCell(activity,
                                                      activity.getString(R.string.contacts_header_new_suggested_contacts),
                                                      ContactsHeaderCell.HeaderConfig.BADGED)

                return _suggestedHeader!!
            }
        }

        _suggestedContactsHeader = ViewRecyclerAdapterSection(_adapter!!, suggestedHeaderFactory)

        val duplicateCell = StackedSuggestedInvitesSectionCell(activity)
        _stackedInvitesSection =
                object : ViewRecyclerAdapterSection(_adapter!!, duplicateCell) {
                    init {
                        // The card row is not selectable, so taps are left to the controls inside
                        // the cell.
                        setSelectable(false)
                    }
                }

        _stackedInvitesController = StackedSuggestedInvitesController(
                activity,
                duplicateCell,
                _stackedInvitesSection!!,
                InviteSource.CONTACTS_TAB_CARD,
                context.getAppComponent().contactsPermissionLevelProvider(context),
                SenderSourceOfInteraction.CONTACTS_SUGGESTED_CARDS,
                ConversationCreationLocation.CONTACTS_SUGGESTED_CARDS,
                true)

        // Badge refresh requests from the controller are routed back to this view; the
        // conversation callback is a no-op here.
        _stackedInvitesController!!.setCallback(object : StackedSuggestedInvitesController.Callback {
            override fun shouldRefreshSuggestionsBadge() {
                this@ContactsListView.refreshSuggestionBadge()
            }

            override fun conversationScreenShownFromInvite() {
                pass
            }
        })

        _stackedInvitesSection?.isHeaderVisible = true

        // Sits between the no-permissions view and the outer listener; add-from-contacts also logs
        // an analytics event.
        val contactsListCellClickListener = object : ContactsNoPermissionsView.NoPermissionsViewClickListener {
            override fun onAddFromContactsClicked() {
                _clickListener?.onAddFromContactsClicked()
                ContactsScreenAnalytics.instance.addFromContactsPicker()
            }

            override fun onAllowContactsClicked() {
                _clickListener?.onAllowContactsClicked()
            }
        }

        _noPermissionsSection =
                object : ViewRecyclerAdapterSection(_adapter!!, ContactsNoPermissionsView(activity, contactsListCellClickListener)) {
                    init {
                        setSelectable(false)
                    }
                }

        val allContactsHeaderFactory: RecyclerAdapterSection.HeaderFactory = object : RecyclerAdapterSection.HeaderFactory() {
            override fun onCreateHeaderView(): View {
                val headerView = ContactsHeaderCell(activity,
                                                    activity.getString(R.string.contacts_header_all_contacts),
                                                    ContactsHeaderCell.HeaderConfig.DEFAULT)
                // The layout must contain R.id.divider, otherwise the non-null assertion throws
                // when the header is built.
                headerView.findViewById<View>(R.id.divider)!!.setVisibility(View.GONE)
                return headerView
            }
        }

        _allContactsHeader = ViewRecyclerAdapterSection(_adapter!!, allContactsHeaderFactory)
        // Rows come from the user DAO through the query set by setQuery.
        _allContactsSection =
                object : PreparedQueryRecyclerAdapterSection<User, ContactsListCellView>(_adapter!!, userDao) {
                    override fun onCreateView(): ContactsListCellView {
                        return ContactsListCellView(this@ContactsListView.context)
                    }

                    override fun onBindView(view: ContactsListCellView?, obj: User?) {
                        view?.configure(obj!!)
                        // The listener is attached again on every bind, so a recycled cell reports
                        // the user it currently shows.
                        view?.setOnClickListener {
                            if (obj != null) _clickListener?.onUserClicked(obj)
                        }
                    }
                }

        val findByPhoneHeaderFactory: RecyclerAdapterSection.HeaderFactory = object : RecyclerAdapterSection.HeaderFactory() {
            override fun onCreateHeaderView(): View {
                val header = ContactsHeaderCell(activity,
                                                activity.getString(R.string.contacts_header_find_by_phone),
                                                ContactsHeaderCell.HeaderConfig.DEFAULT)
                // Hides the divider, which this header's layout must contain.
                header.findViewById<View>(R.id.divider)!!.setVisibility(View.GONE)
                return header
            }
        }

        _findByPhoneHeader = ViewRecyclerAdapterSection(_adapter!!, findByPhoneHeaderFactory)
        _findByPhoneSection =
                object : ArrayRecyclerAdapterSection<PhoneContact, ContactsListCellView>(_adapter!!) {
                    override fun onCreateView(): ContactsListCellView {
                        return ContactsListCellView(activity)
                    }

                    override fun onBindView(view: ContactsListCellView?, obj: PhoneContact?) {
                        view?.configurePhone(obj!!)
                        view?.setOnClickListener {
                            if (obj != null) _clickListener?.onPhoneContactClicked(obj)
                        }
                    }
                }

        val emptyFooterFactory: RecyclerAdapterSection.HeaderFactory = object : RecyclerAdapterSection.HeaderFactory() {
            override fun onCreateHeaderView(): View {
                // A header with no title, in EMPTY config, used as the empty-state footer.
                return ContactsHeaderCell(activity, null, ContactsHeaderCell.HeaderConfig.EMPTY)
            }
        }

        _emptyFooter = ViewRecyclerAdapterSection(_adapter!!, emptyFooterFactory)

        // The order of addSection calls is the order on screen; the optional action sections are
        // added only when they are non-null.
        _adapter?.let { adapter ->
            _createGroupSection?.let(adapter::addSection)
            _createBroadcastSection?.let(adapter::addSection)
            _shareLinkSection?.let(adapter::addSection)
            _addByPhoneSection?.let(adapter::addSection)
            adapter.addSection(_suggestedContactsHeader!!)
            adapter.addSection(_stackedInvitesSection!!)
            adapter.addSection(_noPermissionsSection!!)
            // The prompt starts hidden; toggleNoPermissionsSection and toggleViewsForSearch decide
            // later whether it appears.
            _noPermissionsSection?.isHeaderVisible = false
            adapter.addSection(_allContactsHeader!!)
            adapter.addSection(_allContactsSection!!)
            adapter.addSection(_findByPhoneHeader!!)
            adapter.addSection(_findByPhoneSection!!)
            adapter.addSection(_emptyFooter!!)
            // The footer starts hidden and is shown by onChanged only when both contact sections
            // are empty.
            _emptyFooter?.isHeaderVisible = false
        }

        // The adapter is attached only after all sections are in place.
        adapter = _adapter
    }

    fun reloadStackedInvites() {
        // Suggestions and their header are visible only while contact permission is held.
        _suggestedContactsHeader?.setHeaderVisible(PermissionsUtils.hasContactPermissions())
        _stackedInvitesSection?.setSectionVisible(PermissionsUtils.hasContactPermissions())

        // The flag is cleared before reload, so a second call does not fetch again. Without
        // permission the flag stays raised, so a call made after permission is granted still
        // reloads.
        if (Preferences.getInstance().getBoolean("SHOULD_RELOAD_SUGGESTED_CONTACTS") &&
            PermissionsUtils.hasContactPermissions()) {
            Preferences.getInstance().setBoolean("SHOULD_RELOAD_SUGGESTED_CONTACTS", false)
            _stackedInvitesController?.reload()
        }
    }

    /**
     * Passing false, for a search, hides the action sections. The prompt and the suggestions also
     * depend on permission: with showHeaders true and no permission, the prompt shows and the
     * suggestions stay hidden, and with permission the reverse holds.
     */
    fun toggleViewsForSearch(showHeaders: Boolean) {
        _createGroupSection?.isHeaderVisible = showHeaders
        _shareLinkSection?.isHeaderVisible = showHeaders
        _addByPhoneSection?.isHeaderVisible = showHeaders

        _noPermissionsSection?.isHeaderVisible = !PermissionsUtils.hasContactPermissions() && showHeaders
        _suggestedContactsHeader?.isHeaderVisible = PermissionsUtils.hasContactPermissions() && showHeaders
        _stackedInvitesSection?.isHeaderVisible = PermissionsUtils.hasContactPermissions() && showHeaders
    }

    fun setQuery(query: PreparedQuery<User>?) {
        // Replaces the query that feeds the all-contacts list; a null query is passed through as
        // given.
        _allContactsSection?.setQuerySynchronous(query)
    }

    /**
     * There are three cases. An INVITE-state contact while the all-contacts list has rows leaves
     * the section empty and hidden, any other non-null contact becomes the single visible row, and
     * null hides the section.
     */
    fun setPhoneNumber(phoneContact: PhoneContact?) {
        _findByPhoneSection?.clear()

        if (phoneContact?.contactInviteState == ContactsListCellViewModel.ContactInviteState.INVITE &&
            (_allContactsSection?.itemCount ?: 0) > 0) {
            _findByPhoneSection?.isSectionVisible = false
        } else if (phoneContact != null) {
            _findByPhoneSection?.addItem(phoneContact)
            _findByPhoneSection?.isSectionVisible = true
        } else {
            _findByPhoneSection?.isSectionVisible = false
        }

        // Elvis binds tighter than the comparison, so this reads as (itemCount ?: 0) > 0, and the
        // header shows only when a phone row exists.
        _findByPhoneHeader?.isHeaderVisible = _findByPhoneSection?.itemCount ?: 0 > 0
    }

    fun reload() {
        _adapter?.notifyChanged()

        // Sent once, with the number of contacts currently loaded in the all-contacts section.
        if (!_showAnalyticSent) {
            _showAnalyticSent = true
            MPApplication.getInstance().appComponent.analyticTracker.track(
                    AnalyticSchema.ContactsTab.Show(_allContactsSection?.itemCount ?: 0)
            )
        }
    }

    fun toggleNoPermissionsSection() {
        // The prompt is shown only while contact permission is missing.
        _noPermissionsSection?.isSectionVisible = !PermissionsUtils.hasContactPermissions()
    }

    fun refreshSuggestionBadge() {
        _suggestedHeader?.refreshSuggestionBadge()
    }

    fun setStackedInvitesSectionVisible(visible: Boolean) {
        // The cards and their header are shown or hidden together.
        _stackedInvitesSection?.isSectionVisible = visible
        _suggestedContactsHeader?.isSectionVisible = visible
    }

    @MainThread
    internal fun setClickListener(listener: ClickListener) {
        // Checks at runtime that the caller is on the main thread, which the annotation alone does
        // not enforce.
        PlatformUtils.AssertMainThread()
        _clickListener = listener
    }

    init {
        // In the layout editor every section stays null and no layout manager is set, so the
        // editor can render the view without the activity cast; at runtime the list lays out
        // vertically.
        if (isInEditMode) {
            _createGroupSection = null
            _createBroadcastSection = null
            _shareLinkSection = null
            _adapter = null
            _stackedInvitesSection = null
            _stackedInvitesController = null
            _suggestedContactsHeader = null
            _allContactsHeader = null
            _emptyFooter = null
            _noPermissionsSection = null
        } else {
            layoutManager = LinearLayoutManager(context as RootNavigationActivity, RecyclerView.VERTICAL, false)
        }
    }

    /**
     * Implemented by the host. In this view, the no-permissions view calls the allow-contacts and
     * add-from-contacts methods, and cell taps call onUserClicked and onPhoneContactClicked.
     */
    interface ClickListener {
        fun onCreateGroup()
        fun onCreateBroadcast()
        fun onShareLink()
        fun onShareLinkDetailClicked()
        fun onAllowContactsClicked()
        fun onAddFromContactsClicked()
        fun onUserClicked(user: User)
        fun onPhoneContactClicked(phoneContact: PhoneContact)
    }
}
