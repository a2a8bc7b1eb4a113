/*
 * Runs the add-friends screen, which shows a user list driven by prepared queries and filtered by
 * the toolbar's search text. On willShow it binds the search text to updateQueries and calls
 * initializeQueries, going through the contacts permission dispatcher when permission is held or
 * requested. initializeQueries refills three shared collections from async queries and hands them
 * to the list view. updateQueries does nothing until initializeQueries has run, and didHide resets
 * that state. List clicks go to the invite and add handlers, and finished flows report back to the
 * host through _finishedListener.
 */
package co.prisator.marcopolo.ui.screens.friends

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.BatchContext
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.RecruitingLocation
import co.prisator.hbmx.mp.SourceBatchInfo
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.Experiment
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.invites.AddressBookUtils
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Contact
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Invite
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseFragment
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.widgets.DialogBuilder
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.ui.widgets.ToolbarWithSearch
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.MessengerInviteUtils
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.log
import com.j256.ormlite.stmt.PreparedQuery
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class AddFriendsFragment : BaseFragment() {
    /**
     * analyticsName is what AddFriendsAnalytics.show receives, and Tab alone selects
     * InviteSource.ADD_CONTACTS_TAB in the invite handlers.
     */
    enum class Source(val analyticsName: String) {
        Tab("tab"),
        Home("home"),
        HSInvites("hs invites"),
        Notification("notification"),
        UnlockFilterPrompt("unlock filter prompt"),
        GenericPanel("generic panel"),
        Button("button"),
        Unknown("unknown");

        companion object {
            /**
             * Matches the exact analytics names, so any other string, including a different case
             * such as "Tab", maps to Unknown.
             */
            fun from(str: String): Source = when (str) {
                "tab" -> Tab
                "home" -> Home
                "hs invites" -> HSInvites
                "notification" -> Notification
                "unlock filter prompt" -> UnlockFilterPrompt
                "generic panel" -> GenericPanel
                "button" -> Button
                else -> Unknown
            }
        }
    }

    /**
     * Assigned in onCreateView and null before then, so every use goes through a safe call.
     */
    private var _view: AddFriendsFragmentView? = null
    /**
     * Gates updateQueries; it is set at the end of initializeQueries and cleared in didHide.
     */
    private var _queriesInitialized = false
    /**
     * While false, the next updateQueries passes true as setRegisteredQuery's second argument;
     * after that first call it is true, so later calls pass false.
     */
    private var _listInitialized = false
    /**
     * When true, willShow goes through the permission dispatcher even without contact permission,
     * then clears it so it applies to one show only.
     */
    private var _checkForContactPermissions = false
    private var _source: Source? = null
    /**
     * The host receives a result code and intent here after group creation that was not canceled,
     * or once an invited conversation is ready to open.
     */
    var _finishedListener: OnFinishedListener? = null
    var _viewCreatedListener: OnViewCreatedListener? = null
    /**
     * Dismisses the keyboard when the user starts dragging the list; see onCreateView.
     */
    private var _onKeyboardDismissingScrollListener: RecyclerView.OnScrollListener? = null

    // Users and conversations collected while adding friends; reset each time the queries are initialized.
    private val _nonContactConversationMap = HashMap<User, Conversation>()
    /**
     * Collects users found in 1-on-1 conversations plus users added or invited as lapsed; the same
     * list object is handed to the list view.
     */
    private val _usersIn1On1Conversations = ArrayList<User>()
    /**
     * Collects pending-invite users plus users just invited who were not lapsed; the same list
     * object is handed to the list view.
     */
    private val _usersWithHighPriorityConversations = ArrayList<User>()

    override val uiMode: UiMode

        get() = UiMode.FIND_FRIENDS

    /**
     * Implemented by the host to receive the outcome of group creation or an invite that opens a
     * conversation.
     */
    interface OnFinishedListener {
        fun onFinished(resultCode: Int, resultData: Intent?)
    }

    /**
     * Fired from onViewCreated, after the view returned by onCreateView exists.
     */
    interface OnViewCreatedListener {
        fun onViewCreated()
    }

    // region BaseFragment Lifecycle Overrides

    override fun willShow() {
        // willShow rebinds the search text and reloads all queries each time the screen is shown.
        logLifecycleEvent("willShow")

        _view?.let {
            // Each later change to the toolbar text reruns updateQueries with the new text.
            _viewObservable.bindSubsequent(it.toolbar.text) { o -> updateQueries(o as String) }
        }

        _view?.usersList?.toggleNoPermissionsSection()

        // With permission, or when a check is forced, the generated dispatcher calls
        // updateContacts, which also refreshes the address book. Otherwise the queries load
        // without that refresh.
        if (_checkForContactPermissions || PermissionsUtils.hasContactPermissions()) {
            _checkForContactPermissions = false
            AddFriendsFragmentPermissionsDispatcher.updateContactsWithPermissionCheck(this)
        } else {
            initializeQueries(false)
        }

    }

    override fun didBecomeActive() {
        super.didBecomeActive()

        // Sends null if setSource was never called.
        AddFriendsAnalytics.instance.show(_source?.analyticsName)
    }

    override fun didHide() {
        logLifecycleEvent("didHide")

        _view?.toolbar?.hideSearch()
        // Clearing every query and the two init flags makes the next willShow rebuild the list
        // from scratch and keeps updateQueries inert until then.
        _view?.usersList?.apply {
            pendingQuery = null
            suggestedQuery = null
            setRegisteredQuery(null, false)
            unregisteredQuery = null
            active = false
            _queriesInitialized = false
            _listInitialized = false
        }

        (activity as BaseActionBarActivity).run {
            ActivityUtils.hideKeyboard(currentFocus)
        }
    }

    // endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Builds the view, wires list clicks to the handlers below and attaches the
        // keyboard-dismiss scroll listener.
        val baseActivity = activity as BaseActionBarActivity
        return AddFriendsFragmentView(baseActivity).apply {
            usersList.clickListener = object : AddFriendsUserListView.ClickListener {
                override fun onRegisteredUserClicked(user: User) = handleAddRegisteredUser(user)

                // With the video-invite flag on, the invite uses the individual video batch
                // context; otherwise the plain individual one. The !! throws if there is no source
                // batch.
                override fun onUnregisteredUserClicked(user: User) = handleInviteUser(
                        user,
                        if (FeatureManager.addContactsVideoInvitesAndroid.get())
                            ApplicationIntf.getSourceBatch()!!.batchContextIndividualVideo()
                        else
                            ApplicationIntf.getSourceBatch()!!.batchContextIndividual())

                override fun onSuggestedUnregisteredUserClicked(user: User) = handleInviteUser(
                        user,
                        if (FeatureManager.addContactsVideoInvitesAndroid.get())
                            ApplicationIntf.getSourceBatch()!!.batchContextIndividualVideo()
                        else
                            ApplicationIntf.getSourceBatch()!!.batchContextIndividual())

                // Pending users get a reminder invite instead of a new one.
                override fun onPendingUserClicked(user: User) = handlePendingUser(user)
            }
            // _view is set inside apply, so the scroll listener can already be attached through it
            // below.
            _view = this
            Experiment.reportRecruitingLocation(RecruitingLocation.ADD_CONTACTS)
            // Hides the keyboard once per gesture. Example: a fling gives DRAGGING (hide, set
            // flag), then SETTLING (ignored), then IDLE (flag reset for the next drag).
            _onKeyboardDismissingScrollListener = object : RecyclerView.OnScrollListener() {
                var isKeyboardDismissedByScroll = false
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            isKeyboardDismissedByScroll = false
                            return
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            if (!isKeyboardDismissedByScroll) {
                                ActivityUtils.hideKeyboard(baseActivity.currentFocus)
                                isKeyboardDismissedByScroll = true
                            }
                            return
                        }
                    }
                }
            }
            _view?.usersList?.addOnScrollListener(_onKeyboardDismissingScrollListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base class, so listeners can count on the view already being created.
        _viewCreatedListener?.onViewCreated()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes are compared by enum ordinal. A GroupCreate result is forwarded for any code
        // except Canceled, and a ContactPicker result is used only when it carries data.
        if (RequestCode.GroupCreate.ordinal == requestCode && ResultCode.Canceled.ordinal != resultCode) {
            _finishedListener?.onFinished(resultCode, data)
        } else if (RequestCode.ContactPicker.ordinal == requestCode && data != null) {
            data.data?.let { uri ->
                val fragmentContext = context
                val contentResolver = fragmentContext?.contentResolver
                // Reads the picked contact's URI through the content resolver; the cursor and
                // resources may be null if the fragment has no context.
                val cursor = contentResolver?.query(uri, null, null, null, null)
                val contact = Contact.parseFromCursor(cursor, context?.resources)
                PlatformUtils.runOnMain {
                    val rootActivity = activity as RootNavigationActivity
                    // The progress indicator stays up while the contact is resolved to a User that
                    // is found or created.
                    rootActivity.showProgress(R.string.one_moment)
                    User.queryOrCreateByContact(contact).completeOnMain(TaskResult { result ->
                        val user = result as? User
                        // Hiding progress is skipped if the activity was destroyed while the task
                        // ran.
                        if (!rootActivity.isActivityDestroyed) {
                            rootActivity.hideProgress()
                        }
                        user?.let {
                            // A registered user is added at once. For anyone else a confirmation
                            // dialog appears, and its positive button invites through
                            // handleAddByPhone. A result that is not a User does nothing.
                            if (it.isRegistered) {
                                handleAddRegisteredUser(it)
                            } else {
                                DialogBuilder.showAlert(activity,
                                                        getString(R.string.fux_card_invite_confirmation_dialog_title_single,
                                                                  it.shortName),
                                                        getString(R.string.fux_card_invite_confirmation_dialog_msg_single),
                                                        getString(R.string.fux_card_invite_confirmation_dialog_pos_btn),
                                                        getString(R.string.fux_card_invite_confirmation_dialog_neg_btn),
                                                        DialogInterface.OnClickListener { _, _ -> handleAddByPhone(it) },
                                                        null,
                                                        null,
                                                        null,
                                                        true)
                            }
                        }
                    })
                }
            }
        }
    }

    // region Permissions

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        // Order matters: the stored permission status is updated and analytics are sent before the
        // dispatcher, which may call updateContacts.
        PermissionsUtils.updateContactPermissionStatusIfNecessary(permissions,
                                                                  grantResults)
        PermissionsUtils.submitPermissionAnalytics(this,
                                                   permissions,
                                                   grantResults)
        AddFriendsFragmentPermissionsDispatcher.onRequestPermissionsResult(this,
                                                                           requestCode,
                                                                           grantResults)
    }

    /**
     * Called by the generated dispatcher once READ_CONTACTS is granted; true makes
     * initializeQueries refresh the address book first.
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    fun updateContacts() {
        initializeQueries(true)
    }

    // endregion

    // region UI Interactions

    fun openAddByPhoneDialog() {
        // The dialog reports whether the entered number belongs to a registered user; registered
        // users are added, and anyone else is invited.
        AddByPhoneDialog(activity as BaseActionBarActivity) { user, registered ->
            if (registered) {
                handleAddRegisteredUser(user)
            } else {
                handleAddByPhone(user)
            }
        }.show()
    }

    fun openContactPicker() {
        // Restricts the picker to contacts with phone numbers and lets the picked URI be read back
        // in onActivityResult.
        val contactPickerIntent = Intent(Intent.ACTION_PICK).apply {
            setDataAndType(ContactsContract.Contacts.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }

        startActivityForResult(contactPickerIntent, RequestCode.ContactPicker)
    }

    private fun handleCreateGroup() {
        // The result comes back through onActivityResult and reaches _finishedListener unless it
        // was canceled.
        startActivityForResult(GroupCreateActivity.buildStartIntent(activity, ConversationCreationLocation.ADD_FRIENDS),
                               RequestCode.GroupCreate)
    }

    private fun handleShareLink() {
        MessengerInviteUtils.sendShareLinkViaShareSheet(activity as BaseActionBarActivity,
                                                        InviteSource.TELL_FRIENDS,
                                                        AddFriendsShareLinkCallback())
    }

    private fun handleShowInviteMessage() {
        // Shows the default invite text for the plain individual batch context, whatever the video
        // flag says.
        DialogBuilder.showAlert(getString(R.string.add_friends_invite_message_title),
                                InviteUtils.getDefaultInviteMessage(ApplicationIntf.getSourceBatch()!!.batchContextIndividual()))
    }

    // endregion

    // region Miscellaneous

    val toolbar: ToolbarWithSearch?
        get() = _view?.toolbar

    /**
     * Call this before the screen is shown so analytics and the InviteSource choice see it.
     */
    fun setSource(source: Source) {
        _source = source
    }

    // endregion

    // region Internal Implementation

    fun initializeQueries(updateUnregisteredUsers: Boolean) {
        // Each collection is cleared right before its async query refills it. The callbacks run on
        // the main thread in whatever order the queries finish.
        _nonContactConversationMap.clear()
        User.queryMostRecentlyModifiedGroupsForNonContactUsers().completeOnMain(TaskResult { result ->
            result as Map<User, Conversation>
            // After the map is filled, the list gets it and user DAO observers are notified.
            _nonContactConversationMap.putAll(result)
            _view?.usersList?.run {
                nonContactConversations = _nonContactConversationMap
            }
            CommonDaoManager.getInstance().userDao.notifyChanges()
        })
        _usersIn1On1Conversations.clear()
        User.runQuery(User.getRegisteredContactsIn1On1ConversationsPreparedQuery(null))
                .completeOnMain(TaskResult { result ->
                    result as List<User>
                    _usersIn1On1Conversations.addAll(result)
                    usersIn1On1ConversationsUpdated()
                })
        _usersWithHighPriorityConversations.clear()
        User.runQuery(User.getPendingInvitesPreparedQuery(null))
                .completeOnMain(TaskResult { result ->
                    result as List<User>
                    _usersWithHighPriorityConversations.addAll(result)
                    usersWithHighPriorityConversationsUpdated()
                })
        // The list is activated and the flag set before updateQueries so that call is not skipped.
        _view?.usersList?.active = true
        _queriesInitialized = true
        updateQueries(_view?.toolbar?.text?.get())
        val userManager = ApplicationIntf.getUserManager()
        // Falls back to 0 when the user manager or its threshold is missing.
        val suggestedFriendThresholdCount = userManager?.inviteSuggestedFriendsThreshold?.maximumCap ?: 0L
        _view?.usersList?.suggestedQuery = getSuggestedQueryWithoutRegistered(suggestedFriendThresholdCount)
        // With a refresh, the stats queries wait until the address-book status refresh completes;
        // without one they run at once.
        if (updateUnregisteredUsers) {
            val finalSuggestedFriendThresholdCount = suggestedFriendThresholdCount
            AddressBookUtils.refreshUsersStatus().completeInBackground(TaskResult {
                runQueries(finalSuggestedFriendThresholdCount)
            }, 8000)
        } else {
            runQueries(suggestedFriendThresholdCount)
        }
    }

    /**
     * A background task runs the suggested, registered and unregistered queries one after another,
     * blocking on get(). It reports only their sizes to analytics and does not change the list.
     */
    fun runQueries(suggestedFriendThresholdCount: Long) {
        object : Task<Unit?>() {
            override fun access() {
                val suggestedUsers = User.runQuery(getSuggestedQueryWithoutRegistered(suggestedFriendThresholdCount)).get()
                val registeredUsers = User.runQuery(getRegisteredQuery(null)).get()
                val remainingUsers = User.runQuery(getUnregisteredQuery(null)).get()
                AddFriendsAnalytics.instance.stats(registeredUsers.size,
                                                   suggestedUsers.size,
                                                   remainingUsers.size)
            }
        }.submit()
    }

    /**
     * Rebuilds the list's pending, registered and unregistered queries for the given search text.
     */
    fun updateQueries(searchText: String?) {
        if (!_queriesInitialized) {
            return
        }
        _view?.usersList?.run {
            pendingQuery = User.getPendingInvitesPreparedQueryIncludingHomeScreenInvites(searchText)
            // Searching is true only when the toolbar exists and is showing its search field.
            val searching = _view?.let { it.toolbar != null && it.toolbar.isShowingSearch } ?: false
            animateItemChanges = !searching
            // Headers and suggestions hide only for a non-empty search. Example: an open search
            // field with empty text still shows both.
            if (searching && !StringUtils.isEmpty(searchText)) {
                showHeaders(false)
                setSuggestionsVisible(false)
            } else {
                showHeaders(true)
                setSuggestionsVisible(true)
            }
            // Only the first call after initializeQueries passes true.
            setRegisteredQuery(getRegisteredQuery(searchText), !_listInitialized)
            unregisteredQuery = getUnregisteredQuery(searchText)
            _listInitialized = true
        }
    }


    /**
     * Reminds a pending user. Tab maps to ADD_CONTACTS_TAB, and every other source, including
     * null, maps to ADD_CONTACTS.
     */
    fun handlePendingUser(user: User) {
        Analytics._instance.track("RI AF REMIND START")
        val inviteSource = when(_source) {
            Source.Tab -> InviteSource.ADD_CONTACTS_TAB
            else -> InviteSource.ADD_CONTACTS
        }
        if (FeatureManager.addContactsVideoInvitesAndroid.get()) {
            // With video invites, an invited conversation is created in the background, an Invite
            // is created for it, and back on the main thread the host is asked to open that
            // conversation.
            val batchInfo = ApplicationIntf.getSourceBatch()!!.batchIndividualVideo(inviteSource)

            InviteUtils.createInvitedConversation(user, batchInfo, null, true, false).completeInBackground(TaskResult { result ->
                val conversation = (result as Conversation.ConversationCreateResult).conversation
                Invite.create(conversation,
                              user.contactQuality,
                              batchInfo,
                              null,
                              Invite.InviteType.CLIENT,
                              null,
                              Invite.InviteUrlType.PROVIDED_BY_SERVER,
                              null,
                              false,
                              false).completeOnMain(TaskResult {
                    Experiment.reportRecruitingLocation(RecruitingLocation.INDIVIDUAL_INVITE)
                    // The intent carries the new conversation's id and the tab to return to, and
                    // is delivered with OkShowConversation's ordinal.
                    Intent().apply {
                        putExtra("RESULT_OK_SHOW_CONVERSATION_ID",
                                 conversation.id)
                        putExtra("ON_BACK_CONFIG_FROM_CONVERSATION",
                                 RootNavigationActivity.Configuration.PEOPLE_TAB)
                    }?.let {
                        _finishedListener?.onFinished(ResultCode.OkShowConversation.ordinal,
                                                      it)
                    }
                })
            })
        } else {
            // Without video invites, the reinvite is sent inside a background Task that blocks on
            // await.
            object : Task<Unit?>("Reinvite user from Add Contacts") {
                override fun access() {
                    InviteUtils.sendInviteSingle(activity, user,
                                                 ApplicationIntf.getSourceBatch()!!.batchIndividualReinvite(inviteSource), null,
                                                 true, false).await()
                }
            }.submit()
        }
    }

    /**
     * Same batch-context choice as the list's unregistered click, for numbers entered by hand or
     * picked from contacts.
     */
    fun handleAddByPhone(user: User) {
        handleInviteUser(user,
                         if (FeatureManager.addContactsVideoInvitesAndroid.get())
                             ApplicationIntf.getSourceBatch()!!.batchContextIndividualVideo()
                         else
                             ApplicationIntf.getSourceBatch()!!.batchContextIndividual())
    }

    /**
     * Invites only a user whose phone is non-null and passes validateNumber; anyone else gets an
     * invalid-number alert.
     */
    fun handleInviteUser(user: User, batchContext: BatchContext) {
        log.info("handleInviteUser ${user.phone}")
        val phoneNumber = user.phone
        if (phoneNumber != null && PhoneUtils.validateNumber(phoneNumber)) {
            AddFriendsAnalytics.instance.track("AF INVITE")
            val inviteSource = if (_source == Source.Tab) InviteSource.ADD_CONTACTS_TAB else InviteSource
                    .ADD_CONTACTS
            val batchInfo = SourceBatchInfo(inviteSource, batchContext)
            // The video path creates the conversation and invite and then opens the conversation;
            // the other path sends a single invite.
            if (FeatureManager.addContactsVideoInvitesAndroid.get()) {
                InviteUtils.createInvitedConversation(user, batchInfo, null, true, false)
                        .completeInBackground(TaskResult { result ->
                            val conversation = (result as Conversation.ConversationCreateResult).conversation
                            Invite.create(conversation,
                                          user.contactQuality,
                                          batchInfo,
                                          null,
                                          Invite.InviteType.CLIENT,
                                          null,
                                          Invite.InviteUrlType.PROVIDED_BY_SERVER,
                                          null,
                                          false,
                                          false).completeOnMain(TaskResult {
                                Experiment.reportRecruitingLocation(RecruitingLocation.INDIVIDUAL_INVITE)
                                Intent().apply {
                                    putExtra("RESULT_OK_SHOW_CONVERSATION_ID",
                                             conversation.id)
                                    putExtra("ON_BACK_CONFIG_FROM_CONVERSATION",
                                             RootNavigationActivity.Configuration.PEOPLE_TAB)
                                }?.let {
                                    _finishedListener?.onFinished(ResultCode.OkShowConversation.ordinal,
                                                                  it)
                                }
                            })
                        })
            } else {
                InviteUtils.sendInviteSingle(activity, user, batchInfo, null, false, true)
            }
            // The user is moved locally at once, without waiting for the invite. A lapsed user
            // with an xid goes to the 1-on-1 list; everyone else goes to the high-priority list.
            // Any user with an xid is reported as an interaction with true.
            if (user.isLapsed && user.xid != null) {
                ApplicationIntf.getRestApi()?.reportInteractionEvent(user.xid, true)
                _usersIn1On1Conversations.add(user)
                usersIn1On1ConversationsUpdated()
            } else {
                if (user.xid != null) {
                    ApplicationIntf.getRestApi()?.reportInteractionEvent(user.xid, true)
                }
                _usersWithHighPriorityConversations.add(user)
                usersWithHighPriorityConversationsUpdated()
            }
        } else {
            DialogBuilder.showAlert(getString(R.string.add_friends_invalid_phone_number_error_title),
                                    getString(R.string.add_friends_invalid_phone_number_error_msg))
        }
    }

    /**
     * Adds a registered user. Lapsed users are reported with false. Lapsed registered users are
     * re-invited with the non-video context whatever the flag says; everyone else gets a 1-on-1
     * conversation found or created, then joins the 1-on-1 list.
     */
    fun handleAddRegisteredUser(user: User) {
        AddFriendsAnalytics.instance.track("AF ADD")
        if (user.isLapsed) {
            ApplicationIntf.getRestApi()?.reportInteractionEvent(user.xid, false)
        }
        if (user.isLapsed && user.isRegistered) {
            handleInviteUser(user,
                             ApplicationIntf.getSourceBatch()!!.batchContextIndividual())
        } else {
            // The group id is looked up only for the log line.
            val groupId = _nonContactConversationMap[user]?.xid
            log.info("handleAddRegisteredUser ${user.xid} isContact: ${user.isContact} group: $groupId")
            Conversation.queryOrCreateByRecipient(user).completeOnMain(TaskResult {
                _usersIn1On1Conversations.add(user)
                usersIn1On1ConversationsUpdated()
            })
        }
    }

    fun handleAddAllUsers() {
        log.info("handleAddAllUsers")
        User.runQuery(User.getRegisteredContactsNotIn1On1ConversationsPreparedQuery(null, User.ExcludeLapsedUsers.FALSE))
                .completeInBackground(TaskResult {
                }).completeOnMain(TaskResult {
                })
    }

    /**
     * Hands the list its collection again and notifies user DAO observers so the change shows.
     */
    fun usersIn1On1ConversationsUpdated() {
        _view?.usersList?.run {
            usersIn1On1Conversations = _usersIn1On1Conversations
        }
        CommonDaoManager.getInstance().userDao.notifyChanges()
    }

    /**
     * Same as usersIn1On1ConversationsUpdated, for the high-priority collection.
     */
    fun usersWithHighPriorityConversationsUpdated() {
        _view?.usersList?.run {
            usersWithHighPriorityConversations = _usersWithHighPriorityConversations
        }
        CommonDaoManager.getInstance().userDao.notifyChanges()
    }

    //region Query Creation

    fun getSuggestedQueryWithoutRegistered(suggestionCount: Long): PreparedQuery<User> =
            User.getSuggestedContactsPreparedQuery(suggestionCount, User.ExcludeRegistered.TRUE)

    /**
     * Both null and empty text count as no search. With a search, all matching registered contacts
     * are used; without one, only registered contacts not in a 1-on-1 conversation, lapsed ones
     * included.
     */
    fun getRegisteredQuery(searchText: String?): PreparedQuery<User> =
            if (!StringUtils.isEmpty(searchText))
                User.getRegisteredContactsPreparedQuery(searchText)
            else
                User.getRegisteredContactsNotIn1On1ConversationsPreparedQuery(null, User.ExcludeLapsedUsers.FALSE)

    /**
     * When searching, lapsed unregistered contacts are left out; when browsing, they are included.
     */
    fun getUnregisteredQuery(searchText: String?) =
            if (!StringUtils.isEmpty(searchText))
                User.getUnregisteredContactsPreparedQuery(searchText,
                                                          User.ExcludeLapsedUsers.TRUE)
            else
                User.getUnregisteredContactsPreparedQuery(searchText,
                                                          User.ExcludeLapsedUsers.FALSE)

    //endregion
    // endregion
}
