/*
 * Shows the contact list for inviting people, with a Compose header of share options and a search
 * field, and turns view-model actions into intents for SMS, mail, messaging apps, the clipboard,
 * the QR screen and the invite editor. onCreateView builds the views and bindings, onViewCreated
 * routes each ContactsFragmentViewModel.Action to a handler, and the view model calls back through
 * the delegate methods to start invite flows, show or hide the invite editor, or open a
 * conversation. Share intents report back through activity-result launchers held as properties,
 * while the contact picker and request code 5 still arrive through onActivityResult. The host's
 * OnFinishedListener receives invite and picker outcomes, and it has to be set before the view is
 * created for contact clicks to be wired. willShow and didHide reset the search state each time
 * the screen appears or disappears.
 */
package co.prisator.marcopolo.ui.screens.contacts

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Telephony
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.fragment.BaseFragment
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.ViewObservable
import co.prisator.common.utils.consume
import co.prisator.common.utils.log
import co.prisator.common.utils.getString
import co.prisator.common.utils.observe
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.ContactsFragmentViewBinding
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.invites.InviteEditorAnalytics
import co.prisator.marcopolo.invites.InviteFlowCoordinator
import co.prisator.marcopolo.invites.InviteFlowCoordinatorDelegate
import co.prisator.marcopolo.invites.InviteFlowInfoIntf
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.contacts.shareOptions.ShareOptionData
import co.prisator.marcopolo.ui.screens.conversation.InviteEditorController
import co.prisator.marcopolo.ui.screens.conversation.InviteEditorControllerRepository
import co.prisator.marcopolo.ui.screens.conversation.InviteEditorView
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.qrcode.ShareQRCodeActivity
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightObserver
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightProvider
import co.prisator.marcopolo.ui.widgets.ToolbarWithSearch
import co.prisator.marcopolo.utils.ContactPickerResult
import co.prisator.marcopolo.utils.contactFromPickerResult
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.wrap
import java.time.Duration
import kotlin.math.max

class ContactsFragment : BaseFragment(), ContactsFragmentViewModelDelegate {
    /**
     * Lets the host receive the final result code and optional intent, either from a finished
     * invite action or from a non-cancelled result under request code 5.
     */
    fun interface OnFinishedListener {
        fun onFinished(resultCode: Int, intent: Intent?)
    }

    /**
     * Assigned in onCreateView; the toolbar, list and editor getters below read through it, so
     * none of them may be used before the view is created.
     */
    private lateinit var _viewBinding: ContactsFragmentViewBinding

    private val _toolbar: ToolbarWithSearch
        get() = _viewBinding.contactsFragmentToolbar
    private val _contactsListView: ContactsListView
        get() = _viewBinding.contactsList
    private val _inviteEditor: InviteEditorView
        get() = _viewBinding.contactsFragmentInviteEditorView

    /**
     * Null unless the host calls setFinishedListener; while null, contact-list clicks are not
     * wired, picker successes are ignored and finished invites go nowhere.
     */
    private var _finishedListener: OnFinishedListener? = null
    /**
     * Controller of the invite editor now on screen; showInviteEditor creates it, and
     * hideInviteEditor or enterConversation drop it.
     */
    private var _inviteEditorController: InviteEditorController? = null

    /**
     * The view model comes from the app component rather than a default constructor; the factory
     * accepts only ContactsFragmentViewModel or one of its supertypes and throws for any other
     * class.
     */
    private val _viewModel: ContactsFragmentViewModel by viewModels() {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                if (modelClass.isAssignableFrom(ContactsFragmentViewModel::class.java)) {
                    requireAppComponent().contactsFragmentViewModel() as T
                } else {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
        }
    }

    /**
     * Holds the coordinator made by startInviteFlow so it stays referenced by the fragment while
     * its flow runs.
     */
    private var _inviteFlowCoordinator: InviteFlowCoordinator? = null
    /**
     * Created in onCreateView, started in willShow and closed in onDestroyView.
     */
    private var _keyboardHeightProvider: KeyboardHeightProvider? = null
    private var _onKeyboardDismissingScrollListener: RecyclerView.OnScrollListener? = null

    private val homeSkinConfig by lazy {
        requireAppComponent().homeSkinConfig
    }

    /**
     * Set to false when an invite flow starts and back to true each time willShow runs.
     */
    private var clearSearchOnDisappear: Boolean = true

    fun interface OnContactPickerListener {
        fun onAddContactClicked()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val activity = activity as BaseActionBarActivity
        _viewBinding = ContactsFragmentViewBinding.inflate(layoutInflater, container, false)

        // With pan mode the window is shifted rather than resized for the keyboard, so the invite
        // editor learns the keyboard height from the KeyboardHeightProvider set up below instead.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Scopes the toolbar bindings that follow to the toolbar view.
        _viewObservable = ViewObservable(_toolbar)

        _contactsListView.config()

        updateToolbar()

        // Each change of the toolbar text re-runs the contact query; a null text becomes an empty
        // query, and results are sorted by exact name in ascending order.
        _viewObservable.bind(_toolbar.text) {
            val allContactsAllPhoneNumbers = User.getAllContactsAllPhoneNumbers(
                it.orEmpty(),
                User.OrderBy.EXACT_NAME,
                CommonDaoModel.Order.ASCENDING
            )
            _contactsListView.setQuery(allContactsAllPhoneNumbers)
        }

        // Entering search shows the back button and hides the list's non-search views; returning
        // to default reverses both. Any other configuration leaves the views as they are.
        _viewObservable.bind(_toolbar.viewConfiguration) { viewConfig ->
            when (viewConfig) {
                ToolbarWithSearch.ViewConfig.SEARCHING -> {
                    _toolbar.setBackButtonVisibility(true)
                    _contactsListView.toggleViewsForSearch(false)
                }

                ToolbarWithSearch.ViewConfig.DEFAULT -> {
                    _toolbar.setBackButtonVisibility(false)
                    _contactsListView.toggleViewsForSearch(true)
                }

                else -> {
                    pass
                }
            }
        }

        // Must be set before any view-model callback can reach startInviteFlow, showInviteEditor,
        // hideInviteEditor or enterConversation.
        _viewModel.delegate = this

        _keyboardHeightProvider = KeyboardHeightProvider(requireActivity()).apply {
            setKeyboardHeightObserver(object : KeyboardHeightObserver {
                override fun onKeyboardHeightChanged(keyboardHeight: Int) {
                    // Negative heights are clamped, so the editor gets 0 rather than, for example,
                    // -24.
                    _inviteEditor.onKeyboardHeightChanged(max(0, keyboardHeight))
                }
            })
        }

        // Hides the keyboard once per drag: the first dragging state hides it and raises the flag,
        // later dragging states in the same gesture do nothing, and the idle state clears the flag
        // for the next drag.
        _onKeyboardDismissingScrollListener = object : RecyclerView.OnScrollListener() {
            var isKeyboardDismissedByScroll = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        if (!isKeyboardDismissedByScroll) {
                            MPApplication.getInstance().currentActivity?.hideKeyboard(activity.currentFocus)
                            isKeyboardDismissedByScroll = !isKeyboardDismissedByScroll
                        }
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isKeyboardDismissedByScroll = false
                    }
                    else -> {
                        // Do nothing.
                    }
                }
            }
        }

        // Contact clicks are wired only when a finished listener already exists, so
        // setFinishedListener has to come before onCreateView; the click callback opens the system
        // contact picker.
        if (_finishedListener != null) {
            _viewModel.setContactListClickListener(
                contactsListView = _contactsListView,
                activity = activity
            ) {
                handleAddFromContacts()
            }
        }

        _onKeyboardDismissingScrollListener?.let {
            _contactsListView.addOnScrollListener(it)
        }

        // The Compose header is always shown here; configureHeader fills in its content.
        _viewBinding.contactsFragmentShareOptionsComposeView.visibility = View.VISIBLE
        configureHeader()

        return _viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every view-model action is handled here on the fragment, and each branch maps to one
        // launcher, intent or listener call.
        this.consume(_viewModel.action) { action ->
            when (action) {
                is ContactsFragmentViewModel.Action.OpenShareLinkSheet -> openShareLinkSheet(action)
                is ContactsFragmentViewModel.Action.CopyTextToClipboard -> copyTextToClipboard(action)
                is ContactsFragmentViewModel.Action.ShareViaSMS -> shareViaSms(action)
                is ContactsFragmentViewModel.Action.ShareViaFBMessenger -> shareViaFBMessenger(
                    action
                )

                is ContactsFragmentViewModel.Action.ShareViaWhatsapp -> shareViaWhatsapp(action)
                ContactsFragmentViewModel.Action.OpenQRCodeScreen -> openQRCodeScreen(action)
                is ContactsFragmentViewModel.Action.ShareViaGmail -> shareViaGmail(action)
                is ContactsFragmentViewModel.Action.OnInviteFinished -> {
                    // Forwards the view model's own result for a finished invite; nothing happens
                    // if no listener is set.
                    _finishedListener?.onFinished(
                        resultCode = action.resultCode,
                        intent = action.intent
                    )
                }
            }
        }
    }

    private fun shareViaSms(action: ContactsFragmentViewModel.Action.ShareViaSMS) {
        // The default SMS app package is null when none is set, in which case nothing is launched
        // and no share result is reported.
        Telephony.Sms.getDefaultSmsPackage(requireContext())?.let { pkg ->
            val smsIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(
                    Intent.EXTRA_TEXT,
                    action.message.getString(requireContext())
                )
                `package` = pkg
            }
            // The result comes back to startShareViaSMS, which reports success only for RESULT_OK.
            startShareViaSMS.launch(smsIntent)
        }
    }

    private fun shareViaGmail(
        action: ContactsFragmentViewModel.Action.ShareViaGmail
    ) {
        // Targets the mail app by package and sends the subject and body as separate extras, both
        // resolved against the current context.
        Intent(Intent.ACTION_SEND)
            .setType("text/html")
            .setPackage("com.google.android.gm")
            .putExtra(
                Intent.EXTRA_SUBJECT,
                action.subject.getString(requireContext())
            )
            .putExtra(
                Intent.EXTRA_TEXT,
                action.message.getString(requireContext())
            )
            .let { intent ->
                startShareViaGmail.launch(intent)
            }
    }

    private fun openQRCodeScreen(action: ContactsFragmentViewModel.Action) {
        startActivity(ShareQRCodeActivity.buildIntent(requireContext()))
    }

    private fun openShareLinkSheet(action: ContactsFragmentViewModel.Action.OpenShareLinkSheet) {
        // Sends the message through the shared invite utilities with no preset recipients, as a
        // single-person invite, under request code 66.
        requireAppComponent().inviteUtils.sendInviteMessage(
            activityOrFragment = wrap(),
            message = action.message.getString(requireContext()),
            recipients = null,
            isGroup = false,
            requestCode = 66
        )
    }

    private fun copyTextToClipboard(action: ContactsFragmentViewModel.Action.CopyTextToClipboard) {
        // If the clipboard service is unavailable, nothing is copied and no toast is shown. The
        // message serves as both the clip label and its text.
        ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)?.apply {
            setPrimaryClip(
                ClipData.newPlainText(action.message, action.message)
            )
            // Android 13 displays a toast by default
            if (Build.VERSION.SDK_INT <= 32) {
                // SDK 32 and below show this fragment's own confirmation, since only newer
                // versions confirm copies themselves.
                showToast(getString(R.string.link_copied), Toast.LENGTH_SHORT)
            }
        }
    }

    private fun shareViaFBMessenger(
        action: ContactsFragmentViewModel.Action.ShareViaFBMessenger
    ) {
        // Targets the messenger app by package with the message as plain text; the launcher below
        // turns its result into a share outcome.
        Intent(Intent.ACTION_SEND).setType("text/plain")
            .setPackage("com.facebook.orca")
            .putExtra(
                Intent.EXTRA_TEXT,
                action.message.getString(requireContext())
            ).let { intent ->
                startShareViaFBMessenger.launch(intent)
            }
    }

    private fun shareViaWhatsapp(
        action: ContactsFragmentViewModel.Action.ShareViaWhatsapp
    ) {
        // Same pattern as the other share targets: a plain-text send intent pinned to one package,
        // with the outcome routed to startShareViaWhatsapp.
        Intent(Intent.ACTION_SEND).setType("text/plain")
            .setPackage("com.whatsapp")
            .putExtra(
                Intent.EXTRA_TEXT,
                action.message.getString(requireContext())
            ).let { intent ->
                startShareViaWhatsapp.launch(intent)
            }
    }

    /**
     * The launchers are registered as property initializers, which runs during construction as the
     * activity-result API requires. Each reports RESULT_OK as success and any other code,
     * including a cancel, as failure.
     */
    private val startShareViaWhatsapp =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            _viewModel.onShareOptionResult(
                type = ShareOptionData.Type.WhatsApp,
                isSuccess = result.resultCode == Activity.RESULT_OK
            )
        }

    private val startShareViaGmail =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            _viewModel.onShareOptionResult(
                type = ShareOptionData.Type.Gmail,
                isSuccess = result.resultCode == Activity.RESULT_OK
            )
        }

    private val startShareViaFBMessenger =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            _viewModel.onShareOptionResult(
                type = ShareOptionData.Type.FacebookMessenger,
                isSuccess = result.resultCode == Activity.RESULT_OK
            )
        }

    private val startShareViaSMS =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            _viewModel.onShareOptionResult(
                type = ShareOptionData.Type.SMS,
                isSuccess = result.resultCode == Activity.RESULT_OK
            )
        }

    private fun configureHeader() {
        // Disposing on view-tree lifecycle destruction ties the composition to the fragment's
        // view, so it is rebuilt with each new view rather than leaking across it.
        _viewBinding.contactsFragmentShareOptionsComposeView.let { composeView ->
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            composeView.setContent {
                // Collected with lifecycle awareness so the header stops reading the query while
                // the view is below the started state.
                val query by _viewModel.query.collectAsStateWithLifecycle()
                ContactsHeader(
                    shareOptions = _viewModel.shareOptions,
                    onShareOptionClicked = _viewModel::onShareOptionClickListener,
                    searchQuery = query,
                    onSearchQueryChanged = { query ->
                        _viewModel.updateSearchQuery(query)

                        User.getAllContactsAllPhoneNumbers(
                            query,
                            User.OrderBy.EXACT_NAME,
                            CommonDaoModel.Order.ASCENDING
                        ).let { allContactsAllPhoneNumbers ->
                            _contactsListView.setQuery(allContactsAllPhoneNumbers)
                        }

                        _contactsListView.setStackedInvitesSectionVisible(
                            query.isEmpty()
                        )
                    }
                )
            }

            // Pushes each contact emitted by the view model into the list as its phone-number
            // entry.
            observe(_viewModel.phoneContact) { contact ->
                _contactsListView.setPhoneNumber(contact)
            }
        }
    }

    override fun startInviteFlow(info: InviteFlowInfoIntf) {
        // Does nothing unless the host is a RootNavigationActivity, since the coordinator needs it
        // both to start and to show conversations.
        val activity = activity as? RootNavigationActivity ?: return
        clearSearchOnDisappear = false
        _inviteFlowCoordinator = requireAppComponent().inviteFlowCoordinator(
            info,
            null, /* conversation */
            object : InviteFlowCoordinatorDelegate {
                override fun inviteFlowCoordinatorDidRequestShowConversation(
                    conversation: Conversation,
                    info: InviteFlowInfoIntf
                ) {
                    // Opens the conversation the coordinator asks for, using the open context
                    // carried in the flow info.
                    activity.doShowConversationWithCheck(conversation, info.openContext)
                }

                override fun inviteFlowCoordinatorDidComplete() {
                    pass
                }
            })
        _inviteFlowCoordinator?.start(activity)
    }

    override fun showInviteEditor(cid: Long) {
        // Loads the conversation synchronously on the main thread before the editor is built.
        val contact = Conversation.queryById(cid.toInt()).synchronouslyOnMain
        (activity as RootNavigationActivity).toggleBottomTabVisibility(false)

        // Builds a fresh controller each time, wired to the editor's own view model, this
        // fragment's view model and the contacts permission level for the current context.
        _inviteEditorController = InviteEditorController(
            InviteEditorControllerRepository(requireContext()),
            _inviteEditor.viewModel,
            SenderSourceOfInteraction.CONTACTS_LIST,
            41,
            InviteEditorAnalytics.instance,
            _viewModel,
            requireAppComponent().contactsPermissionLevelProvider(requireContext())
        )
        // The controller was assigned just above, so the non-null assertion holds here.
        _inviteEditor.handler = _inviteEditorController!!
        _inviteEditor.bind(viewObservable)
        _inviteEditor.showNotNowButton(false)
        // Activation uses the view model's send-link source batch and records the show analytics.
        _inviteEditorController?.activate(
            activity = activity,
            conversation = contact,
            sourceBatch = _viewModel.getSendLinkSourceBatch(),
            skipShowAnalytics = false
        )

        (activity as BaseActionBarActivity).showProgress(R.string.opening_messaging_app)

        // After one second the send button is pressed on the user's behalf and the progress shown
        // just before is hidden, so the editor opens the messaging app without further input.
        PlatformUtils.runOnMain({
            _inviteEditor.onSendButtonClicked()
            (activity as BaseActionBarActivity).hideProgress()
        }, Duration.ofSeconds(1))
    }

    /**
     * Restores the bottom tabs, hides the editor and drops its controller so the next
     * showInviteEditor starts clean.
     */
    override fun hideInviteEditor() {
        (activity as RootNavigationActivity).toggleBottomTabVisibility(true)
        _inviteEditor.visibility = View.GONE
        _inviteEditorController = null
    }

    override fun enterConversation(cid: Long) {
        // Closes the invite editor the same way hideInviteEditor does, then opens the loaded
        // conversation with a contacts-list open context.
        val contact = Conversation.queryById(cid.toInt()).synchronouslyOnMain
        (activity as RootNavigationActivity).toggleBottomTabVisibility(true)
        _inviteEditor.visibility = View.GONE
        _inviteEditorController = null
        (activity as RootNavigationActivity).doShowConversationWithCheck(
            conversation = contact,
            openContext = ConversationOpenContext(
                SenderSourceOfInteraction.CONTACTS_LIST,
                AnalyticSchema.Properties.ConversationOpenSource.CONTACTS,
            ),
        )
    }

    private fun updateToolbar() {
        // The search field starts hidden and shows its own hint; the title is set from resources
        // each time the view is built.
        _toolbar.searchEditText.hint = context?.getString(R.string.contacts_search_hint)
        _toolbar.setTitle(R.string.invite_friends_and_family)
        _toolbar.setSearchVisible(false)

        // Back leaves search mode and restores the list's non-search views.
        _toolbar.backBtn.setOnClickListener {
            _toolbar.hideSearch()
            _contactsListView.toggleViewsForSearch(true)
        }

        _toolbar.searchEditText.setOnEditorActionListener { textView, _, _ ->
            MPApplication.getInstance().currentActivity?.hideKeyboard(textView)
            // Returning true consumes the keyboard action after hiding the keyboard, so the
            // keyboard's action key never reaches other handlers.
            true
        }
    }

    private fun handleAddFromContacts() {
        // Picks from phone-number entries rather than whole contacts, granting read and write
        // access to the returned URI.
        val contactPickerIntent = Intent(Intent.ACTION_PICK).apply {
            setDataAndType(ContactsContract.Contacts.CONTENT_URI, "vnd.android.cursor.dir/phone_v2")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        try {
            // Launched through the activity under request code 15, which onActivityResult matches.
            activity?.startActivityForResult(contactPickerIntent, 15)
        } catch (e: SecurityException) {
            this.log.error(e.message)
            context?.apply {
                Toast(this).makeTextMultiLine(
                    layoutInflater,
                    getString(R.string.contacts_add_from_contacts_error_title),
                    getString(R.string.contacts_add_check_contact_access)
                ).show()
            }
        }
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        try {
            when {
                // Results under request code 5 go to the host listener unless they were cancelled.
                requestCode == 5 && resultCode != Activity.RESULT_CANCELED -> {
                    _finishedListener?.onFinished(
                        resultCode = resultCode,
                        intent = intent
                    )
                }

                requestCode == 15 -> {
                    // The picker result decides the outcome: a contact goes to the view model only
                    // when a finished listener exists, a cancel does nothing, and an error shows a
                    // toast.
                    when (val result = contactFromPickerResult(requireContext(), requestCode, resultCode, intent)) {
                        is ContactPickerResult.Success -> {
                            _finishedListener?.let {
                                _viewModel.handleContact(
                                    contact = result.contact,
                                    activity = activity as BaseActionBarActivity,
                                    finishedListener = it
                                )
                            }
                        }
                        is ContactPickerResult.Cancelled -> {
                            // Ignore
                        }
                        is ContactPickerResult.Error -> {
                            addFromContactsFailed(result.reason)
                        }
                    }
                }

                else -> {
                    pass
                }
            }
        } finally {
            // Runs in finally so the base fragment still sees every result even when handling
            // above throws.
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    private fun addFromContactsFailed(reason: String) {
        // Logs the reason and shows a generic error toast; the reason itself is not shown to the
        // user.
        this.log.warn("Could not add single contact: $reason")
        context?.apply {
            Toast(this).makeTextMultiLine(
                layoutInflater,
                getString(R.string.contacts_add_from_contacts_error_title),
                getString(R.string.contacts_add_from_contacts_error_message)
            ).show()
        }
    }

    fun setFinishedListener(finishedListener: OnFinishedListener) {
        _finishedListener = finishedListener
    }

    /**
     * Each appearance applies the skin's system bars, clears search in both toolbar and header,
     * reloads the list and starts keyboard height tracking.
     */
    override fun willShow() {
        super.willShow()

        homeSkinConfig.applyPartialReskinSystemBars(activity)
        _toolbar.hideSearch()
        _viewModel.updateSearchQuery("")
        reloadViews()
        _keyboardHeightProvider?.start()

        clearSearchOnDisappear = true
    }

    /**
     * Refreshes the permission section, stacked invites, suggestion badge and list contents.
     */
    fun reloadViews() {
        _contactsListView.toggleNoPermissionsSection()
        _contactsListView.reloadStackedInvites()
        _contactsListView.refreshSuggestionBadge()
        _contactsListView.reload()
    }

    /**
     * Clears the search and the list query when the screen is hidden, so hidden results are not
     * kept.
     */
    override fun didHide() {
        super.didHide()
        _toolbar.hideSearch()
        _contactsListView.setQuery(null)
        _viewModel.updateSearchQuery("")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops the keyboard height provider with the view; willShow starts it again on the next
        // show.
        _keyboardHeightProvider?.close()
    }

    /**
     * Reports this screen as the find-friends mode.
     */
    override val uiMode: UiMode

        get() = UiMode.FIND_FRIENDS
}
