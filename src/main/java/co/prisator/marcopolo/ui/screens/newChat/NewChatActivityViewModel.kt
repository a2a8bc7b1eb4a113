/*
 * Runs the new-chat screen. It logs a show event and gives the list view a listener that turns
 * each row action into an activity result, a group-create launch, a contact-permission call or a
 * delegated invite flow. Entering a phone number opens a dialog. Its callback sends a registered
 * user to a queried-or-created conversation and any other user to a newly invited conversation.
 * Both paths build a show-conversation intent and pass it to the finished listener with code 3.
 * Set `fromSearch` and `delegate` before the user acts, because both are read only when a callback
 * fires.
 */
package co.prisator.marcopolo.ui.screens.newChat

import android.content.Intent
import android.widget.Toast

import androidx.lifecycle.ViewModel

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.utils.log
import co.prisator.hbmx.ContactsPermissionLevelProvider
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.BatchContext
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.SourceBatchInfo
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.invites.InviteFlowInfoIntf
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Invite
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateActivity
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.makeTextMultiLine

/**
 * `analyticTracker` may be null, and the show event is then skipped without error.
 * `contactsPermissionLevelProvider` is read each time an invited conversation is built.
 */
class NewChatActivityViewModel(
    private val analyticTracker: AnalyticTracker?,
    private val contactsPermissionLevelProvider: ContactsPermissionLevelProvider
) : ViewModel() {

    /**
     * Receives invite-flow requests from the list listener. While it is null, those requests are
     * dropped with no fallback.
     */
    var delegate: NewChatActivityViewModelDelegate? = null
    /**
     * Read inside `onCreateGroup` when the click happens, not when the listener is built, so a
     * later change still affects a listener already handed out.
     */
    var fromSearch: Boolean = false

    fun onViewCreated() {
        analyticTracker?.track(AnalyticSchema.NewChat.Show)
    }

    /**
     * Each call returns a new anonymous listener that captures the given activity and listeners.
     * Keep it tied to that activity instance.
     */
    fun getOnInteractionClickListener(
        activity: BaseActionBarActivity,
        finishedListener: NewChatActivity.OnFinishedListener,
        contactListener: NewChatActivity.OnContactPickerListener
    ): NewChatListView.OnInteractionListener {
        return object : NewChatListView.OnInteractionListener {
            override fun onCreateBroadcast(creationLocation: ConversationCreationLocation) {
                val result = Intent()
                result.putExtra(
                    "SOURCE_OF_INTERACTION",
                    SenderSourceOfInteraction.NEW_CHAT.ordinal
                )
                // The extra holds the enum ordinal, not its name. Reordering
                // `SenderSourceOfInteraction` changes the number the receiver reads.
                activity.setResult(8, result)
                activity.finish()
            }

            override fun onEnterPhoneNumberClicked() {
                openAddByPhoneDialog(activity, finishedListener)
            }

            override fun onCreateGroup(creationLocation: ConversationCreationLocation) {
                // For example, `fromSearch` true gives HOME_SEARCH_GROUP_CREATE, and false gives
                // NEW_CHAT_GROUP_CREATE.
                val sourceOfInteraction: SenderSourceOfInteraction = if (fromSearch) {
                    SenderSourceOfInteraction.HOME_SEARCH_GROUP_CREATE
                } else {
                    SenderSourceOfInteraction.NEW_CHAT_GROUP_CREATE
                }
                val intent = GroupCreateActivity.buildStartIntent(
                    activity,
                    creationLocation,
                    sourceOfInteraction,
                    null
                )
                activity.startActivityForResult(intent, 5)
            }

            /**
             * The incoming `resultCode` is ignored. The activity always finishes with code 3 and
             * `data` as given, even when `data` is null.
             */
            override fun onConversationSelected(resultCode: Int, data: Intent?) {
                activity.setResult(3, data)
                activity.finish()
            }

            override fun onAddFromContactsClicked() {
                contactListener.onAddContactClicked()
            }

            override fun onAllowContactsClicked() {
                contactListener.handleAllowContactPermissions()
            }

            override fun startInviteFlow(info: InviteFlowInfoIntf) {
                delegate?.startInviteFlow(info)
            }
        }
    }

    /**
     * The dialog's callback gets the entered user and whether that user is already registered.
     * Both branches use the NEW_CHAT_ENTER_PHONE creation location.
     */
    private fun openAddByPhoneDialog(
        activity: BaseActionBarActivity,
        finishedListener: NewChatActivity.OnFinishedListener
    ) {
        val enterAPhoneDialog = EnterAPhoneDialog(activity, fun(
            user: User,
            isAlreadyRegistered: Boolean
        ) {
            val creationLocation = ConversationCreationLocation.NEW_CHAT_ENTER_PHONE
            if (isAlreadyRegistered) {
                handleAddRegisteredUser(
                    user,
                    creationLocation,
                    SenderSourceOfInteraction.NEW_CHAT_ENTER_PHONE,
                    finishedListener
                )
            } else {
                handleAddByPhone(
                    user,
                    activity,
                    creationLocation,
                    finishedListener
                )
            }
        })
        enterAPhoneDialog.show()
    }

    /**
     * Wraps an unregistered phone entry in the individual batch context from the global source
     * batch, then goes through the same validation as other invites.
     */
    private fun handleAddByPhone(
        user: User,
        activity: BaseActionBarActivity,
        creationLocation: ConversationCreationLocation,
        finishedListener: NewChatActivity.OnFinishedListener
    ) {
        val sourceBatch = ApplicationIntf.getSourceBatch()
        val context = sourceBatch!!.batchContextIndividual()
        handleInviteUser(
            user,
            context,
            activity,
            creationLocation,
            SenderSourceOfInteraction.NEW_CHAT_ENTER_PHONE,
            finishedListener
        )
    }

    /**
     * Validates the phone number only when the user has no xid. Users that already have an xid
     * skip the phone check.
     */
    fun handleInviteUser(
        user: User,
        batchContext: BatchContext,
        activity: BaseActionBarActivity,
        creationLocation: ConversationCreationLocation,
        inviteSource: SenderSourceOfInteraction,
        finishedListener: NewChatActivity.OnFinishedListener
    ) {
        log.info("handleInviteUser " + user.phone)
        // For example, a user with a null xid and a phone number that fails `validateNumber` gets
        // a two-line toast. The method then returns, nothing is created, and `finishedListener` is
        // never called, so the screen stays open.
        if (user.xid == null && !PhoneUtils.validateNumber(user.phone)) {
            val toast = Toast(activity)
            toast.makeTextMultiLine(
                activity.layoutInflater,
                activity.getString(R.string.add_friends_invalid_phone_number_error_title),
                activity.getString(R.string.add_friends_invalid_phone_number_error_msg)
            ).show()
            return
        }
        // The batch context passed in is paired with the NEW_CHAT invite source, and the pair
        // becomes the source batch of the invited conversation.
        val newConversation = SourceBatchInfo(InviteSource.NEW_CHAT, batchContext)
        showInvitedConversation(
            user,
            newConversation,
            creationLocation,
            inviteSource,
            finishedListener
        )
    }

    /**
     * Takes the conversation through `synchronouslyOnMain`, so its id is available before the show
     * intent is built.
     */
    fun handleAddRegisteredUser(
        user: User,
        creationLocation: ConversationCreationLocation,
        inviteSource: SenderSourceOfInteraction,
        finishedListener: NewChatActivity.OnFinishedListener
    ) {
        val conversation: Conversation = Conversation.queryOrCreateByRecipient(
            user,
            false,
            creationLocation
        ).synchronouslyOnMain
        val conversationShowIntent = CoreNavigationHelpers.createShowConversationIntent(
            conversation.id,
            ConversationOpenContext(
                inviteSource,
                AnalyticSchema.Properties.ConversationOpenSource.NEW_CHAT_REGISTERED
            ),
            null
        )

        // Post the conversation in the background before finishing when the number was entered by hand
        if (inviteSource === SenderSourceOfInteraction.NEW_CHAT_ENTER_PHONE) {
            // The finished callback runs on main only after `postBestEffort` returns, so the
            // screen stays up until the post attempt ends. Any other source finishes at once
            // without posting.
            Task.submit {
                conversation.postBestEffort()
                conversation
            }.completeOnMain { finishedListener.onFinished(3, conversationShowIntent) }
        } else {
            finishedListener.onFinished(3, conversationShowIntent)
        }
    }

    /**
     * The conversation and its Invite are both taken through `synchronouslyOnMain` before
     * finishing, but the network post runs in a task that is not awaited.
     */
    private fun showInvitedConversation(
        user: User,
        sourceBatch: SourceBatchInfo,
        creationLocation: ConversationCreationLocation,
        inviteSource: SenderSourceOfInteraction,
        finishedListener: NewChatActivity.OnFinishedListener
    ) {
        // The permission level is read here and again inside the background task, so the two reads
        // can differ if permission changes in between.
        val permissionLevel = contactsPermissionLevelProvider.getContactsPermissionLevel()
        val conversation = InviteUtils.createInvitedConversation(
            user,
            sourceBatch,
            permissionLevel,
            null,
            creationLocation,
            null,
            true,
            false
        ).synchronouslyOnMain

        // Post the invite in the background
        Task.submit {
            // Posts with an empty NEW_CHAT batch taken from the global source batch, not the
            // `sourceBatch` argument. Only the Invite record below uses that argument.
            val batch = ApplicationIntf.getSourceBatch()
            conversation.postInvite(
                batch!!.batchEmpty(InviteSource.NEW_CHAT),
                contactsPermissionLevelProvider.getContactsPermissionLevel(),
                null,
                null
            )
        }
        // Runs right after the post task is submitted, not after it finishes, so the local Invite
        // can exist before the post completes.
        Invite.create(conversation, sourceBatch).synchronouslyOnMain
        val conversationShowIntent = CoreNavigationHelpers.createShowConversationIntent(
            conversation.id,
            ConversationOpenContext(
                inviteSource,
                AnalyticSchema.Properties.ConversationOpenSource.NEW_CHAT_INVITE
            ),
            null
        )
        // Same result code as the registered path. Only the open source, NEW_CHAT_INVITE, tells
        // the two apart.
        finishedListener.onFinished(3, conversationShowIntent)
    }
}
