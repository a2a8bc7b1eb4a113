/*
 * Lets the user pick contacts and then either opens a one-on-one conversation or creates a group,
 * and reports the chosen conversation to the caller through an activity result rather than
 * navigating itself. The selection view is built lazily by the subclass and fed database queries
 * through a delegate installed in onCreate. The main path runs handleNext, then doNext. For groups
 * it continues through a duplicate check to createGroup and handleCreateGroupResult. For
 * one-on-one it goes through openOrStartOneOnOne. Each path ends in
 * configureActivityResultToShowConversation followed by finish. Selection flags, the pending group
 * title and the selected user IDs persisted across recreation are the shared state.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.base

import co.prisator.contracts.datalayer.data.ConversationId
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeaturesUseCases
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationPostStatus
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UserOpsIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.invites.AddressBookUtils
import co.prisator.marcopolo.invites.InviteFlowCoordinator
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.Contact
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.conversation.create.domain.GroupCreationUseCases
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateAnalytics
import co.prisator.marcopolo.utils.EmailUtils
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.showNoActionAlert
import com.j256.ormlite.stmt.PreparedQuery
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

/**
 * Base screen for selecting users to open a 1:1 conversation or create a group.
 */
@RuntimePermissions
abstract class ConversationCreateActivity : BaseNotificationActionBarActivity() {

    private val _multiSelect: Boolean = true

    /**
     * Set once any user is selected and never reset, so it records whether a selection ever
     * happened during this screen's life.
     */
    private var _anySelected = false

    /**
     * Same sticky behaviour as _anySelected, but for deselection; both flags are copied into the
     * result intent.
     */
    private var _anyUnselected = false

    /**
     * Only read when the result for request code 43 arrives; nothing shown here assigns it, so
     * that callback is skipped while it stays null.
     */
    private var _inviteFlowCoordinator: InviteFlowCoordinator? = null

    /**
     * When non-null, this title is used for every group this screen creates, replacing the title
     * derived from the selected users.
     */
    var overrideGroupTitle: String? = null

    /**
     * Remembers the title handed to createGroup so the member-limit dialog can still name the
     * group when the asynchronous result arrives later.
     */
    private var pendingGroupTitle: String? = null

    /**
     * The first access calls the subclass's buildView; setContentView in onCreate is normally that
     * first access, so subclasses must be ready to build the view by then.
     */
    internal val view: ConversationCreateActivityView by lazy {
        buildView()
    }

    internal val conversationDao: ConversationDao by lazy {
        getAppComponent().conversationDao
    }

    private val subscriptionFeatureUseCases: SubscriptionFeaturesUseCases by lazy {
        getAppComponent().subscriptionFeaturesUseCases
    }

    internal val currentUserManager: CurrentUserManager by lazy {
        getAppComponent().currentUserManager
    }

    /**
     * Fails with a NullPointerException on first use if the component has no tracker.
     */
    internal val analyticTracker: AnalyticTracker by lazy {
        getAppComponent().analyticTracker!!
    }

    internal val groupCreationUseCases: GroupCreationUseCases by lazy {
        getAppComponent().groupCreationUseCases
    }

    /**
     * Open so subclasses can intercept the Next action; the default goes straight to doNext.
     */
    open fun handleNext(
        creationLocation: ConversationCreationLocation,
        inviteSource: SenderSourceOfInteraction
    ) {
        doNext(creationLocation, inviteSource)
    }

    /**
     * Must run on the main thread because it reads the live selection from the view; the assertion
     * enforces this.
     */
    @MainThread
    private fun doNext(creationLocation: ConversationCreationLocation, inviteSource: SenderSourceOfInteraction) {
        PlatformUtils.AssertMainThread()

        val openContext = ConversationOpenContext(
            inviteSource,
            AnalyticSchema.Properties.ConversationOpenSource.CREATE,
            null,
            null
        )

        val users: Set<User> = view.selectedUsers
        // With 3 users selected this takes the group branch; with 1 user and one-on-one allowed it
        // takes the middle branch; with 0 users and one-on-one allowed it reaches the final branch
        // and simply closes. When one-on-one is disallowed, every selection size goes down the
        // group branch.
        if (users.size > 1 || !allowCreateOneOnOne()) {
            // If multiple users are selected, create a group
            val title: String = overrideGroupTitle ?: defaultGroupTitle
            checkForDuplicationAndCreate(
                title,
                users,
                creationLocation,
                openContext
            )
        } else if (users.size == 1 && allowCreateOneOnOne()) {
            // If there's only one user, then open a 1:1 conversation (if there is one) or start
            // one and show it
            // Get the user
            val user: User = users.iterator().next()
            openOrStartOneOnOne(user)
        } else {
            finish()
        }
    }

    /**
     * Delegates to the select-users view; null means that view reports no search mode.
     */
    fun getSearchMode(): GroupCreateAnalytics.SearchMode? = view.selectUsersView.getSearchMode()

    /**
     * Runs in lifecycleScope, so the lookup and dialog are cancelled if the activity is destroyed
     * before they finish. A found duplicate leads to a three-way prompt; no duplicate creates the
     * group directly.
     */
    private fun checkForDuplicationAndCreate(
        groupTitle: String,
        members: Set<User>,
        creationLocation: ConversationCreationLocation,
        openContext: ConversationOpenContext
    ) {
        lifecycleScope.launch {
            // The feature flag picks between two matching rules: a group with the same title, or a
            // group with exactly the selected members.
            val duplicateGroup = if (FeatureManager.killFixGroupSearchMembersAndroid.get()) {
                // Only checks if the groupTitle matches
                conversationDao.findGroupByTitle(groupTitle)
            } else {
                // Checks for a group with exactly these members
                val memberXids = members
                    .mapNotNull { user -> user?.xid?.let { UserXid(it) } }
                    .toSet()
                groupCreationUseCases.findGroupWithExactMembers(memberXids)
            }

            if (duplicateGroup != null) {
                val cid = ConversationId(duplicateGroup.conversationId)
                // Takes only the first emission of the membership flow, which gives a one-time
                // snapshot rather than an ongoing subscription.
                val userRooms = conversationDao.getUsers(cid).first()

                // Drops the current user, so the member list sent back to the caller contains only
                // the other participants.
                val registeredMembers = userRooms.filter { !currentUserManager.isCurrentUser(it.userId) }
                val registeredMemberIds = ArrayList(registeredMembers.map { it.userId.toInt() })

                analyticTracker.track(
                    AnalyticSchema.GroupDuplicatePrompt.Show(members.size + 1)
                )

                view.showExistingGroupDialog(
                    {
                        // Cancel
                        analyticTracker.track(
                            AnalyticSchema.GroupDuplicatePrompt.Action(AnalyticSchema.Properties.GroupDuplicatePrompAction.CANCEL)
                        )

                    }, {
                    // Go to group
                    analyticTracker.track(
                        AnalyticSchema.GroupDuplicatePrompt.Action(AnalyticSchema.Properties.GroupDuplicatePrompAction.GO_TO_GROUP)
                    )

                    // The existing group is reported with justCreated false and a null
                    // unregistered list, so the result carries no unregistered-user extra.
                    configureActivityResultToShowConversation(
                        duplicateGroup.conversationId.toInt(),
                        duplicateGroup.isGroup,
                        null,
                        registeredMemberIds,
                        openContext,
                        justCreated = false
                    )
                    finish()
                }, {
                    // Create group
                    analyticTracker.track(
                        AnalyticSchema.GroupDuplicatePrompt.Action(AnalyticSchema.Properties.GroupDuplicatePrompAction.CREATE)
                    )

                    createGroup(
                        users = members.toList(),
                        title = groupTitle,
                        creationLocation = creationLocation,
                        openContext = openContext
                    )
                })
            } else {
                createGroup(
                    users = members.toList(),
                    title = groupTitle,
                    creationLocation = creationLocation,
                    openContext = openContext
                )
            }
        }
    }

    /**
     * Called from the duplicate prompt and from the no-duplicate path. The group is created on a
     * background task, and the result is handled on the main thread.
     */
    internal fun createGroup(
        users: List<User>,
        title: String,
        creationLocation: ConversationCreationLocation,
        openContext: ConversationOpenContext
    ) {
        showProgress(R.string.conversation_create_creating_group)
        // Stored before submitting because the error dialog reads it asynchronously, after this
        // call has returned.
        pendingGroupTitle = title
        Task.submit {
            Conversation.createGroup(users, title, creationLocation)
        }.completeOnMain { result ->
            handleCreateGroupResult(result, openContext)
        }
    }

    private fun handleCreateGroupResult(
        result: Conversation.ConversationCreateResult,
        openContext: ConversationOpenContext
    ) {
        // The task may complete after the user has left; returning early avoids hiding progress or
        // showing dialogs on a destroyed activity.
        if (isActivityDestroyed) return
        hideProgress()

        val conversation = result.conversation
        when (result.response.getStatus()) {
            ConversationPostStatus.NO_ERROR -> {
                // On success the result is assumed to hold a conversation; a null would throw
                // here.
                openConversation(conversation!!, openContext, justCreated = true)
            }
            // The activity stays open on this and the generic error path, so the user can adjust
            // the selection and try again.
            ConversationPostStatus.GROUP_MEMBER_LIMIT_EXCEEDED -> {
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.conversation_create_creating_group_error_title))
                    .setMessage(
                        getString(
                            R.string.conversation_create_creating_group_full_error_msg,
                            pendingGroupTitle
                        )
                    )
                    .setPositiveButton(getString(R.string.conversation_create_creating_group_tell_us_more)) { _, _ ->
                        EmailUtils.sendEmail(
                            this,
                            arrayOf<String>("groupadmin@mail.example"),
                            getString(R.string.conversation_create_creating_group_contact_us_subject),
                            getString(R.string.conversation_create_creating_group_contact_us_content)
                        )
                    }
                    .setNegativeButton(getString(R.string.conversation_create_creating_group_not_now), null)
                    .create()
                    .show()
            }
            else -> {
                val toast = Toast(this)
                val layoutInflater = layoutInflater

                val title = getString(R.string.conversation_create_creating_group_error_title)
                val msg = getString(R.string.conversation_create_creating_group_error_msg)
                val toastView = toast.makeTextMultiLine(layoutInflater, title, msg, Toast.LENGTH_LONG)
                toastView.show()
            }
        }
    }

    /**
     * The lookup completes on the main thread. When a new conversation is needed, creation and
     * saving happen in the background, and control hops back to main only to open it.
     */
    private fun openOrStartOneOnOne(user: User) {
        // See if there's an existing 1:1 conversation with this person
        Conversation.queryByRecipient(user).completeOnMain { conversation ->
            // If there's an existing conversation that isn't deleted, open it
            if (conversation != null && !conversation.isDeleted()) {
                val openContext = ConversationOpenContext(
                    SenderSourceOfInteraction.NONE,
                    AnalyticSchema.Properties.ConversationOpenSource.CREATE_EXISTING,
                    null,
                    null
                )
                openConversation(conversation, openContext, justCreated = false)
            } else {
                // The completion runs off the main thread, which is why the database updates below
                // happen here and opening the conversation is posted back to main.
                Conversation.queryOrCreateByRecipient(user, false, ConversationCreationLocation.NEW_MESSAGE_UI)
                    .completeInBackground { newConversation ->
                        // If there was no 1:1, make one and show it. If the user is not
                        // registered, mark the conversation as a high priority invite.
                        if (!user.isRegistered) {
                            newConversation.setHighPriorityInvite(true)
                        }

                        // One Instant is used for both records, so the conversation's modification
                        // time and the user's invite timestamp agree; the user field keeps only
                        // whole seconds.
                        val instant = Instant.now()
                        newConversation.modifiedAt = instant
                        newConversation.update()
                        user.setInviteSentAtSec(instant.epochSecond)
                        user.update()

                        PlatformUtils.runOnMain {
                            val openContext = ConversationOpenContext(
                                SenderSourceOfInteraction.NONE,
                                AnalyticSchema.Properties.ConversationOpenSource.CREATE,
                                null,
                                null
                            )
                            openConversation(newConversation, openContext, justCreated = true)
                        }
                    }
            }
        }
    }

    /**
     * Builds the member ID lists for the result, stores the result and closes the screen; the
     * caller is expected to show the conversation.
     */
    private fun openConversation(
        conversation: Conversation,
        openContext: ConversationOpenContext,
        justCreated: Boolean
    ) {
        val users: List<User> = conversation.getUsers()
        val registeredIDs = ArrayList<Int>()
        val unregisteredIDs = ArrayList<Int>()
        // Lists are filled only for a new conversation; reopening an existing one sends both lists
        // empty. For a new group with registered A and unregistered B, registeredIDs is [A, B] and
        // unregisteredIDs is [B], because every member goes into the first list.
        if (justCreated) {
            for (user in users) {
                registeredIDs.add(user.id)
                // Unregistered members are collected only for groups, so a new one-on-one always
                // yields an empty unregistered list.
                if (!user.isRegistered && conversation.isGroup) {
                    unregisteredIDs.add(user.id)
                }
            }
        }
        configureActivityResultToShowConversation(
            conversation.getID(),
            conversation.isGroup,
            unregisteredIDs,
            registeredIDs,
            openContext,
            justCreated
        )
        finish()

    }

    abstract fun addFromContacts(user: User?)

    abstract fun buildView(): ConversationCreateActivityView

    @get:StringRes
    abstract val prompt: Int

    @get:StringRes
    abstract val promptHint: Int

    @get:StringRes
    abstract val allContactsTitle: Int

    abstract fun allowCreateOneOnOne(): Boolean

    abstract fun showSuggestions(): Boolean

    abstract fun showMatchingGroups(): Boolean

    abstract fun showRegisteredSection(): Boolean

    /**
     * Recomputed on every read from the current selection, so it reflects whatever is selected
     * when Next is pressed.
     */
    private val defaultGroupTitle: String
        get() : String {
            val users = ArrayList<User>(view.selectedUsers)
            return StringUtils.buildDefaultGroupTitle(
                ResourceProvider(this@ConversationCreateActivity),
                users
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracking happens before the view is built, so the start event is recorded even if
        // building the view fails.
        trackStart()
        setContentView(view)
        // Back, and the toolbar home button via onOptionsItemSelected, both record a cancel and
        // finish without setting a result.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                trackCancel()
                finish()
            }
        })

        view.setSelectUsersQueryDelegate(
            object : ConversationCreateSelectUsersView.QueryDelegate {
                // Called by the view whenever the search text changes; the subclass is told
                // whether a search is active before the query is built.
                override fun updateAllUsersQuery(searchText: String?): PreparedQuery<User>? {
                    val isSearching = !searchText.isNullOrEmpty()
                    onAllUsersQueryUpdated(isSearching)

                    // In multi-select mode the select-users view decides which users to exclude,
                    // and that choice depends on whether a search is active.
                    return if (_multiSelect) {
                        // For multiselect, let the select users view decide which users to exclude
                        val usersToExclude = view.selectUsersView.getUsersToExclude(isSearching)
                        User.getAllContactsOrInConversationPreparedQuery(
                            searchText,
                            usersToExclude,
                            User.OrderBy.EXACT_NAME_THEN_REGISTERED,
                            CommonDaoModel.Order.ASCENDING
                        )
                    } else if (!searchText.isNullOrEmpty()) {
                        // When searching, exclude the selected users
                        val usersToExclude: Set<User> = view.selectedUsers
                        User.getAllContactsOrInConversationPreparedQuery(
                            searchText,
                            usersToExclude,
                            User.OrderBy.EXACT_NAME_THEN_REGISTERED,
                            CommonDaoModel.Order.ASCENDING
                        )
                    } else {
                        // Not searching: no users are excluded
                        val usersToExclude: Set<User>? = null
                        User.getAllContactsOrInConversationPreparedQuery(
                            null,
                            usersToExclude,
                            User.OrderBy.FIRST_NAME,
                            CommonDaoModel.Order.ASCENDING
                        )
                    }
                }

                // Returns null when the subclass hides the registered section, so no query is
                // supplied for it.
                override fun updateRegisteredUsersQuery(searchText: String?): PreparedQuery<User>? {
                    return if (showRegisteredSection()) {
                        User.getRegisteredContactsOrInConversationPreparedQuery(searchText)
                    } else {
                        null
                    }
                }

                override fun getSuggestedUsersQuery(): PreparedQuery<User>? {
                    return if (showSuggestions()) {
                        // Asks for at most 10 suggested contacts without excluding registered
                        // users.
                        User.getSuggestedContactsPreparedQuery(
                            10,
                            User.ExcludeRegistered.FALSE
                        )
                    } else {
                        null
                    }
                }

                // A null member set is treated as empty rather than skipping the query.
                override fun getMatchingGroupsQuery(members: MutableSet<User>?): PreparedQuery<Conversation>? {
                    return if (showMatchingGroups()) {
                        Conversation.getGroupsWithMembersPreparedQuery(members.orEmpty())
                    } else {
                        null
                    }
                }

                override fun getMatchingGroupsQuery(searchText: String?): PreparedQuery<Conversation>? {
                    return if (showMatchingGroups()) {
                        Conversation.getSearchGroupsByTitlePreparedQuery(searchText)
                    } else {
                        null
                    }
                }
            }
        )

        view.selectUsersView.usersList.setAllContactsTitle(allContactsTitle)

        // Restore selected users if required
        val initialUserIds = if (savedInstanceState != null) {
            savedInstanceState.getIntegerArrayList(INITIAL_MEMBER_IDS)
        } else {
            intent.getIntegerArrayListExtra(INITIAL_MEMBER_IDS)
        }
        if (initialUserIds != null) {
            view.selectUsersView.setInitialUsers(initialUserIds)
        }

        // Installed after the initial users are applied; any selection events fired while
        // setInitialUsers runs happen before the listener is set, so the flags do not count them.
        view.selectUsersView.setSelectionListener(SelectionListener())
    }

    override fun willBecomeInactive() {
        hideKeyboard()
        super.willBecomeInactive()
    }

    override fun onDestroy() {
        // Removes the delegate, which captures this activity, so the view cannot call back into
        // the activity after it is destroyed.
        view.setSelectUsersQueryDelegate(null)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routed through the dispatcher so the registered back callback runs and the cancel is
            // tracked.
            onBackPressedDispatcher.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val userIds = ArrayList<Int>()
        for (user in view.selectUsersView.getSelectedUsers()) {
            userIds.add(user.id)
        }
        // Written even when the list is empty, so restoration receives an empty list rather than
        // falling back to the intent's initial members.
        outState.putIntegerArrayList(INITIAL_MEMBER_IDS, userIds)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 15) {
            // Contact picker
            handleContactPickerResult(intent)
        } else if (requestCode == 43) {
            // SMS invite
            _inviteFlowCoordinator?.onSMSActivityDismissed()
        }
    }

    /**
     * Queries the picked contact, converts it to a user and passes that user to the subclass.
     */
    @MainThread
    private fun handleContactPickerResult(intent: Intent?) {
        PlatformUtils.AssertMainThread()

        if (intent != null) {
            val uri = intent.data
            if (uri != null) {
                val cursor = contentResolver.query(uri, null, null, null, null)
                if (cursor != null) {
                    val contact = Contact.parseFromCursor(cursor, resources)
                    // The cursor is closed right after parsing, before any asynchronous work, so
                    // it does not outlive this call.
                    cursor.close()
                    if (contact == null) {
                        Log.error("Failed to parse Contact from contact picker result. Bailing.")
                        return
                    }

                    showProgress(R.string.one_moment)
                    // addFromContacts is called even if the activity was destroyed meanwhile, and
                    // it may receive a null user, which the subclass must handle.
                    AddressBookUtils.addUserByContact(contact, userOps).completeOnMain { user ->
                        if (!this@ConversationCreateActivity.isActivityDestroyed) {
                            this@ConversationCreateActivity.hideProgress()
                        }

                        addFromContacts(user)
                    }
                }
            }
        }
    }

    /**
     * Normalises the typed number, adds it as a user and selects it; an unparseable number
     * produces an alert instead.
     */
    fun addNewContact(phone: String) {
        // We've got the phone number, let's confirm it's valid and then add it.
        val current = User.currentUser()!!
        val userPhone = current.phone
        // If the current user's own number parses, the app's default country code is applied to
        // the input; otherwise the number is normalised without a country hint.
        val proposed: String? = if (PhoneUtils.parsePhoneNumber(userPhone) != null) {
            PhoneUtils.getNormalizedNumber(phone, environment.defaultCountryCode)
        } else {
            PhoneUtils.getNormalizedNumber(phone)
        }

        if (proposed != null) {
            AddressBookUtils.addUserByPhone(proposed, userOps).completeOnMain { user ->
                if (user == null) {
                    showNoActionAlert(
                        R.string.add_by_phone_failure_title,
                        R.string.add_by_phone_failure_message,
                        null
                    )
                    return@completeOnMain
                }

                // The user is deselected first when already selected, so the select call below
                // always runs from an unselected state.
                if (view.isSelected(user)) {
                    // Unselect it and re-select it below
                    view.deselect(user)
                }

                PlatformUtils.runOnMain {
                    view.select(user)
                }

                // Tracked only when a user was actually added and selected; both failure paths
                // return before this point.
                trackAddPhoneNumber()
            }
        } else {
            val title: String = getString(R.string.conversation_create_invalid_phone_title)
            val message: String =
                getString(R.string.conversation_create_invalid_phone_message, phone)
            showNoActionAlert(title, message, null)
        }
    }

    /**
     * Stores the result without finishing; each caller calls finish itself afterwards.
     */
    internal fun configureActivityResultToShowConversation(
        conversationId: Int,
        isGroup: Boolean,
        unregisteredUserIDs: ArrayList<Int>?,
        finalMembers: ArrayList<Int>,
        openContext: ConversationOpenContext,
        justCreated: Boolean
    ) {
        val result = getAppComponent().coreNavigationHelpers.createShowConversationIntent(
            conversationId,
            openContext,
            null,
            false
        )
        result.putExtra("IS_NEW_GROUP", justCreated)
        result.putExtra(IS_GROUP, isGroup)
        // The unregistered-IDs extra is omitted when the list is null or empty, so receivers must
        // handle its absence.
        if (unregisteredUserIDs != null && unregisteredUserIDs.size > 0) {
            result.putExtra("GROUP_UNREGISTERED_USER_IDS", unregisteredUserIDs)
        }
        result.putExtra(FINAL_MEMBER_IDS, finalMembers)
        result.putExtra(ANY_SELECTED, _anySelected)
        result.putExtra(ANY_UNSELECTED, _anyUnselected)
        // Result code for a created or opened conversation
        setResult(3, result)
    }

    abstract fun trackStart()

    abstract fun trackStartSearch()

    abstract fun trackNext()

    abstract fun trackCancel()

    abstract fun trackAddPhoneNumber()

    abstract fun onAllUsersQueryUpdated(searching: Boolean)

    /**
     * Only raises the sticky flags; the selected and unselected users themselves are read from the
     * view when needed.
     */
    inner class SelectionListener :
        ConversationCreateSelectUsersView.SelectionListener {
        override fun onItemSelectionChange(user: User, selected: Boolean) {
            if (selected) {
                _anySelected = true
            } else {
                _anyUnselected = true
            }

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    fun getContacts() {
        view.selectUsersView.usersList.adapter?.notifyDataSetChanged()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Analytics and the stored contact-permission status are updated for every permission
        // result before dispatch.
        submitPermissionAnalytics(permissions, grantResults, AnalyticSchema.Properties.PermissionRequestSource.NEW_CHAT)
        PermissionsUtils.updateContactPermissionStatusIfNecessary(arrayOf(*permissions), grantResults)
        // This two-argument overload is the one PermissionsDispatcher generates for
        // @RuntimePermissions classes; it routes a granted result to getContacts.
        this.onRequestPermissionsResult(requestCode,
            grantResults
        )
    }

    /**
     * Fetched from the application component on every access instead of being cached, and throws
     * if userOps is null.
     */
    private val userOps: UserOpsIntf
        get() {
            return MPApplication.getInstance().appComponent.dataLayer.userOps!!
        }

    private val environment: Environment
        get() {
            val dlComponent = MPApplication.getInstance().appComponent
            return dlComponent.environment
        }

    companion object {
        /**
         * Result-intent keys the caller reads after this screen finishes.
         */
        const val IS_GROUP: String = "IS_GROUP"
        const val FINAL_MEMBER_IDS: String = "FINAL_MEMBER_IDS"
        const val ANY_SELECTED: String = "ANY_SELECTED"
        const val ANY_UNSELECTED: String = "ANY_UNSELECTED"
        /**
         * Used both as the launch extra and as the saved-state key for the selected member IDs.
         */
        protected const val INITIAL_MEMBER_IDS: String = "INITIAL_MEMBinER_IDS"
        private val Log: Logger = LoggerFactory.getLogger(ConversationCreateActivity::class.java)
    }

}
