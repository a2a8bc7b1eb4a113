/*
 * Lets the user pick viewers for a broadcast conversation, then either sends the invitations or
 * returns the selection to the caller. onCreate loads the conversation by the id in the intent,
 * builds the view model and the selected-user strip, and then fills the list fragment's sectioned
 * adapter with the user sections. Every user section shares one RecyclerAdapterSelectionHandler,
 * and its listener forwards each pick to the view model. The view model's selectedUsers LiveData
 * then drives the strip and the toolbar label. Search text goes through a debounced
 * BehaviorSubject that is subscribed only while the activity is active. The toolbar action either
 * sends the invites or finishes with a result chosen by the finish-destination extra.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager

import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.ViewObservable
import co.prisator.common.utils.ActivityUtils
import co.prisator.common.utils.log
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.BatchContext
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.SourceBatchInfo
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.BroadcastInviteViewersActivityBinding
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.invites.AddressBookUtils
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.ViewCell
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.broadcast.FinishDestination
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastIntroLinkActivity
import co.prisator.marcopolo.ui.screens.contacts.ContactsHeaderCell
import co.prisator.marcopolo.ui.screens.contacts.ContactsNoPermissionsView
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateAnalytics.SearchMode
import co.prisator.marcopolo.ui.screens.groups.multiCreate.GroupMultiSelectUsersCell
import co.prisator.marcopolo.utils.ContactPickerResult
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.contactFromPickerResult
import co.prisator.marcopolo.utils.currentUser
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.setContentView
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.wrap

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotlinx.coroutines.flow.combine

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

@RuntimePermissions
class BroadcastInviteViewersActivity : BaseNotificationActionBarActivity() {

    override val uiMode = UiMode.NONE

    private lateinit var _binding: BroadcastInviteViewersActivityBinding
    private lateinit var _conversation: Conversation
    /**
     * Assigned in didBecomeActive and unsubscribed in willBecomeInactive, so those two callbacks
     * must stay paired.
     */
    private lateinit var _searchRequestSub: Subscription

    /**
     * One handler is shared by the suggested, group-contact and contacts sections, so a user
     * ticked in one section shows as ticked wherever else that user appears. Its listener is the
     * only path from a tap to the view model.
     */
    private val _selectionHandler = RecyclerAdapterSelectionHandler<User>()
    private lateinit var _selectedUserAdapter: SelectedUserAdapter
    private lateinit var _noPermissionsSection: ViewRecyclerAdapterSection
    private lateinit var _dynamicContactSection: DynamicContactSection
    private lateinit var _suggestedSection: ArrayRecyclerAdapterSection<User, GroupMultiSelectUsersCell>
    private lateinit var _contactsSection: PreparedQueryRecyclerAdapterSection<User, GroupMultiSelectUsersCell>
    private lateinit var _contactsFromYourGroupsSection: ArrayRecyclerAdapterSection<User, GroupMultiSelectUsersCell>
    private lateinit var _inviteLinkSection: ViewRecyclerAdapterSection

    /**
     * Seeded with an empty string so that each new subscription in didBecomeActive replays the
     * latest text (initially ""). This recomputes section visibility and the contacts query after
     * the debounce.
     */
    private val _searchRequester = BehaviorSubject.create("")
    private lateinit var _viewModel: BroadcastInviteViewersViewModel
    private lateinit var _analytics: BroadcastAnalytics

    /**
     * Provides a map of User to ConversationUser to efficiently retrieve
     * in context user state.
     */
    private val userToConversationUserMap by lazy {
        val conversationUsers = _conversation.conversationUsers
        conversationUsers.associateBy { it.user }
    }

    /**
     * Filled asynchronously by the group query in onCreate and read by configureUserCell for the
     * fallback subtitle. It stays empty until that query completes.
     */
    private val _nonContactConversations = mutableMapOf<User, Conversation>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = BroadcastInviteViewersActivityBinding.inflate(layoutInflater)
        _binding = binding
        setContentView(binding)

        ActivityUtils.setActionBarVisible(this, false)

        // -1 is the marker for a missing extra, and the assert below rejects it.
        val inCalledConversationId = intent.getIntExtra(EXTRA_CONVERSATION_ID, -1)
        PlatformUtils.Assert(inCalledConversationId != -1, "conversationId must be valid!")
        // A synchronous lookup on the main thread. The cast assumes a conversation exists for the
        // id.
        _conversation = Conversation.queryById(inCalledConversationId).synchronouslyOnMain as Conversation

        _analytics = BroadcastAnalytics(_conversation)
        _analytics.addViewersShow()

        // The view model must exist before the selection listener and addSections use it.
        configureViewModel()
        configureSelectedUserAdapter()

        val intent = intent
        val preSelectedIds = intent?.getIntArrayExtra(EXTRA_PRESELECTED_USER_IDS)
        // When no preselected ids were passed, the size is null, which configureToolbar treats
        // like zero selections.
        configureToolbar(preSelectedIds?.size)
        configureUi()
        // Needs the view model, the selection handler and the list fragment from the inflated
        // layout, so it must run after the calls above.
        addSections()

        // Load users who are in groups with you but not yet a contact. Make this available for the sections
        // to display this info as subtitle.
        User.queryMostRecentlyModifiedGroupsForNonContactUsers()
            .completeOnMain { conversations ->
                _nonContactConversations.clear()
                // Replaces rather than merges, so a repeated load leaves only the latest result.
                _nonContactConversations.putAll(conversations)
                // Make the change known to the UI.
                CommonDaoManager.getInstance().userDao.notifyChanges()
            }

        // observe the live data
        _viewModel.selectedUsers.observe(this) { onSelectedUsersChanged(it) }
    }

    /**
     * A tap on a user in the strip deselects that user through the handler. The listener then
     * updates the view model, whose LiveData pushes the shorter list back into the strip.
     */
    private fun configureSelectedUserAdapter() {
        _selectedUserAdapter = SelectedUserAdapter(userToConversationUserMap) { user ->
            _selectionHandler.deselectItem(user)
            inviteListFragment.adapter.notifyChanged()
        }
        _selectionHandler.setSelectionListener { item, selected ->
            if (selected) {
                _viewModel.selectUser(item)
            } else {
                _viewModel.deselectUser(item)
            }
            // Redraws the checkmarks in every section, because one user can appear in several
            // sections.
            inviteListFragment.adapter.notifyChanged()
        }

        // restore the selected Adapter users from our ID list.
        if (_selectedUserAdapter.itemCount == 0) {
            val preSelectedIds = intent?.getIntArrayExtra(EXTRA_PRESELECTED_USER_IDS)
            if (preSelectedIds != null) {
                val preSelectedUsers = User.queryByIds(preSelectedIds.toList()).synchronouslyOnMain as List<User>
                for (user in preSelectedUsers) {
                    _selectionHandler.selectItem(user)
                }
            }
        }
    }

    /**
     * ViewModelProvider scopes the view model to this activity. The factory is used only when no
     * instance exists yet, and it receives the application, a ViewObservable over the root view
     * and the conversation.
     */
    private fun configureViewModel() {
        val viewObservable = ViewObservable(_binding.root)
        val viewModelFactory = BroadcastInviteViewersViewModel.Factory(application, viewObservable, _conversation)
        _viewModel = ViewModelProvider(this, viewModelFactory).get(BroadcastInviteViewersViewModel::class.java)
    }

    private fun configureUi() {
        _binding.inviteViewersEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Every keystroke publishes trimmed text, and the 400 ms debounce in
                // didBecomeActive collapses bursts into one search.
                _searchRequester.onNext(s.toString().trim())
            }
        })

        _binding.editTextClearButton.setOnClickListener {
            // Setting the text to null fires afterTextChanged with an empty string, which resets
            // the search to its default state.
            _binding.inviteViewersEditText.text = null
        }

        _binding.selectedUsersList.also { usersList ->
            usersList.layoutManager = LinearLayoutManager(usersList.context, LinearLayoutManager.HORIZONTAL, false)
            usersList.adapter = _selectedUserAdapter
        }

        // The fragment reports how many users the list holds, and the overlay appears only when
        // that count is zero.
        inviteListFragment.setUsersChangedListener { userCount ->
            _binding.noResultsOverlayTextView.visibility = if (userCount == 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Runs on the main thread after the debounce. For example, "555-1234" matches PHONE_PATTERN
     * and turns on the phone-entry row, "Ann" is a NAME search, and a blank text gives a null mode
     * that hides the row and shows every section again.
     */
    internal fun onSearchTextChanged(searchText: String) {
        val searchTextIsBlank = searchText.isBlank()
        val searchMode = if (searchTextIsBlank) null else defineInputType(searchText)

        updateDynamicContactSection(searchText, searchMode)
        if (!searchTextIsBlank) {
            // hide all but single contacts section
            _suggestedSection.isSectionVisible = false
            _contactsFromYourGroupsSection.isSectionVisible = false
            _binding.editTextClearButton.visibility = View.VISIBLE
        } else {
            // show all
            _suggestedSection.isSectionVisible = true
            _contactsFromYourGroupsSection.isSectionVisible = true
            _binding.editTextClearButton.visibility = View.GONE
        }

        // update search query for contact list
        if (PermissionsUtils.hasContactPermissions) {
            // Without contact permission the query is cleared, and updateContactSectionVisibility
            // also hides the section.
            _contactsSection.setQuery(_viewModel.getAllUsersQuery(_conversation, searchText))
        } else {
            _contactsSection.setQuery(null)
        }

        updateContactSectionVisibility(PermissionsUtils.hasContactPermissions)
    }

    internal fun onSelectedUsersChanged(selectedUsers: List<User>) {
        val binding = _binding
        // Read before submitList so it holds the count of the previous list.
        val previousUserCount = _selectedUserAdapter.itemCount
        val currentUserCount = selectedUsers.size

        configureToolbar(currentUserCount)
        // push users to adapter
        _selectedUserAdapter.submitList(selectedUsers)
        // update view
        binding.selectedUsersList.visibility = if (currentUserCount > 0) View.VISIBLE else View.GONE
        // Scrolls only when a user was added to a strip that was already showing. For example,
        // going from 2 to 3 users scrolls to index 2. Going from 0 to 1 or removing a user does
        // not scroll.
        if (previousUserCount > 0 && currentUserCount > previousUserCount) {
            binding.selectedUsersList.smoothScrollToPosition(currentUserCount - 1)
        }
    }

    /**
     * Configures the toolbar title, back button and the send/done action.
     */
    private fun configureToolbar(selectedUsersCount: Int?) {
        val binding = _binding
        binding.toolbar.setBackButtonVisibility(true)
        binding.toolbar.setTitle(R.string.broadcast_invite_participants)
        binding.toolbar.backBtn.setOnClickListener {
            _analytics.addViewersCancel()
            // The cancelled result is set before back dispatch, so callers see RESULT_CANCELED
            // when the activity finishes.
            setResult(Activity.RESULT_CANCELED)
            onBackPressedDispatcher.onBackPressed()
        }
        binding.toolbar.configureActionTextAppearance(R.color.summer_sky, R.dimen.font_17, false)
        if (shouldSendInvites) {
            binding.toolbar.action.setOnClickListener { sendInvites() }
            if (selectedUsersCount == null || selectedUsersCount == 0) {
                binding.toolbar.setActionText(getString(R.string.done_initial_cap))
            } else {
                binding.toolbar.setActionText(getString(R.string.send_initial_cap))
            }
        } else {
            binding.toolbar.setActionText(getString(R.string.done_initial_cap))
            binding.toolbar.action.setOnClickListener { finishAsRequested() }
        }
    }

    public override fun didBecomeActive() {
        super.didBecomeActive()
        // Each activation creates a new subscription. subscribeOn moves the subscription to a
        // computation thread, and observeOn brings emissions back to the main thread, because
        // onSearchTextChanged touches views.
        _searchRequestSub = _searchRequester
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onSearchTextChanged)
    }

    override fun willBecomeInactive() {
        hideKeyboard()
        // Stops search delivery while inactive, and didBecomeActive subscribes again later.
        _searchRequestSub.unsubscribe()
        super.willBecomeInactive()
    }


    @Deprecated("Deprecated in Java")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 15 is the request code of the contact picker
        if (requestCode == 15) {
            val result = contactFromPickerResult(this, requestCode, resultCode, data)
            addContact(result)
        }
    }

    /**
     * Logs the outcome to analytics and updates the stored contact permission status before
     * calling the generated dispatcher. getContacts reads PermissionsUtils.hasContactPermissions,
     * so this order matters.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        submitPermissionAnalytics(
            permissions,
            grantResults,
            AnalyticSchema.Properties.PermissionRequestSource.SHARECAST_INVITE_VIEWERS
        )
        PermissionsUtils.updateContactPermissionStatusIfNecessary(arrayOf(*permissions), grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Invoked by the generated dispatcher once READ_CONTACTS is granted. It swaps the
     * no-permission section for the contacts section.
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    @SuppressLint("NotifyDataSetChanged")
    fun getContacts() {
        val hasContactsPermission = PermissionsUtils.hasContactPermissions
        _noPermissionsSection.isSectionVisible = !hasContactsPermission
        updateContactSectionVisibility(hasContactsPermission)
    }

    private fun openContactPicker() {
        // Asks the system picker for a contact with a phone number. The result comes back through
        // onActivityResult.
        val pickContactIntent = Intent(Intent.ACTION_PICK)
        pickContactIntent.setDataAndType(ContactsContract.Contacts.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE)
        pickContactIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        pickContactIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        try {
            startActivityForResult(pickContactIntent, 15)
        } catch (e: SecurityException) {
            log.error(e.message)
            val ctx = baseContext
            ctx?.let {
                Toast(it)
                    .makeTextMultiLine(
                        layoutInflater,
                        it.getString(R.string.contacts_add_from_contacts_error_title),
                        it.getString(R.string.contacts_add_check_contact_access)
                    ).show()
            }
        }
    }

    /**
     * A picked contact is added through AddressBookUtils, and the resulting user is selected
     * through the shared handler like any tap. A null user shows the failure alert, an Error shows
     * a toast, and a Cancelled result does nothing.
     */
    private fun addContact(result: ContactPickerResult) {
        when (result) {
            is ContactPickerResult.Success -> {
                val contact = result.contact
                AddressBookUtils.addUserByContact(contact, ApplicationIntf.getDataLayer()!!.userOps!!)
                    .completeOnMain { user ->
                        if (user != null) {
                            _selectionHandler.selectItem(user)
                            return@completeOnMain
                        }
                        this@BroadcastInviteViewersActivity.showNoActionAlert(
                            R.string.add_by_phone_failure_title,
                            R.string.add_by_phone_failure_message,
                            null
                        )
                    }
            }
            is ContactPickerResult.Error -> {
                Toast(this).makeText(
                    layoutInflater,
                    "We had an issue adding your contact. Please try again."
                ).show()
            }
            is ContactPickerResult.Cancelled -> {
                pass
            }
        }
    }

    /**
     * The finish destination travels as an enum ordinal, with -1 meaning absent. An absent value
     * maps to null and so means send. Only PRIVACY_OPTIONS turns sending off.
     */
    private val shouldSendInvites: Boolean
        get() {
            val intent = intent
            val finishDestination = if (intent == null) -1 else intent.getIntExtra(EXTRA_FINISH_DESTINATION, -1)
            val finishDestinationVal = if (finishDestination == -1) null else FinishDestination.values()[finishDestination]
            return finishDestinationVal != FinishDestination.PRIVACY_OPTIONS
        }

    private fun sendInvites() {
        // toList copies the snapshot, so selection changes during the request do not alter the
        // list that is sent.
        val selectedUsers = _viewModel.selectedUsersSnapshot.toList()
        val numUsersAdded = selectedUsers.size
        val addViewersSource = intent.getIntExtra(EXTRA_ADD_VIEWERS_SOURCE, -1)
        val addViewersSourceVal = if (addViewersSource == -1) null else BroadcastAnalytics.AddViewersSource.values()[addViewersSource]

        // Analytics records the count even when it is zero.
        _analytics.addViewersDone(numUsersAdded, addViewersSourceVal)
        // An empty selection skips the network call and finishes straight away.
        if (selectedUsers.isEmpty()) {
            finishAsRequested()
            return
        }
        showProgress(R.string.broadcast_invite_sending)
        Conversation.inviteBroadcastViewers(_conversation, selectedUsers).completeOnMain { error ->
            hideProgress()
            // On error the progress is hidden and a toast is shown. The activity stays open so the
            // user can retry.
            if (error != null) {
                Toast(this@BroadcastInviteViewersActivity).makeText(
                    layoutInflater,
                    this@BroadcastInviteViewersActivity.getString(R.string.broadcast_invite_error)
                ).show()
                return@completeOnMain
            }
            showSendIndividualInvites(selectedUsers)
        }
    }

    /**
     * The extra defaults to true, but the create and edit builders set it to false. The link is
     * also hidden when the current user is a viewer or invitee of this broadcast. It is read once
     * in addSections.
     */
    private val showInviteLinkSection: Boolean
        get() {
            val shouldShowInviteLink = intent?.getBooleanExtra(EXTRA_WITH_INVITE_LINK, true) ?: true
            return shouldShowInviteLink && !_viewModel.conversation.isCurrentUserBroadcastViewerOrInvitee
        }

    /**
     * CONVERSATION returns result code 3 with an intent to open this conversation. PRIVACY_OPTIONS
     * returns RESULT_OK with the selected ids under "invitedUserIds". Any other value, including
     * an absent one, just finishes.
     */
    private fun finishAsRequested() {
        val intent = intent
        val finishDestination = if (intent == null) -1 else intent.getIntExtra(EXTRA_FINISH_DESTINATION, -1)
        val finishDestinationVal = if (finishDestination == -1) null else FinishDestination.values()[finishDestination]
        when (finishDestinationVal) {
            FinishDestination.CONVERSATION -> {
                val conversationId = _conversation.id
                val senderSourceOfInteractionVal = intent.getIntExtra(EXTRA_SENDER_SOURCE_INTERACTION, -1)
                val senderSourceOfInteraction =
                    if (senderSourceOfInteractionVal == -1) null else SenderSourceOfInteraction.values()[senderSourceOfInteractionVal]
                // Result code asking the caller to show the conversation
                setResult(
                    3, CoreNavigationHelpers.createShowConversationIntent(
                        conversationId,
                        ConversationOpenContext(senderSourceOfInteraction!!, AnalyticSchema.Properties.ConversationOpenSource.NONE),
                        null
                    )
                )
                finish()
            }
            FinishDestination.PRIVACY_OPTIONS -> {
                val selectedUserIds = ArrayList(_viewModel.selectedUsersSnapshot.map { u -> u.id })
                val resultIntent = Intent()
                resultIntent.putIntegerArrayListExtra("invitedUserIds", selectedUserIds)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
            else -> finish()
        }
    }

    /**
     * The shared text is the formatted message with the conversation title, then a space, then the
     * link. An invited conversation is created first, and only when that completes is the share
     * sheet opened with it.
     */
    private fun showShareSheet(invitedUser: User, inviteLink: String) {
        val inviteStr = getString(
            R.string.broadcast_send_individual_link_message,
            _viewModel.conversation.title
        ) + " " + inviteLink

        val inviteSourceVal = intent.getIntExtra(EXTRA_INVITE_SOURCE, -1)
        // Decodes the invite source ordinal that the start-intent builders always write.
        val invitationFlowSource = (if (inviteSourceVal == -1) null else InviteSource.values()[inviteSourceVal])!!

        // 1. an invite conversation is created to represent the inviting/invited relationship.
        val sourceBatchInfo = SourceBatchInfo(
            invitationFlowSource, BatchContext(false, false, true, false, false)
        )
        // 2. send to app of our choice.
        InviteUtils.createInvitedConversation(
            invitedUser,
            sourceBatchInfo,
            appComponent.contactsPermissionLevelProvider(this).getContactsPermissionLevel(),
            null,
            ConversationCreationLocation.BROADCAST,
            null,
            false,
            true
        ).completeOnMain { conversation ->
            appComponent.inviteUtils.sendViaShareSheet(
                this@BroadcastInviteViewersActivity.wrap(), invitedUser, conversation!!, sourceBatchInfo,
                false,
                false,
                inviteStr,
                true,
                ConversationCreationLocation.BROADCAST
            )
        }
    }

    /**
     * ----------------------------------------------------------------------------------------------------------
     * Contact Section Handling
     * ----------------------------------------------------------------------------------------------------------
     */

    /**
     * Looks up or creates the user for the given phone number. Returns false if the number could not be normalized.
     */
    private fun getOrCreateUserByPhone(phone: String, onComplete: (User?) -> Unit): Boolean {
        val selfNumber = ApplicationIntf.getUserManager()?.currentUser?.phone?.let(PhoneUtils::parsePhoneNumber)
        val normalizedNumber = if (selfNumber != null) {
            val region = MPApplication.getInstance().environment.defaultCountryCode
            PhoneUtils.getNormalizedNumber(phone, region)
        } else {
            PhoneUtils.getNormalizedNumber(phone)
        }
        if (normalizedNumber != null) {
            val userOps = ApplicationIntf.getDataLayer()!!.userOps!!

            AddressBookUtils.addUserByPhone(normalizedNumber, userOps).completeOnMain { user ->
                onComplete(user)
            }
            return true
        }
        return false
    }

    /**
     * The contacts section is only shown while the app may read the address book.
     */
    private fun updateContactSectionVisibility(hasContactsPermission: Boolean) {
        _contactsSection.isSectionVisible = hasContactsPermission
    }

    /**
     * The phone-entry row appears only for a non-blank term in PHONE mode. A number starting with
     * "+" is formatted as is. Other numbers are formatted with the region taken from the country
     * code of the current user's number. If formatting yields null, the raw term is shown.
     */
    private fun updateDynamicContactSection(term: String?, searchMode: SearchMode?) {
        if (term != null && !term.isBlank() && searchMode == SearchMode.PHONE) {
            _dynamicContactSection.isSectionVisible = true
            val normalizedText = if (term.startsWith("+")) {
                PhoneUtils.getFormattedNumber(term)
            } else {
                val selfNumber = ApplicationIntf.getUserManager()?.currentUser?.let { PhoneUtils.parsePhoneNumber(it.phone) }
                if (selfNumber != null) {
                    PhoneUtils.getFormattedNumber(term, PhoneUtils.phoneNumberUtil.getRegionCodeForCountryCode(selfNumber.countryCode))
                } else {
                    null
                }
            }
            _dynamicContactSection.setMessage(getString(R.string.broadcast_invite_format, normalizedText ?: term))
        } else {
            _dynamicContactSection.isSectionVisible = false
        }
    }

    /**
     * Determine if this is a phone search.
     */
    private fun defineInputType(term: String): SearchMode {
        return if (Pattern.matches(PHONE_PATTERN, term)) SearchMode.PHONE else SearchMode.NAME
    }

    /**
     * Sections are built first and then added at the end. The order of the addSection calls sets
     * their order on screen.
     */
    private fun addSections() {
        val sectionedAdapter = inviteListFragment.adapter
        _noPermissionsSection = ViewRecyclerAdapterSection(
            sectionedAdapter,
            ContactsNoPermissionsView(this, object : ContactsNoPermissionsView.NoPermissionsViewClickListener {
                override fun onAllowContactsClicked() {
                    // This is the generated wrapper, which requests READ_CONTACTS if needed and
                    // calls getContacts once it is granted.
                    this@BroadcastInviteViewersActivity.getContactsWithPermissionCheck()
                }

                override fun onAddFromContactsClicked() {
                    openContactPicker()
                }
            })
        )
        _noPermissionsSection.isSectionVisible = !PermissionsUtils.hasContactPermissions

        _dynamicContactSection = DynamicContactSection(
            sectionedAdapter,
            ViewCell(this, R.layout.conversation_create_add_contact_cell)
        ) { row ->
            val phone = row.substringAfter('\"').substringBefore('\"')
            val isValid = getOrCreateUserByPhone(phone) { user ->
                if (user != null) {
                    _selectionHandler.selectItem(user)
                } else {
                    this@BroadcastInviteViewersActivity.showNoActionAlert(
                        R.string.add_by_phone_failure_title,
                        R.string.add_by_phone_failure_message,
                        null
                    )
                }
            }
            // The search is cleared only when the number could be normalized. A failed lookup
            // shows its alert later, from the callback.
            if (isValid) {
                _binding.inviteViewersEditText.text = null
                this@BroadcastInviteViewersActivity.hideKeyboard()
            }
        }
        // Stays hidden until updateDynamicContactSection sees a phone search.
        _dynamicContactSection.isSectionVisible = false

        _suggestedSection = sectionedAdapter.buildMultiSelectUserArraySection(
            header = R.string.broadcast_invite_suggested_section,
            sectionItems = _viewModel.suggestedUsers,
            defaultSubtitle = GroupMultiSelectUsersCell.Subtitle.FromRecent
        )
        // firstLoad must be read before setItems replaces the items. Autoselect defaults to true
        // when the extra is missing, and it applies only to the first non-empty delivery after an
        // empty section.
        _viewModel.suggestedUsers.observe(this) { updatedItems ->
            // Is this the first time the suggested users have been loaded?
            val firstLoad = _suggestedSection.items.isEmpty()
            // apply the updated items to the section
            _suggestedSection.setItems(updatedItems)

            // Select all suggested users on their first load, if autoselect was requested.
            if (intent.getBooleanExtra(EXTRA_AUTOSELECT_SUGGESTED_USERS, true)) {
                if (firstLoad) {
                    updatedItems.forEach {
                        _selectionHandler.selectItem(it)
                    }
                }
            }
        }
        _suggestedSection.setSelectionHandler(_selectionHandler)

        // With no default subtitle, these cells fall back to the phone number or the shared group.
        _contactsFromYourGroupsSection = sectionedAdapter.buildMultiSelectUserArraySection(
            header = R.string.broadcast_invite_contacts_from_your_groups_section,
            sectionItems = _viewModel.contactsFromYourGroups
        )
        _viewModel.contactsFromYourGroups.observe(this) { updatedItems ->
            _contactsFromYourGroupsSection.setItems(updatedItems)
        }
        _contactsFromYourGroupsSection.setSelectionHandler(_selectionHandler)

        // This section will be updated with search results from the social graph storage.
        _contactsSection = sectionedAdapter.buildMultiSelectPreparedQueryUsersSection(
            header = R.string.broadcast_invite_contacts_section
        )
        _contactsSection.setSelectionHandler(_selectionHandler)

        // default state
        updateContactSectionVisibility(PermissionsUtils.hasContactPermissions)

        // A header-only row that opens the intro-link screen for this conversation.
        _inviteLinkSection = ViewRecyclerAdapterSection(
            sectionedAdapter,
            object : RecyclerAdapterSection.HeaderFactory() {
                override fun onCreateHeaderView() = ContactsHeaderCell(
                    this@BroadcastInviteViewersActivity,
                    getString(R.string.broadcast_invite_with_link),
                    ContactsHeaderCell.HeaderConfig.ACTION,
                    R.drawable.ic_link
                ).apply {
                    findViewById<View>(R.id.contacts_header_action_cell_top_divider)!!.visibility = View.GONE
                    findViewById<View>(R.id.contacts_header_action_cell_top_divider_full)!!.visibility = View.VISIBLE
                    endButton?.setImageResource(R.drawable.ic_right_arrow_light_grey)
                    endButton?.visibility = View.VISIBLE
                    this.setOnClickListener {
                        startActivity(
                            BroadcastIntroLinkActivity.buildStartIntent(
                                this@BroadcastInviteViewersActivity,
                                _conversation
                            )
                        )
                    }
                }
            }
        )
        // The section is always built but added only when showInviteLinkSection allows it.
        if (showInviteLinkSection) {
            sectionedAdapter.addSection(_inviteLinkSection)
        }
        sectionedAdapter.addSection(_dynamicContactSection)
        sectionedAdapter.addSection(_noPermissionsSection)
        sectionedAdapter.addSection(_suggestedSection)
        sectionedAdapter.addSection(_contactsFromYourGroupsSection)
        sectionedAdapter.addSection(_contactsSection)
    }

    /**
     * Builds a section whose header has a select-all toggle bound to sectionItems, with cells
     * bound by configureUserCell.
     */
    private fun SectionedRecyclerAdapter.buildMultiSelectUserArraySection(
        @StringRes header: Int,
        sectionItems: LiveData<List<User>>,
        defaultSubtitle: GroupMultiSelectUsersCell.Subtitle? = null
    ): ArrayRecyclerAdapterSection<User, GroupMultiSelectUsersCell> {
        val sectionHeader = BulkSelectSectionHeader(this@BroadcastInviteViewersActivity, header, sectionItems)
        return object : ArrayRecyclerAdapterSection<User, GroupMultiSelectUsersCell>(this, sectionHeader) {
            override fun onCreateView(): GroupMultiSelectUsersCell =
                GroupMultiSelectUsersCell(this@BroadcastInviteViewersActivity)

            override fun onBindView(view: GroupMultiSelectUsersCell, item: User) {
                configureUserCell(view, item, defaultSubtitle)
            }
        }
    }

    /**
     * Like the array builder, but rows come from a query on the user DAO and the header is plain.
     */
    private fun SectionedRecyclerAdapter.buildMultiSelectPreparedQueryUsersSection(
        @StringRes header: Int,
        defaultSubtitle: GroupMultiSelectUsersCell.Subtitle? = null
    ): PreparedQueryRecyclerAdapterSection<User, GroupMultiSelectUsersCell> {
        val userDao = CommonDaoManager.getInstance().userDao
        val sectionHeader = SectionHeader(header)
        return object : PreparedQueryRecyclerAdapterSection<User, GroupMultiSelectUsersCell>(this, sectionHeader, userDao) {
            override fun onCreateView(): GroupMultiSelectUsersCell =
                GroupMultiSelectUsersCell(this@BroadcastInviteViewersActivity)

            override fun onBindView(view: GroupMultiSelectUsersCell, item: User) {
                configureUserCell(view, item, defaultSubtitle)
            }
        }
    }

    /**
     * The header's toggle state comes from combining the section's items with the selected users.
     * Because combine waits for both flows to emit once, the state is unknown until then.
     */
    inner class BulkSelectSectionHeader(
        private val viewLifecycleOwner: LifecycleOwner,
        @StringRes private var _title: Int,
        private val _sectionItems: LiveData<List<User>>) : RecyclerAdapterSection.HeaderFactory() {

        override fun onCreateHeaderView(): View {
            return BroadcastInviteViewersListHeaderCell(this@BroadcastInviteViewersActivity).apply {
                textView.setText(_title)
                val isAllSelected = combine(
                    _sectionItems.asFlow(),
                    _viewModel.selectedUsers.asFlow()
                ) { items, selectedUsers ->
                    selectedUsers.containsAll(items)
                }
                val isAllSelectedLiveData = isAllSelected.asLiveData()
                configureActionButton(viewLifecycleOwner, isAllSelectedLiveData) {
                    // If every item is selected, the tap deselects the section's items, and
                    // otherwise it selects them all. Each change goes through the shared handler,
                    // so the view model and the other sections stay in step.
                    if (isAllSelectedLiveData.value == true) {
                        _sectionItems.value?.forEach { _selectionHandler.deselectItem(it) }
                    } else {
                        _sectionItems.value?.forEach { _selectionHandler.selectItem(it) }
                    }
                    inviteListFragment.adapter.notifyChanged()
                }
            }
        }
    }

    inner class SectionHeader(@StringRes private var _title: Int) : RecyclerAdapterSection.HeaderFactory() {
        override fun onCreateHeaderView(): View = BroadcastInviteViewersListHeaderCell(this@BroadcastInviteViewersActivity).apply {
            textView.setText(_title)
        }
    }

    /**
     * An invitee is checked before a joined user. A user who is neither gets no participation
     * subtitle.
     */
    private fun selectParticipationStateSubtitle(convUser: ConversationUser): GroupMultiSelectUsersCell.Subtitle? {
        return when {
            convUser.isInvitee -> GroupMultiSelectUsersCell.Subtitle.InvitePending
            convUser.isJoined -> GroupMultiSelectUsersCell.Subtitle.AlreadyViewing
            else -> null
        }
    }

    /**
     * Binds a user to its cell; users already viewing are disabled. The participation state wins over
     * the default subtitle, which falls back to the phone number or the shared group.
     */
    internal fun configureUserCell(
        view: GroupMultiSelectUsersCell,
        user: User,
        defaultSubtitle: GroupMultiSelectUsersCell.Subtitle?
    ) {
        // The lookup is keyed by User, so it relies on User equality matching the conversation's
        // user objects.
        val convUser = userToConversationUserMap[user]
        // Joined users are disabled so they cannot be selected again.
        if (convUser != null && convUser.isJoined) {
            view.isEnabled = false
        } else {
            view.isEnabled = true
        }
        val subtitle = convUser?.let { selectParticipationStateSubtitle(it) }
            ?: defaultSubtitle
            ?: GroupMultiSelectUsersCell.Subtitle.makePhoneOrFrom(user, _nonContactConversations[user])
        view.setUser(user, subtitle)
    }

    /**
     * Splits the invited users by isRegisteredAndReachable. Unreachable users go to the
     * individual-invite fragment, and if there are none the activity finishes. For example, 3
     * users with 1 unreachable show the fragment for that user and also the sent toast for the
     * other 2.
     */
    private fun showSendIndividualInvites(individuals: List<User>) {
        val notOnMPUsers = ArrayList<User>()
        val onMPUsers = ArrayList<User>()
        for (user in individuals) {
            if (!user.isRegisteredAndReachable) {
                notOnMPUsers.add(user)
            } else {
                onMPUsers.add(user)
            }
        }

        if (notOnMPUsers.isNotEmpty()) {
            showSendInvitationsFragment(notOnMPUsers)
        } else {
            // nothing to do but dismiss
            finishAsRequested()
        }

        if (onMPUsers.isNotEmpty()) {
            Toast(baseContext).makeText(
                layoutInflater,
                getString(R.string.broadcast_invitations_sent),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Dismissing the fragment finishes with the requested result. Inviting a user asks the view
     * model for a link, then opens the share sheet on success or shows a toast on failure.
     */
    private fun showSendInvitationsFragment(unmappedUsers: List<User>) {
        val viewDelegate: BroadcastIndividualInvitesViewDelegate = object : BroadcastIndividualInvitesViewDelegate {
            override fun onDismiss() {
                finishAsRequested()
            }

            override fun onInvite(user: User) {
                _viewModel.getBroadcastInviteLink(
                    user,
                    { invitedUser, inviteLink -> showShareSheet(invitedUser, inviteLink) },
                    {
                        Toast(this@BroadcastInviteViewersActivity).makeText(
                            layoutInflater,
                            getString(R.string.broadcast_link_generation_error)
                        ).show()
                    }
                )
            }
        }
        val broadcastInviteFragment = BroadcastIndividualInvitesFragment.newInstance(unmappedUsers, viewDelegate)
        hideKeyboard()
        // Puts the fragment in the layout's fragment container on top of the list, after hiding
        // the keyboard.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, broadcastInviteFragment).commit()
    }

    // The fragment holding the sectioned list of users.
    private val inviteListFragment: BroadcastInviteListFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.invite_list_fragment) as BroadcastInviteListFragment
    }

    companion object {
        /**
         * Enum extras are stored as ordinals and decoded with values()[ordinal], with -1 meaning
         * absent.
         */
        private const val EXTRA_FINISH_DESTINATION = "FINISH_DESTINATION"
        private const val EXTRA_AUTOSELECT_SUGGESTED_USERS = "AUTOSELECT_SUGGESTED_USERS"
        private const val EXTRA_WITH_INVITE_LINK = "WITH_INVITE_LINK"
        private const val EXTRA_PRESELECTED_USER_IDS = "PRESELECTED_USER_IDS"
        private const val EXTRA_CONVERSATION_ID = "CONVERSATION_ID"
        private const val EXTRA_INVITE_SOURCE = "INVITE_SOURCE"
        private const val EXTRA_SENDER_SOURCE_INTERACTION = "SENDER_SOURCE_INTERACTION"
        private const val EXTRA_ADD_VIEWERS_SOURCE = "ADD_VIEWERS_SOURCE"
        /**
         * Matches strings made only of whitespace, digits, '-', '+', '(', ')' and '.'.
         */
        private const val PHONE_PATTERN = "[\\s\\d\\-+\\(\\)\\.]*"

        /**
         * Builds an intent that starts this activity to invite viewers to a broadcast.
         *
         * @param preselectedUserIDs ids of the users that start as selected.
         */
        fun buildStartIntent(
            context: Context,
            conversationId: Int,
            preselectedUserIDs: IntArray? = null,
            autoselectSuggestedUsers: Boolean,
            finishDestination: FinishDestination,
            inviteSource: InviteSource,
            senderSourceOfInteraction: SenderSourceOfInteraction,
            addViewersSource: BroadcastAnalytics.AddViewersSource,
        ): Intent {
            // This builder leaves EXTRA_WITH_INVITE_LINK unset, so the link section can appear.
            val intent = BaseActivityLoadIntent(context, BroadcastInviteViewersActivity::class.java)
            intent.putExtra(EXTRA_CONVERSATION_ID, conversationId)
            preselectedUserIDs?.let {
                intent.putExtra(EXTRA_PRESELECTED_USER_IDS, preselectedUserIDs)
            }
            intent.putExtra(EXTRA_AUTOSELECT_SUGGESTED_USERS, autoselectSuggestedUsers)
            intent.putExtra(EXTRA_FINISH_DESTINATION, finishDestination.ordinal)
            intent.putExtra(EXTRA_INVITE_SOURCE, inviteSource.ordinal)
            intent.putExtra(EXTRA_SENDER_SOURCE_INTERACTION, senderSourceOfInteraction.ordinal)
            intent.putExtra(EXTRA_ADD_VIEWERS_SOURCE, addViewersSource.ordinal)
            return intent
        }

        /**
         * Fixes the invite, sender and analytics sources to the create flow and hides the invite
         * link section.
         */
        fun buildStartIntentForCreateFlow(
            context: Context,
            conversationId: Int,
            preselectedUserIDs: IntArray? = null,
            autoselectSuggestedUsers: Boolean,
            finishDestination: FinishDestination
        ): Intent {
            val intent = BaseActivityLoadIntent(context, BroadcastInviteViewersActivity::class.java)
            intent.putExtra(EXTRA_CONVERSATION_ID, conversationId)
            preselectedUserIDs?.let {
                intent.putExtra(EXTRA_PRESELECTED_USER_IDS, preselectedUserIDs)
            }
            intent.putExtra(EXTRA_AUTOSELECT_SUGGESTED_USERS, autoselectSuggestedUsers)
            intent.putExtra(EXTRA_FINISH_DESTINATION, finishDestination.ordinal)
            intent.putExtra(EXTRA_INVITE_SOURCE, InviteSource.BROADCAST_CREATE.ordinal)
            intent.putExtra(EXTRA_SENDER_SOURCE_INTERACTION, SenderSourceOfInteraction.BROADCAST_CREATE.ordinal)
            intent.putExtra(EXTRA_ADD_VIEWERS_SOURCE, BroadcastAnalytics.AddViewersSource.CREATE.ordinal)
            intent.putExtra(EXTRA_WITH_INVITE_LINK, false)
            return intent
        }

        /**
         * An intent builder for when the viewers are edited from the broadcast info.
         */
        fun buildStartIntentForEditFlow(
            context: Context,
            conversationId: Int,
            preselectedUserIDs: IntArray? = null,
            autoselectSuggestedUsers: Boolean,
            finishDestination: FinishDestination
        ): Intent {
            // Same as the create-flow builder, but with the broadcast-info sources.
            val intent = BaseActivityLoadIntent(context, BroadcastInviteViewersActivity::class.java)
            intent.putExtra(EXTRA_CONVERSATION_ID, conversationId)
            preselectedUserIDs?.let {
                intent.putExtra(EXTRA_PRESELECTED_USER_IDS, preselectedUserIDs)
            }
            intent.putExtra(EXTRA_AUTOSELECT_SUGGESTED_USERS, autoselectSuggestedUsers)
            intent.putExtra(EXTRA_FINISH_DESTINATION, finishDestination.ordinal)
            intent.putExtra(EXTRA_INVITE_SOURCE, InviteSource.BROADCAST_INFO.ordinal)
            intent.putExtra(EXTRA_SENDER_SOURCE_INTERACTION, SenderSourceOfInteraction.BROADCAST_INFO.ordinal)
            intent.putExtra(EXTRA_ADD_VIEWERS_SOURCE, BroadcastAnalytics.AddViewersSource.INFO.ordinal)
            intent.putExtra(EXTRA_WITH_INVITE_LINK, false)
            return intent
        }
    }
}
