/*
 * Lets the user choose people to add to an existing group conversation, sends them to the server
 * and passes a result back to the caller. onCreate loads the conversation from the id in the start
 * intent and wires the selection view's search query and contact buttons. People arrive by
 * selection in the list, by a typed phone number (handleAddContact, then addNewContact) or through
 * the system contact picker (openContactPicker, then onActivityResult). The Done item runs
 * handleNext, which submits the selection on a background task and reacts to the returned status
 * on the main thread. _conversation stays null until the asynchronous query completes, so
 * handleNext and the back handler skip their conversation work before then.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.appcompat.app.AlertDialog
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationPostStatus
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.invites.AddressBookUtils
import co.prisator.marcopolo.models.Contact
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateAnalytics
import co.prisator.marcopolo.ui.screens.groups.create.GroupSelectUsersView
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.EmailUtils
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.addOnBackPressedCallback
import co.prisator.marcopolo.utils.currentUser
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.showAdminDisabledToast
import co.prisator.marcopolo.utils.showNoActionAlert
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

/**
 * READ_CONTACTS handling for getContacts goes through the extension functions in
 * GroupAddPeopleActivityPermissionsDispatcher, called from the permission button and from
 * onRequestPermissionsResult.
 */
@RuntimePermissions
class GroupAddPeopleActivity : BaseNotificationActionBarActivity(), LogProducer {
    /**
     * Built in onCreate; being lateinit, reading selectUsersView before onCreate throws.
     */
    private lateinit var _view: GroupAddPeopleActivityView
    /**
     * Set only when the query started in onCreate completes on the main thread, so readers must
     * handle null until then.
     */
    private var _conversation: Conversation? = null
    /**
     * Read from the start intent; it chooses which result
     * configureActivityResultToShowConversation sets. buildStartIntent never adds this extra, so
     * it is false unless the caller adds it.
     */
    private var _fromGroupsTab = false

    private val selectUsersView: GroupSelectUsersView
        get() = _view.selectUsersView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _view = GroupAddPeopleActivityView(this)
        setContentView(_view)
        // Runs for the system back press and for the home item; it sets the show-conversation
        // result only once the conversation has loaded, and finishes in both cases.
        addOnBackPressedCallback {
            _conversation?.let { configureActivityResultToShowConversation(it.ID, null) }
            finish()
        }
        ActivityUtils.setCustomActionBarTitle(this, getString(R.string.group_info_add_people))
        co.prisator.common.utils.ActivityUtils.setBackVisible(this, true)
        selectUsersView.listView.setAddFromContactsClickListener { openContactPicker() }
        // getContactsWithPermissionCheck calls getContacts at once if READ_CONTACTS is already
        // held, otherwise it requests the permission first.
        selectUsersView.listView.setAllowContactsPermissionsClickListener { getContactsWithPermissionCheck() }
        selectUsersView.listView.setAddContactClickListener { handleAddContact() }
        // A missing extra gives an id of -1. The query delegate is installed only after
        // setConversation, inside the completion callback.
        Conversation.queryById(intent.getIntExtra(CONVERSATION_ID, -1))
            .completeOnMain { conversation: Conversation? ->
                _conversation = conversation
                selectUsersView.setConversation(_conversation!!)
                // Builds a prepared user query for each search string; getUsersToExclude gets true
                // only for a non-null, non-empty query.
                selectUsersView.setQueryDelegate { query: String? ->
                    User.getAllContactsOrInConversationPreparedQuery(
                        query,
                        selectUsersView.getUsersToExclude(query != null && query.isNotEmpty()),
                    )
                }
            }
        _fromGroupsTab = intent.getBooleanExtra(FROM_GROUPS_TAB, false)
    }

    /**
     * Treats the search box text as a phone number: commas become spaces, both ends are trimmed of
     * characters up to and including ' ', and anything left is added. Example: " 555,1234\n"
     * becomes "555 1234".
     */
    private fun handleAddContact() {
        val phone = _view.selectUsersView.currentText!!
        val digits = phone.replace(',', ' ')
        // Trim leading and trailing whitespace and control characters.
        var pos = 0
        var len = digits.length - 1
        // While behavior is 0 the loop walks pos forward past blanks; at the first non-blank it
        // switches to 1 and walks len back from the end, stopping at the first non-blank there.
        var behavior = 0
        while (pos <= len) {
            val ch = if (behavior == 0) digits[pos] else digits[len]
            val isSpace = ch <= ' '
            if (behavior == 0) {
                if (isSpace) {
                    pos++
                    continue
                } else {
                    behavior = 1
                    continue
                }
            } else if (!isSpace) {
                break
            }
            len--
        }
        // For all-blank text pos ends at the length, so for "  " the range is (2, 2), the result
        // is empty and nothing is added.
        val number = digits.subSequence(pos, len + 1).toString()
        if (number.isNotEmpty()) {
            addNewContact(number)
        }
    }

    private fun addNewContact(phone: String) {
        val currentUser = getAppComponent(this).userManager.currentUser!!
        // When the current user's own phone parses, the typed number is normalized with the
        // environment's default country code; otherwise the one-argument overload is used. A null
        // result shows the invalid-number alert with the raw input.
        val normalized = if (PhoneUtils.parsePhoneNumber(currentUser.phone) != null) {
            PhoneUtils.getNormalizedNumber(
                phone,
                getAppComponent(this).environment.defaultCountryCode,
            )
        } else {
            PhoneUtils.getNormalizedNumber(phone)
        }
        if (normalized != null) {
            val userOps = getAppComponent(this).dataLayer.userOps!!
            AddressBookUtils.addUserByPhone(normalized, userOps)
                .completeOnMain { user: User? ->
                    if (user == null) {
                        showNoActionAlert(
                            R.string.add_by_phone_failure_title,
                            R.string.add_by_phone_failure_message,
                            null,
                        )
                    } else {
                        // A user who is already selected is deselected first, then selected again
                        // on the main thread.
                        if (selectUsersView.selectedUsers.contains(user)) {
                            selectUsersView.deselect(user)
                        }
                        PlatformUtils.runOnMain { selectUsersView.select(user) }
                        // The count sent is the size of selectedUsers at the moment of this call.
                        GroupCreateAnalytics.instance
                            .contactAdd(
                                GroupCreateAnalytics.PickSource.MANUAL,
                                GroupCreateAnalytics.SearchMode.PHONE,
                                selectUsersView.selectedUsers.size,
                            )
                    }
                }
        } else {
            showNoActionAlert(
                getString(R.string.conversation_create_invalid_phone_title),
                getString(R.string.conversation_create_invalid_phone_message, phone),
                null,
            )
        }
    }

    override fun onDestroy() {
        // Clears the delegate so the view no longer holds a lambda that refers to this activity.
        selectUsersView.setQueryDelegate(null)
        super.onDestroy()
    }

    override fun willBecomeInactive() {
        hideKeyboard()
        super.willBecomeInactive()
    }

    public override fun willShow() {
        super.willShow()
        // Re-evaluated every time the screen is shown, and again from getContacts.
        selectUsersView.listView.toggleNoPermissionsSection()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Clearing first keeps repeated prepares from stacking more than one Done item.
        menu.clear()
        ActivityUtils.enableActionBarDoneMenu(this, menu)
        return super.onPrepareOptionsMenu(menu)
    }

    @SuppressLint("CallNeedsPermission")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.done_menu_done -> {
                handleNext()
                true
            }
            android.R.id.home -> {
                // Sent through the dispatcher so the callback registered in onCreate sets the
                // result and finishes.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the contact picker request code is handled; data is passed through unchecked, and
        // handleContactPickerResult ignores a null intent or URI.
        when (requestCode) {
            REQUEST_CONTACT_PICKER -> handleContactPickerResult(data)
        }
    }

    override val uiMode: UiMode
        get() = UiMode.GROUPS

    /**
     * Must run on the main thread; it returns at once if the conversation has not loaded yet.
     */
    private fun handleNext() {
        PlatformUtils.AssertMainThread()
        if (_conversation == null) return

        // Get all the potential users for this group.
        val allUsers = selectUsersView.selectedUsers

        // Report the analytics.
        for (ignored in allUsers.indices) {
            // One event per selected user, so three users send three events.
            GroupCreateAnalytics.instance.groupContactAdd(
                ConversationCreationLocation.CONVERSATION,
                GroupCreateAnalytics.AddSource.ADD_PEOPLE,
            )
        }

        // With nothing selected the screen closes with the show-conversation result and no
        // unregistered ids.
        if (allUsers.isEmpty()) {
            // if they didn't type in a user or select a contact, just go to the converstion.
            configureActivityResultToShowConversation(_conversation!!.ID, null)
            finish()
            return
        }
        log.info("adding ${allUsers.size} users to conv ${_conversation!!.xid}")
        showProgress(R.string.conversation_create_adding_members)
        // Captured into a non-null local used by both the background task and its callback.
        val conversation = _conversation ?: return
        // The server call and the registration scan run off the main thread; the result is paired
        // as (unregistered ids, response).
        Task.submit {
            val response = conversation.addUsersAndNotifyServer(ArrayList(allUsers))
            val unregisteredUserIDs = ArrayList<Int>()
            // These ids are returned in the result intent under GROUP_UNREGISTERED_USER_IDS on
            // success.
            for (user in allUsers) {
                if (!user.isRegistered) {
                    unregisteredUserIDs.add(user.id)
                }
            }
            Pair(unregisteredUserIDs, response)
        }.completeOnMain { result ->
            val unregisteredUserIDs = result.first
            val response = result.second
            // The flag is saved before the destroyed check, so it is stored even if the screen has
            // already closed.
            if (response.status == ConversationPostStatus.NO_ERROR && !unregisteredUserIDs.isEmpty()) {
                conversation.setAddedMembersNeedingInvite(true)
                conversation.update()
            }
            // Past this point the callback touches the UI, which it skips once the activity is
            // destroyed.
            if (isActivityDestroyed) {
                return@completeOnMain
            }
            hideProgress()
            when (response.status) {
                ConversationPostStatus.NO_ERROR -> {
                    configureActivityResultToShowConversation(
                        conversation.ID,
                        unregisteredUserIDs,
                    )
                    finish()
                }
                // A full group shows a dialog naming the conversation; its positive button opens
                // an email compose through EmailUtils and the negative button only dismisses.
                ConversationPostStatus.GROUP_MEMBER_LIMIT_EXCEEDED ->
                    AlertDialog.Builder(this)
                        .setTitle(getString(R.string.conversation_create_adding_members_error_title))
                        .setMessage(
                            getString(
                                R.string.conversation_create_creating_group_full_error_msg,
                                conversation.title,
                            ),
                        )
                        .setPositiveButton(
                            getString(
                                R.string.conversation_create_creating_group_tell_us_more,
                            ),
                        ) { _: DialogInterface?, _: Int ->
                            EmailUtils.sendEmail(
                                this,
                                arrayOf("groupadmin@mail.example"),
                                getString(R.string.conversation_create_creating_group_contact_us_subject),
                                getString(
                                    R.string.conversation_create_creating_group_contact_us_content,
                                ),
                            )
                        }
                        .setNegativeButton(
                            getString(
                                R.string.conversation_create_creating_group_not_now,
                            ),
                            null as DialogInterface.OnClickListener?,
                        )
                        .create()
                        .show()
                ConversationPostStatus.GROUP_MEMBER_CHANGE_RESTRICTED ->
                    showAdminDisabledToast()
                else -> {
                    Toast(this).makeTextMultiLine(
                        layoutInflater,
                        getString(R.string.conversation_create_adding_members_error_title),
                        getString(R.string.conversation_create_adding_members_error_msg),
                        Toast.LENGTH_LONG,
                    ).show()
                }
            }
        }
    }

    /**
     * Puts the extras on this activity's own start intent and returns that intent as the result
     * data. From the groups tab only RESULT_OK is set; otherwise the conversation id and the
     * unregistered ids are added, and those ids are null when called from back or for an empty
     * selection.
     */
    private fun configureActivityResultToShowConversation(
        conversationID: Int,
        unregisteredUserIDs: ArrayList<Int>?,
    ) {
        intent.let {
            if (!_fromGroupsTab) {
                it.putExtra("RESULT_OK_SHOW_CONVERSATION_ID", conversationID)
                it.putExtra("GROUP_UNREGISTERED_USER_IDS", unregisteredUserIDs)
                setResult(3, it)
            } else {
                setResult(RESULT_OK, it)
            }
        }
    }

    /**
     * Asks the system picker for a contact of phone type; a SecurityException is logged and shown
     * as a long toast.
     */
    private fun openContactPicker() {
        val contactPicker = Intent(Intent.ACTION_PICK)
        contactPicker.setDataAndType(
            ContactsContract.Contacts.CONTENT_URI,
            ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE,
        )
        try {
            startActivityForResult(contactPicker, REQUEST_CONTACT_PICKER)
        } catch (e: SecurityException) {
            log.error(e.message)
            Toast(this).makeTextMultiLine(
                layoutInflater,
                getString(R.string.contacts_add_from_contacts_error_title),
                getString(R.string.contacts_add_check_contact_access),
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    /**
     * Queries the picked URI, parses a Contact, resolves it to a User through AddressBookUtils and
     * selects it through the list's selection handler. A missing cursor or a failed parse is only
     * logged, and no progress is shown in those cases.
     */
    @MainThread
    private fun handleContactPickerResult(data: Intent?) {
        PlatformUtils.AssertMainThread()
        data?.data?.let { contactUri ->
            val cursor = contentResolver.query(contactUri, null, null, null, null)
            if (cursor != null) {
                val contact = Contact.parseFromCursor(cursor, resources)
                if (contact == null) {
                    log.error("Failed to parse Contact from contact picker result. Bailing.")
                    return
                }
                showProgress(R.string.one_moment)
                val userOps = getAppComponent(this).dataLayer.userOps!!
                AddressBookUtils.addUserByContact(contact, userOps)
                    .completeOnMain { user: User? ->
                        if (isActivityDestroyed.not()) {
                            hideProgress()
                        }
                        if (user != null) {
                            selectUsersView.listView.selectionHandler.selectItem(user)
                        } else {
                            showNoActionAlert(
                                R.string.add_by_phone_failure_title,
                                R.string.add_by_phone_failure_message,
                                null,
                            )
                        }
                    }
            } else {
                log.error("Failed to produce a cursor from contact picker result. Bailing.")
            }
        }
    }

    /**
     * Called only once READ_CONTACTS is held, either straight from the check or after a grant; it
     * just refreshes the no-permissions section.
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    fun getContacts() {
        selectUsersView.listView.toggleNoPermissionsSection()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Analytics and the stored contact permission status are updated for every request code
        // before the dispatcher handles its own code.
        submitPermissionAnalytics(
            permissions,
            grantResults,
            AnalyticSchema.Properties.PermissionRequestSource.CONVO,
        )

        PermissionsUtils.updateContactPermissionStatusIfNecessary(permissions, grantResults)
        // This two-argument call resolves to the extension in the dispatcher file, not to this
        // override, so it does not recurse.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    companion object {
        private const val CONVERSATION_ID = "CONVERSATION_ID"
        private const val FROM_GROUPS_TAB = "FROM_GROUPS_TAB"
        /**
         * Matched in onActivityResult; it is separate from the permission request code used in the
         * dispatcher file.
         */
        private const val REQUEST_CONTACT_PICKER = 15

        /**
         * Sets only the conversation id, so FROM_GROUPS_TAB reads as false in the started
         * activity.
         */
        fun buildStartIntent(context: Context, conversationId: Int): Intent {
            return BaseActivityLoadIntent(context, GroupAddPeopleActivity::class.java).apply {
                putExtra(CONVERSATION_ID, conversationId)
            }
        }
    }
}
