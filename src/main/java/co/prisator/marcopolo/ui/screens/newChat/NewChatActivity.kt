/*
 * Runs the New Chat screen, which lists recently active users, today's birthdays and search
 * results for users, groups and broadcasts, and starts a conversation, invite or contact import
 * from them. Typed text in the search toolbar is turned into prepared queries that are pushed into
 * the list view, and these queries are set when the screen shows and cleared when it hides. Taps
 * go through the view model's click listener, which reports back through OnFinishedListener, the
 * invite flow delegate or the contact picker callbacks. Any result passed to the caller uses
 * result code 3, after which the activity finishes.
 */
package co.prisator.marcopolo.ui.screens.newChat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.rx.ViewObservable
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.BatchContext
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.NewChatActivityBinding
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.invites.AddressBookUtils
import co.prisator.marcopolo.invites.InviteFlowCoordinator
import co.prisator.marcopolo.invites.InviteFlowCoordinatorDelegate
import co.prisator.marcopolo.invites.InviteFlowInfoIntf
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.seconds.RequestStatusListener
import co.prisator.marcopolo.ui.widgets.ToolbarWithSearch
import co.prisator.marcopolo.utils.ContactPickerResult
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.addOnBackPressedCallback
import co.prisator.marcopolo.utils.contactFromPickerResult
import co.prisator.marcopolo.utils.getFutureSeconds
import co.prisator.marcopolo.utils.getTimeStampInSecondsFromXDaysAgo
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.setContentView
import co.prisator.marcopolo.utils.showNoActionAlert
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class NewChatActivity : BaseActionBarActivity(), InviteFlowCoordinatorDelegate {
    /**
     * The factory only builds NewChatActivityViewModel, with the analytic tracker and the contacts
     * permission provider from the app component; asking it for any other class throws
     * IllegalArgumentException.
     */
    private val viewModel by viewModels<NewChatActivityViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(NewChatActivityViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return NewChatActivityViewModel(
                        appComponent.analyticTracker,
                        appComponent.contactsPermissionLevelProvider(applicationContext)
                    ) as T
                } else {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
            }
        }
    }

    /**
     * Reads through the view binding, so touching it before onCreate inflates the binding throws
     * UninitializedPropertyAccessException from the lateinit field.
     */
    private val _toolbarWithSearch: ToolbarWithSearch
        get() = _viewBinding.newChatActivityToolbarWithSearch

    private val _newChatListView: NewChatListView
        get() = _viewBinding.newChatActivityListView

    /**
     * Created lazily on first use and shared with the list view: a request shows the "one moment"
     * progress, and completion hides it whether or not the request succeeded.
     */
    private val _requestStatusListener: RequestStatusListener by lazy {
        object : RequestStatusListener {
            override fun onRequest() {
                showProgress(R.string.one_moment)
            }

            override fun onComplete(didSucceed: Boolean) {
                hideProgress()
            }
        }
    }

    private lateinit var _viewBinding: NewChatActivityBinding
    /**
     * Keeps the toolbar bindings made in configureObservables.
     */
    private var _viewObservable: ViewObservable? = null
    /**
     * Holds the coordinator of the current invite flow after the view model asks for one.
     */
    private var _inviteFlowCoordinator: InviteFlowCoordinator? = null
    /**
     * Assigned in onCreate before configureClickListeners passes it to the view model.
     */
    private lateinit var _finishedListener: OnFinishedListener
    /**
     * Kept so the scroll listener added to the list view stays referenced.
     */
    private var _onKeyboardDismissingScrollListener: RecyclerView.OnScrollListener? = null

    override val uiMode: UiMode = UiMode.NEW_CHAT

    companion object {
        private const val FROM_SEARCH = "FROM_SEARCH"
        /**
         * The fromSearch flag travels as the FROM_SEARCH extra and is read back in onCreate; when
         * true, the screen opens with search already shown.
         */
        fun buildStartIntent(context: Context, fromSearch: Boolean): BaseActivityLoadIntent {
            val intent = BaseActivityLoadIntent(context, NewChatActivity::class.java)
            intent.putExtra(FROM_SEARCH, fromSearch)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = NewChatActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)

        // Back handling has three cases. If the screen was opened from search, the flag is
        // cleared, the keyboard is hidden and the activity finishes straight away rather than
        // collapsing the search. Otherwise, an open search is collapsed first, and a second back
        // press finishes the activity.
        addOnBackPressedCallback {
            if (viewModel.fromSearch) {
                // Hide the keyboard before finishing the activity
                viewModel.fromSearch = false
                hideKeyboard(_toolbarWithSearch.searchEditText)
                finish()
            } else {
                if (_toolbarWithSearch.viewConfiguration.get() == ToolbarWithSearch.ViewConfig.SEARCHING) {
                    _toolbarWithSearch.hideSearch()
                } else {
                    finish()
                }
            }
        }

        // Runs on every creation, so the broadcast badge flags are reset even if the screen is
        // left at once.
        updatePreferencesForBroadcast()

        val fromSearch = intent.getBooleanExtra(FROM_SEARCH, false)
        updateToolbar()
        // Only a non-null intent with result code 3 is passed on to the caller and ends the
        // screen; any other code or a null intent is ignored and the screen stays open.
        _finishedListener = object : OnFinishedListener {
            override fun onFinished(resultCode: Int, intent: Intent?) {
                if (intent != null && resultCode == 3) {
                    setResult(resultCode, intent)
                    finish()
                }
            }
        }
        // Must be set before configureObservables, whose SEARCHING branch reads
        // viewModel.fromSearch.
        viewModel.fromSearch = fromSearch
        configureObservables()
        configureClickListeners()
        configureKeyboardListener()

        // Search is opened only after the toolbar bindings and listeners are in place.
        if (fromSearch) {
            _toolbarWithSearch.showSearch()
        }
    }

    /**
     * Opening New Chat clears the broadcast badge and the highlighted
     * broadcast button on the Home screen.
     */
    private fun updatePreferencesForBroadcast() {
        Preferences.getInstance().setBoolean("BCAST_SHOULD_BADGE_HOME_NEW_CHAT", false)
        Preferences.getInstance().setBoolean("SHOW_TRY_BCAST_HIGHLIGHTED_BUTTON", false)
    }

    private fun configureClickListeners() {
        // When the view model asks for an invite flow, a coordinator is built with this activity
        // as its delegate, kept in a field and started from this activity, so its callbacks arrive
        // in the inviteFlowCoordinator methods below.
        viewModel.delegate = object : NewChatActivityViewModelDelegate {
            override fun startInviteFlow(info: InviteFlowInfoIntf) {
                val coordinator = appComponent.inviteFlowCoordinator(info, delegate = this@NewChatActivity)
                _inviteFlowCoordinator = coordinator
                coordinator.start(this@NewChatActivity)
            }
        }

        // The list view gets the view model's click listener, which is given the finished listener
        // plus callbacks for adding a contact and for granting contacts access, and the shared
        // progress listener.
        _newChatListView.config(
            viewModel.getOnInteractionClickListener(
                this, _finishedListener,
                object : OnContactPickerListener {
                    override fun onAddContactClicked() {
                        handleAddFromContacts()
                    }

                    @Suppress("SpreadOperator")
                    override fun handleAllowContactPermissions() {
                        // Goes through the PermissionsDispatcher wrapper, which calls getContacts
                        // once READ_CONTACTS is held.
                        getContactsWithPermissionCheck()
                    }
                }
            ),
            _requestStatusListener
        )
    }

    private fun configureObservables() {
        _viewObservable = ViewObservable(_toolbarWithSearch)
        // Leaving search restores the recently active query and switches the list back to its
        // default sections. Entering search passes the fromSearch flag to the list view as its
        // second argument.
        _viewObservable?.bind(_toolbarWithSearch.viewConfiguration) { viewConfig ->
            when (viewConfig) {
                ToolbarWithSearch.ViewConfig.DEFAULT -> {
                    setRecentlyActiveQuery(true)
                    _newChatListView.toggleViewsForSearch(true, true)
                }
                ToolbarWithSearch.ViewConfig.SEARCHING -> {
                    _newChatListView.toggleViewsForSearch(false, viewModel.fromSearch)
                }
                else -> pass
            }
        }

        // Empty or null text resets the list, with recently active users back and all three search
        // queries removed. Any other text sets three queries at once: contacts or users in a
        // conversation, ordered by exact name then registration and ascending, plus groups and
        // broadcasts matched by title.
        _viewObservable?.bind(_toolbarWithSearch.text) { text ->
            if (text.isNullOrEmpty()) {
                setRecentlyActiveQuery(true)
                _newChatListView.setAllUsersQuery(null)
                _newChatListView.setAllGroupsQuery(null)
                _newChatListView.setAllBroadcastsQuery(null)
            } else {
                _newChatListView.setAllUsersQuery(
                    User.getAllContactsOrInConversationPreparedQuery(
                        text, null, User.OrderBy.EXACT_NAME_THEN_REGISTERED, CommonDaoModel.Order.ASCENDING
                    )
                )
                _newChatListView.setAllGroupsQuery(Conversation.getSearchGroupsByTitlePreparedQuery(text))
                _newChatListView.setAllBroadcastsQuery(Conversation.getSearchBroadcastsByTitlePreparedQuery(text))
            }
        }
    }

    private fun configureKeyboardListener() {
        _onKeyboardDismissingScrollListener = object : RecyclerView.OnScrollListener() {
            // The flag makes each drag hide the keyboard at most once. It is set on the first drag
            // and reset only when scrolling goes idle, so a drag that continues after a fling does
            // not call hideKeyboard again.
            var isKeyboardDismissedByScroll = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> isKeyboardDismissedByScroll = false
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        if (!isKeyboardDismissedByScroll) {
                            hideKeyboard()
                            isKeyboardDismissedByScroll = !isKeyboardDismissedByScroll
                        }
                    }
                }
            }
        }
        _newChatListView.addOnScrollListener(_onKeyboardDismissingScrollListener!!)
    }

    fun handleAddFromContacts() {
        // Opens the system contact picker limited to phone entries; the picked row is read in
        // onActivityResult under request code 15.
        val contactPickerIntent = Intent(Intent.ACTION_PICK).apply {
            setDataAndType(
                ContactsContract.Contacts.CONTENT_URI,
                ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            )
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        try {
            startActivityForResult(contactPickerIntent, 15)
        } catch (securityException: SecurityException) {
            log.error(securityException.message)
            baseContext?.let { ctx ->
                Toast(ctx).makeTextMultiLine(
                    layoutInflater,
                    ctx.getString(R.string.contacts_add_from_contacts_error_title),
                    ctx.getString(R.string.contacts_add_check_contact_access)
                ).show()
            }
        }
    }

    private fun updateToolbar() {
        _toolbarWithSearch.title.text = getString(R.string.new_chats_toolbar_title)
        _toolbarWithSearch.setBackButtonVisibility(true)
        // Routes the toolbar back button through the dispatcher, so it follows the same rules as
        // the system back press.
        _toolbarWithSearch.backBtn.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        _toolbarWithSearch.searchEditText.hint = getString(R.string.new_chats_toolbar_hint)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        // The home item is routed the same way, and the method reports every item as handled.
        if (item.itemId == android.R.id.home) onBackPressedDispatcher.onBackPressed()
        return true
    }

    // Handles the contact picker result by adding the picked contact as a user;
    // any other result is passed back to the caller
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // Request code 15 marks the contact picker; any other request's result is passed
            // straight back to the caller with result code 3 and ends the screen, whatever
            // resultCode was.
            if (requestCode == 15) {
                // The picker result is turned into Success, Error or Cancelled; a cancel does
                // nothing.
                when (val result = contactFromPickerResult(this, requestCode, resultCode, data)) {
                    is ContactPickerResult.Success -> {
                        showProgress(R.string.one_moment)
                        val activity = this@NewChatActivity
                        AddressBookUtils
                            .addUserByContact(
                                result.contact,
                                ApplicationIntf.getDataLayer()!!.userOps!!
                            )
                            .completeOnMain { user ->
                                if (!isDestroyed) {
                                    val location = ConversationCreationLocation.NEW_CHAT_ENTER_PHONE
                                    var context: BatchContext? = null
                                    // Wraps the shared finished listener so the progress from this
                                    // flow is hidden first; the screen then finishes only for
                                    // result code 3.
                                    val listener = object : OnFinishedListener {
                                        override fun onFinished(resultCode: Int, data: Intent?) {
                                            activity.hideProgress()
                                            activity._finishedListener.onFinished(resultCode, data)
                                        }
                                    }
                                    // A null user means the contact could not be added, so
                                    // progress is hidden and a failure alert is shown. A
                                    // registered user is handed to the view model directly, while
                                    // an unregistered one needs an individual video batch context
                                    // to be invited.
                                    if (user == null) {
                                        hideProgress()
                                        showNoActionAlert(
                                            R.string.add_by_phone_failure_title,
                                            R.string.add_by_phone_failure_message,
                                            null
                                        )
                                    } else if (user.isRegistered) {
                                        viewModel.handleAddRegisteredUser(
                                            user,
                                            location,
                                            SenderSourceOfInteraction.NONE, listener
                                        )
                                    } else {
                                        context = ApplicationIntf.getSourceBatch()
                                            ?.batchContextIndividualVideo()
                                        // Without a batch context the invite cannot start, so the
                                        // same failure alert is shown as for a null user.
                                        if (context != null) {
                                            viewModel.handleInviteUser(
                                                user,
                                                context,
                                                activity,
                                                location,
                                                SenderSourceOfInteraction.NONE, listener
                                            )
                                        } else {
                                            hideProgress()
                                            showNoActionAlert(
                                                R.string.add_by_phone_failure_title,
                                                R.string.add_by_phone_failure_message,
                                                null
                                            )
                                        }
                                    }
                                }
                            }
                    }
                    is ContactPickerResult.Error -> addFromContactsFailed(result.reason)
                    is ContactPickerResult.Cancelled -> pass
                }
            } else {
                setResult(3, data)
                finish()
            }
        } finally {
            // In the finally block, so the superclass always sees the result even if handling
            // above throws.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Logs the reason given by the picker parse, which may be null, and shows a two-line error
     * toast.
     */
    private fun addFromContactsFailed(reason: String?) {
        log.warn("Could not add single contact: $reason")
        Toast(this).makeTextMultiLine(
            layoutInflater,
            getString(R.string.new_chats_add_from_contacts_error_title),
            getString(R.string.new_chats_add_from_contacts_error_message)
        ).apply { show() }
    }

    /**
     * Paired with didHide: queries are set when the screen shows and cleared when it hides, so the
     * list does not keep live queries while hidden.
     */
    override fun willShow() {
        super.willShow()

        setRecentlyActiveQuery(true)
        _newChatListView.setBirthdaysQuery(User.getAllWithBirthdayTodayPreparedQuery())
    }

    override fun didHide() {
        super.didHide()

        clearQueries()
    }

    /**
     * With set true, builds the recently active query from two timestamps and a cutoff 30 days
     * back. Users in the "HOME_SUGGESTED_CHATS_SKIP_LIST" preference are left out, and a missing
     * preference becomes an empty set, which excludes nobody. With set false, the query is
     * removed.
     */
    private fun setRecentlyActiveQuery(set: Boolean) {
        if (set) {
            val timeStampInSecondsNow = getFutureSeconds()
            val thirtyDaysAgoInSeconds = getTimeStampInSecondsFromXDaysAgo(30)
            val registered = Preferences.getInstance()
                .getObject("HOME_SUGGESTED_CHATS_SKIP_LIST", false) as HashSet<String>?
                ?: HashSet<String>()
            // The same getFutureSeconds value is passed as both of the first two arguments.
            _newChatListView.setRecentlyActiveQuery(
                User.getRecentlyActiveUsersExcept(
                    timeStampInSecondsNow,
                    timeStampInSecondsNow,
                    thirtyDaysAgoInSeconds,
                    registered
                )
            )
        } else {
            _newChatListView.setRecentlyActiveQuery(null)
        }
    }

    /**
     * Removes all five list queries, which covers every query this screen sets.
     */
    private fun clearQueries() {
        setRecentlyActiveQuery(false)
        _newChatListView.setAllUsersQuery(null)
        _newChatListView.setAllGroupsQuery(null)
        _newChatListView.setBirthdaysQuery(null)
        _newChatListView.setAllBroadcastsQuery(null)
    }

    // Runs once contacts access has been granted
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    fun getContacts() {
        // The no-permission section is toggled and the list reloaded so contacts appear as soon as
        // access is granted.
        _newChatListView.toggleNoPermissionsSection()
        _newChatListView.reload()
    }

    /**
     * Order of steps: the superclass first, then the analytics event with the source NEW_CHAT,
     * then the stored contacts permission status, and last the dispatcher's generated handler,
     * which runs getContacts if access was granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        submitPermissionAnalytics(
            permissions,
            grantResults,
            AnalyticSchema.Properties.PermissionRequestSource.NEW_CHAT
        )
        PermissionsUtils.updateContactPermissionStatusIfNecessary(arrayOf(*permissions), grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun inviteFlowCoordinatorDidRequestShowConversation(
        conversation: Conversation,
        info: InviteFlowInfoIntf
    ) {
        // Builds the intent to open the conversation with the invite's open context, returns it
        // with result code 3 and finishes so the caller can show it.
        val intent: Intent = CoreNavigationHelpers.createShowConversationIntent(conversation.id, info.openContext, null)
        setResult(3, intent)
        finish()
    }

    /**
     * Completing an invite flow needs no action here; only the show-conversation request ends the
     * screen.
     */
    override fun inviteFlowCoordinatorDidComplete() = pass

    /**
     * Reports the outcome of a started action; the listeners here act only on result code 3 with a
     * non-null intent.
     */
    interface OnFinishedListener {
        fun onFinished(resultCode: Int, data: Intent?)
    }

    /**
     * Lets the list ask the activity to open the contact picker or to request contacts access.
     */
    interface OnContactPickerListener {
        fun onAddContactClicked()
        fun handleAllowContactPermissions()
    }
}
