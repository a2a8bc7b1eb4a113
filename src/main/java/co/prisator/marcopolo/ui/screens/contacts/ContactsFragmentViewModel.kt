/*
 * Backs the contacts screen in three ways. It turns the typed search query into an optional
 * phone-number row. It routes taps from the contacts list into the permission, group, broadcast,
 * share-link and conversation flows. It turns share-option taps into one-shot actions. Screen
 * events go out through the action flow. Entering a conversation and showing or hiding the invite
 * editor go through the nullable delegate, so they do nothing when no delegate is set. Invites
 * from this tab create the invited conversation synchronously, post the invite on a background
 * task, create an Invite and then pass a show-conversation intent to the caller's finished
 * listener.
 */
package co.prisator.marcopolo.ui.screens.contacts

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.AppPickerCallback
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.PackageUtils
import co.prisator.common.utils.StringResObject
import co.prisator.datalayer.user.domain.UserRepository
import co.prisator.hbmx.ContactsPermissionLevelProvider
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.BatchContext
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.DataLayerIntf
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.SourceBatchInfo
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.mp.UserOpsIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.invites.ShareLinkDispenser
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.InviteViaLink
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ConversationOpenSource
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.InviteViaLinkReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ShareDirectDestination
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ShareLinkSource
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ShareSheetAttachment
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ShareSheetSource
import co.prisator.marcopolo.analytics.AnalyticSchema.ShareDirect
import co.prisator.marcopolo.analytics.AnalyticSchema.ShareLinkAction
import co.prisator.marcopolo.analytics.AnalyticSchema.ShareSheet
import co.prisator.marcopolo.datalayer.room.entities.isCurrentUser
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.invites.AddressBookUtils
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.managers.InviteMessageManager
import co.prisator.marcopolo.models.Contact
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Invite
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.contacts.shareOptions.ShareOptionData
import co.prisator.marcopolo.ui.screens.conversation.InviteEditorControllerDelegate
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.shareLinkDetail.ShareLinkDetailActivity
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.showNoActionAlert
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Android package names that identify WhatsApp, Facebook Messenger and Gmail on the device.
 */
const val WHATSAPP_PACKAGE_NAME: String = "com.whatsapp"
const val FB_MESSENGER_PACKAGE_NAME: String = "com.facebook.orca"
const val GMAIL_PACKAGE_NAME: String = "com.google.android.gm"

/**
 * Its collaborators are passed in through the constructor. It also implements
 * InviteEditorControllerDelegate, so the invite editor's send-link and skip callbacks arrive in
 * onSendLinkTap and onSkipInvite.
 */
class ContactsFragmentViewModel(
    private val packageUtils: PackageUtils,
    private val shareLinkDispenser: ShareLinkDispenser,
    private val userRepository: UserRepository,
    private val userManager: UserManagerIntf,
    private val analyticTracker: AnalyticTracker?,
    private val inviteMessageManager: InviteMessageManager,
    private val contactsUseCases: ContactsUseCases,
    private val contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
) : ViewModel(), InviteEditorControllerDelegate {
    /**
     * One-shot events for the fragment. The message-bearing variants carry a StringResObject, a
     * resource id with format arguments, instead of resolved text, so whoever observes them
     * resolves the string with its own context.
     */
    interface Action {
        data class CopyTextToClipboard(val message: String) : Action
        data class OnInviteFinished(
            val resultCode: Int,
            val intent: Intent?,
        ) : Action
        data class OpenShareLinkSheet(val message: StringResObject) : Action
        data class ShareViaSMS(val message: StringResObject) : Action
        data class ShareViaFBMessenger(val message: StringResObject) : Action
        data class ShareViaWhatsapp(val message: StringResObject) : Action
        data class ShareViaGmail(val subject: StringResObject, val message: StringResObject) : Action
        data object OpenQRCodeScreen : Action
    }

    /**
     * Built once, on first access, so installing or removing an app later does not change the list
     * held by this ViewModel. ShareLink, CopyLink and QRCode are always present. SMS, Messenger,
     * WhatsApp and Gmail are added only when the device can handle them. listOfNotNull drops the
     * null placeholders and keeps the remaining options in this fixed order.
     */
    val shareOptions: List<ShareOptionData> by lazy {
        listOfNotNull(
            ShareOptionData(ShareOptionData.Type.ShareLink),
            ShareOptionData(ShareOptionData.Type.CopyLink),
            ShareOptionData(ShareOptionData.Type.QRCode),
            if (packageUtils.canHandleSMS()) {
                ShareOptionData(ShareOptionData.Type.SMS)
            } else {
                null
            },
            if (packageUtils.isAppInstalled("com.facebook.orca")) {
                ShareOptionData(ShareOptionData.Type.FacebookMessenger)
            } else {
                null
            },
            if (packageUtils.isAppInstalled("com.whatsapp")) {
                ShareOptionData(ShareOptionData.Type.WhatsApp)
            } else {
                null
            },
            if (packageUtils.isAppInstalled("com.google.android.gm")) {
                ShareOptionData(ShareOptionData.Type.Gmail)
            } else {
                null
            },
        )
    }

    var delegate: ContactsFragmentViewModelDelegate? = null
    /**
     * Private emitter for the action events; action exposes the same object under the read-only
     * ActionStateFlow type.
     */
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> by lazy { _action }
    /**
     * Raw search text. It starts empty, so phoneContact starts as null.
     */
    private val _query = MutableStateFlow("")
    val query: StateFlow<String> by lazy { _query.asStateFlow() }
    /**
     * Maps each query change to an optional phone-number row. Empty or non-digit text gives null;
     * the isEmpty check is needed because TextUtils.isDigitsOnly returns true for an empty string.
     * Digits that fail validation give a NONE row with no user. A valid number is normalized,
     * added through the repository and looked up as a User for an INVITE row. Example: "12ab"
     * gives null, and a digit string rejected by PhoneUtils.validateNumber gives
     * PhoneContact(query, NONE, null). stateIn with WhileSubscribed runs this mapping only while
     * the flow is collected.
     */
    val phoneContact: StateFlow<PhoneContact?> by lazy {
        _query
            .map { query ->
                if (query.isEmpty() || !TextUtils.isDigitsOnly(query)) {
                    // Return null if the query is empty or contains non-numeric characters
                    null
                } else if (!PhoneUtils.validateNumber(query)) {
                    PhoneContact(query, ContactsListCellViewModel.ContactInviteState.NONE, null)
                } else {
                    // Falls back to an empty string when normalization gives null, so addUser is
                    // still called for a number that passed validation.
                    val normalizedPhone = PhoneUtils.getNormalizedNumber(query) ?: ""
                    userRepository
                        .addUser(normalizedPhone)
                        .fold(
                            onSuccess = { room ->
                                if (room.isCurrentUser(userManager)) {
                                    null
                                } else {
                                    // Blocks the mapping until the User lookup finishes; the
                                    // room's userId is converted to Int for the query.
                                    val user =
                                        User
                                            .queryById(room.userId.toInt())
                                            .getSynchronouslyOnMain()
                                    PhoneContact(
                                        query,
                                        ContactsListCellViewModel.ContactInviteState.INVITE,
                                        user,
                                    )
                                }
                            },
                            onFailure = { PhoneContact(query, ContactsListCellViewModel.ContactInviteState.NONE, null) },
                        )
                }
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    }

    /**
     * Each distinct value re-runs the phoneContact mapping while it has subscribers.
     * MutableStateFlow ignores a value equal to the current one, so retyping the same text does
     * not trigger a new lookup.
     */
    fun updateSearchQuery(query: String) {
        _query.value = query
    }

    /**
     * Installs one listener object covering every list callback. The listener keeps references to
     * this activity and contactListener for as long as the list view holds it, so call this again
     * when the hosting activity changes.
     */
    fun setContactListClickListener(
        contactsListView: ContactsListView,
        activity: BaseActionBarActivity,
        contactListener: ContactsFragment.OnContactPickerListener,
    ) {
        contactsListView.setClickListener(
            object : ContactsListView.ClickListener {
                override fun onAddFromContactsClicked() {
                    contactListener.onAddContactClicked()
                }

                override fun onAllowContactsClicked() {
                    handleAllowContactPermissions(activity)
                }

                override fun onShareLinkDetailClicked() {
                    handleOnShareLinkDetailClicked(activity)
                }

                override fun onCreateGroup() {
                    handleCreateGroup(activity)
                }

                override fun onCreateBroadcast() {
                    handleCreateBroadcast(activity)
                }

                override fun onShareLink() {
                    handleShareLink(activity)
                }

                override fun onUserClicked(user: User) {
                    handleTapOnContact(user)
                }

                override fun onPhoneContactClicked(phoneContact: PhoneContact) {
                    // Only a row with a resolved user starts an invite. Rows built without a user
                    // (an invalid number or a failed add) do nothing on tap.
                    val user = phoneContact.user
                    if (user != null) {
                        val sourceBatch = ApplicationIntf.getSourceBatch()
                        val batchContext: BatchContext =
                            sourceBatch!!.batchContextIndividualVideo()
                        // Unlike the handleContact path, the invite result goes out as an
                        // OnInviteFinished action instead of to a ContactsFragment listener.
                        showInvitedConversation(
                            user,
                            SourceBatchInfo(InviteSource.ADD_CONTACTS_TAB, batchContext),
                        ) { resultCode: Int, intent: Intent? ->
                            _action.setEvent(Action.OnInviteFinished(resultCode, intent))
                        }
                    }
                }
            },
        )
    }

    /**
     * Requires the activity to be a RootNavigationActivity; for any other BaseActionBarActivity
     * the cast throws ClassCastException.
     */
    private fun handleAllowContactPermissions(activity: BaseActionBarActivity) {
        (activity as RootNavigationActivity).showContactPermissions()
    }

    private fun handleCreateGroup(activity: BaseActionBarActivity) {
        val intent: Intent =
            GroupCreateActivity.buildStartIntent(
                activity,
                ConversationCreationLocation.CONTACTS_GROUP_CREATE,
                SenderSourceOfInteraction.CONTACTS_GROUP_CREATE,
            )
        // The result of the group-creation screen comes back to the activity's onActivityResult
        // under request code 5.
        activity.startActivityForResult(intent, 5)
    }

    private fun handleCreateBroadcast(activity: BaseActionBarActivity) {
        // Marks the broadcast flow as started from broadcast creation, for both the sender source
        // and the analytics open source.
        val conversationOpenContext =
            ConversationOpenContext(
                SenderSourceOfInteraction.BROADCAST_CREATE,
                ConversationOpenSource.BROADCAST_CREATE,
            )
        (activity as RootNavigationActivity).startCreateBroadcastFlow(conversationOpenContext)
    }

    /**
     * Delegates app picking to inviteUtils.tellAFriend. The InviteViaLink show event is recorded
     * only when the user picks an app; cancelling records nothing.
     */
    private fun handleShareLink(activity: BaseActionBarActivity) {
        activity.getAppComponent().inviteUtils.tellAFriend(
            activity,
            object : AppPickerCallback {
                override fun onSuccess(
                    appName: String,
                    sendToSupported: Boolean,
                ) {
                    // This tracker comes from the activity's app component rather than the
                    // injected one; it is nullable, so tracking is skipped when none is provided.
                    val analyticTracker = activity.getAppComponent().analyticTracker
                    analyticTracker?.track(
                        InviteViaLink.Show(
                            InviteViaLinkReferrer.CONTACTS_TAB,
                        ),
                    )
                }

                override fun onCancel() {
                    // Do nothing, user cancelled
                }
            },
        )
    }

    /**
     * Current value held by the dispenser; null while no share link is available.
     */
    private fun getShareLink(): String? = shareLinkDispenser.shareLink.value

    private fun handleOnShareLinkDetailClicked(activity: BaseActionBarActivity) {
        // The link-detail screen opens only when a share link is currently available.
        val shareLink = getShareLink()
        if (shareLink != null) {
            activity.startActivity(ShareLinkDetailActivity.buildStartIntent(activity, shareLink))
        } else {
            showShareLinkFailedAlert()
        }
    }

    private fun showShareLinkFailedAlert() {
    }

    /**
     * For a user who is already registered, finds or creates the conversation with that recipient
     * synchronously and passes the listener an intent that shows it on the people tab.
     */
    private fun handleAddRegisteredUser(
        user: User,
        finishedListener: ContactsFragment.OnFinishedListener,
    ) {
        val conversation =
            Conversation
                .queryOrCreateByRecipient(
                    user,
                    false,
                    ConversationCreationLocation.CONTACTS_LIST,
                ).getSynchronouslyOnMain()
        finishedListener.onFinished(
            3,
            CoreNavigationHelpers.createShowConversationIntent(
                conversation.getID(),
                ConversationOpenContext(
                    SenderSourceOfInteraction.CONTACTS_LIST,
                    ConversationOpenSource.CONTACTS,
                ),
                RootNavigationActivity.Configuration.PEOPLE_TAB,
            ),
        )
    }

    /**
     * Runs the tap use case in viewModelScope, so clearing the ViewModel cancels it. The cid from
     * either result goes to the delegate, and nothing happens when no delegate is set.
     */
    private fun handleTapOnContact(user: User) =
        viewModelScope.launch {
            when (val result = contactsUseCases.handleContactTap(user)) {
                is ContactsUseCases.ContactTapResult.EnterConversation -> {
                    delegate?.enterConversation(result.cid.value)
                }

                is ContactsUseCases.ContactTapResult.ShowInviteEditor -> {
                    delegate?.showInviteEditor(result.cid.value)
                }
            }
        }

    /**
     * Builds the source info for link invites from this tab: ADD_CONTACTS_TAB paired with the
     * individual-video batch context. It requires ApplicationIntf.getSourceBatch() to return
     * non-null.
     */
    fun getSendLinkSourceBatch(): SourceBatchInfo {
        val inviteSource = InviteSource.ADD_CONTACTS_TAB
        val sourceBatch = ApplicationIntf.getSourceBatch()
        val batchContext = sourceBatch!!.batchContextIndividualVideo()
        return SourceBatchInfo(inviteSource, batchContext)
    }

    /**
     * Overload that takes the batch context from the application source batch and then follows the
     * same validation and invite path.
     */
    private fun handleInviteUser(
        user: User,
        activity: BaseActionBarActivity,
        finishedListener: ContactsFragment.OnFinishedListener,
    ) {
        val sourceBatch = ApplicationIntf.getSourceBatch()
        val batchContext = sourceBatch!!.batchContextIndividualVideo()
        handleInviteUser(user, batchContext, activity, finishedListener)
    }

    private fun handleInviteUser(
        user: User,
        batchContext: BatchContext?,
        activity: BaseActionBarActivity,
        finishedListener: ContactsFragment.OnFinishedListener,
    ) {
        // Rejects a user only when there is neither an xid nor a phone number that passes
        // validation. A user with an xid is invited even when the phone number is invalid. The
        // rejection is shown as a multi-line toast with a title and a message.
        if (user.xid == null && !PhoneUtils.validateNumber(user.phone)) {
            val toast = Toast(activity)
            val inflater = activity.getLayoutInflater()
            val title = activity.getString(R.string.add_friends_invalid_phone_number_error_title)
            val content = activity.getString(R.string.add_friends_invalid_phone_number_error_msg)
            toast.makeTextMultiLine(inflater, title, content).show()
        } else {
            val sourceBatchInfo = SourceBatchInfo(InviteSource.ADD_CONTACTS_TAB, batchContext)
            showInvitedConversation(user, sourceBatchInfo, finishedListener)
        }
    }

    /**
     * Adds the contact as a user, then picks the flow from the result: a failure alert when no
     * user comes back, a direct conversation for a registered user, and an invite otherwise.
     * Progress is shown before the add and hidden in the callback. If the activity was destroyed
     * before the callback, the result is ignored.
     */
    fun handleContact(
        contact: Contact,
        activity: BaseActionBarActivity,
        finishedListener: ContactsFragment.OnFinishedListener,
    ) {
        // Runs on the main thread, where the progress UI and the synchronous queries that follow
        // are used.
        PlatformUtils.runOnMain {
            activity.showProgress(R.string.one_moment)
            val dataLayer: DataLayerIntf = ApplicationIntf.getDataLayer()!!
            val userOps: UserOpsIntf = dataLayer.getUserOps()!!
            AddressBookUtils.addUserByContact(contact, userOps).completeOnMain { user: User? ->
                if (!activity.isActivityDestroyed) {
                    activity.hideProgress()
                    if (user == null) {
                        activity.showNoActionAlert(
                            R.string.add_by_phone_failure_title,
                            R.string.add_by_phone_failure_message,
                            null,
                        )
                    } else if (user.isRegistered) {
                        handleAddRegisteredUser(user, finishedListener)
                    } else {
                        handleInviteUser(user, activity, finishedListener)
                    }
                }
            }
        }
    }

    /**
     * Creates the invited conversation synchronously, then submits postInvite as a background
     * task. Without waiting for that task, it creates the Invite and passes the show-conversation
     * intent to the listener, so the conversation can open before the invite has been posted.
     */
    private fun showInvitedConversation(
        user: User,
        sourceBatchInfo: SourceBatchInfo,
        finishedListener: ContactsFragment.OnFinishedListener,
    ) {
        val conversation: Conversation =
            InviteUtils
                .createInvitedConversation(
                    user,
                    sourceBatchInfo,
                    contactsPermissionLevelProvider.getContactsPermissionLevel(),
                    null,
                    ConversationCreationLocation.CONTACTS_LIST,
                    null,
                    true,
                    false,
                ).getSynchronouslyOnMain()

        // Post the invite in the background
        val inviteSource = InviteSource.ADD_CONTACTS_TAB
        // The background task builds its own empty sub-batch for ADD_CONTACTS_TAB instead of
        // reusing sourceBatchInfo, and asks for the contacts permission level again when it runs.
        Task.submit {
            val sourceBatch = ApplicationIntf.getSourceBatch()
            val subSourceBatch =
                sourceBatch!!.batchEmpty(inviteSource)
            conversation.postInvite(
                subSourceBatch,
                contactsPermissionLevelProvider.getContactsPermissionLevel(),
                null,
                null,
            )
        }

        Invite.create(conversation, sourceBatchInfo).getSynchronouslyOnMain()
        finishedListener.onFinished(
            3,
            CoreNavigationHelpers.createShowConversationIntent(
                conversation.getID(),
                ConversationOpenContext(
                    SenderSourceOfInteraction.CONTACTS_LIST,
                    ConversationOpenSource.CONTACTS,
                ),
                RootNavigationActivity.Configuration.PEOPLE_TAB,
            ),
        )
    }

    /**
     * Makes the conversation visible and flags it as a high-priority invite, saves it with
     * update(), then closes the editor.
     */
    override fun onSendLinkTap(conversation: Conversation) {
        conversation.setHidden(false)
        conversation.setHighPriorityInvite(true)
        conversation.update()
        delegate?.hideInviteEditor()
    }

    /**
     * Skipping only closes the editor and leaves the conversation unchanged.
     */
    override fun onSkipInvite() {
        delegate?.hideInviteEditor()
    }

    /**
     * Requests a link tagged with the option's share method, then dispatches on the type. The link
     * may be null, and each handler decides what happens in that case.
     */
    fun onShareOptionClickListener(shareOptionData: ShareOptionData) {
        val link =
            shareLinkDispenser.getShareLinkWithAttribute(
                shareOptionData.type.shareLinkShareMethod,
            )
        when (shareOptionData.type) {
            ShareOptionData.Type.ShareLink -> {
                shareLinkClicked(link)
            }

            ShareOptionData.Type.CopyLink -> {
                copyLinkClicked(link)
            }

            ShareOptionData.Type.SMS -> {
                shareViaSMSClicked(link)
            }

            ShareOptionData.Type.QRCode -> {
                qrCodeClicked(link)
            }

            ShareOptionData.Type.FacebookMessenger -> {
                fbMessengerClicked(link)
            }

            ShareOptionData.Type.WhatsApp -> {
                whatsappClicked(link)
            }

            ShareOptionData.Type.Gmail -> {
                gmailClicked(link)
            }
        }
    }

    /**
     * Like the other message-based handlers, this one tracks the tap even when no link exists, but
     * emits the action only when a message could be built from the link.
     */
    private fun shareViaSMSClicked(link: String?) {
        analyticTracker?.track(
            ShareLinkAction.Tap(
                AnalyticSchema.Properties.ShareLinkAction.SHARE_VIA_MESSAGES,
                ShareLinkSource.CONTACTS_TAB,
            ),
        )
        makeMessageFromShareLink(link)?.let { message ->
            _action.setEvent(Action.ShareViaSMS(message))
        }
    }

    /**
     * The share-sheet Show event is tracked after the action and is recorded even when a missing
     * link meant no sheet action was emitted.
     */
    private fun shareLinkClicked(link: String?) {
        analyticTracker?.track(
            ShareLinkAction.Tap(
                AnalyticSchema.Properties.ShareLinkAction.SHOW_SHARE_SHEET,
                ShareLinkSource.CONTACTS_TAB,
            ),
        )
        makeMessageFromShareLink(link)?.let { message ->
            _action.setEvent(Action.OpenShareLinkSheet(message))
        }
        analyticTracker?.track(
            ShareSheet.Show(
                ShareSheetSource.INVITE_TAB,
                ShareSheetAttachment.MESSAGE_WITH_SHARE_LINK,
            ),
        )
    }

    /**
     * Copies the raw link rather than the invite message text. Nothing is copied when the link is
     * null, although the tap is still tracked.
     */
    private fun copyLinkClicked(link: String?) {
        analyticTracker?.track(
            ShareLinkAction.Tap(
                AnalyticSchema.Properties.ShareLinkAction.COPY_LINK,
                ShareLinkSource.CONTACTS_TAB,
            ),
        )
        link?.let {
            _action.setEvent(Action.CopyTextToClipboard(it))
        }
    }

    /**
     * Emits the QR screen action whether or not a link is present.
     */
    private fun qrCodeClicked(link: String?) {
        analyticTracker?.track(
            ShareLinkAction.Tap(
                AnalyticSchema.Properties.ShareLinkAction.SHOW_QR_CODE,
                ShareLinkSource.CONTACTS_TAB,
            ),
        )
        _action.setEvent(Action.OpenQRCodeScreen)
    }

    private fun fbMessengerClicked(link: String?) {
        analyticTracker?.track(
            ShareLinkAction.Tap(
                AnalyticSchema.Properties.ShareLinkAction.SHARE_VIA_FACEBOOK_MESSENGER,
                ShareLinkSource.CONTACTS_TAB,
            ),
        )
        makeMessageFromShareLink(link)?.let { message ->
            _action.setEvent(Action.ShareViaFBMessenger(message))
        }
    }

    private fun whatsappClicked(link: String?) {
        analyticTracker?.track(
            ShareLinkAction.Tap(
                AnalyticSchema.Properties.ShareLinkAction.SHARE_VIA_WHATSAPP,
                ShareLinkSource.CONTACTS_TAB,
            ),
        )
        makeMessageFromShareLink(link)?.let { message ->
            _action.setEvent(Action.ShareViaWhatsapp(message))
        }
    }

    private fun gmailClicked(link: String?) {
        analyticTracker?.track(
            ShareLinkAction.Tap(
                AnalyticSchema.Properties.ShareLinkAction.SHARE_VIA_GMAIL,
                ShareLinkSource.CONTACTS_TAB,
            ),
        )
        // Gmail is the only option that also gets a fixed subject resource alongside the message.
        makeMessageFromShareLink(link)?.let { message ->
            val subject = StringResObject(R.string.share_via_gmail_subject)
            _action.setEvent(Action.ShareViaGmail(subject, message))
        }
    }

    /**
     * Wraps the link, padded by inviteMessageManager, as the format argument of the default invite
     * message. It returns null when there is no link, which suppresses the share actions that
     * depend on it.
     */
    private fun makeMessageFromShareLink(shareLink: String?): StringResObject? =
        if (shareLink != null) {
            StringResObject(
                R.string.invite_editor_default_message_text,
                arrayOf(inviteMessageManager.paddedLink(shareLink)),
            )
        } else {
            null
        }

    /**
     * Records ShareDirect.Done only for the four direct-share types, and only on success.
     * ShareLink, CopyLink and QRCode return from the when before isSuccess is checked. Example:
     * (WhatsApp, true) tracks WHATSAPP, while (WhatsApp, false) and (QRCode, true) track nothing.
     */
    fun onShareOptionResult(
        type: ShareOptionData.Type,
        isSuccess: Boolean,
    ) {
        val destination =
            when (type) {
                ShareOptionData.Type.SMS -> ShareDirectDestination.MESSAGES
                ShareOptionData.Type.FacebookMessenger -> ShareDirectDestination.FACEBOOK_MESSENGER
                ShareOptionData.Type.WhatsApp -> ShareDirectDestination.WHATSAPP
                ShareOptionData.Type.Gmail -> ShareDirectDestination.GMAIL
                else -> return
            }

        if (!isSuccess) return
        analyticTracker?.track(ShareDirect.Done(destination))
    }
}
