/*
 * Drives the invite editor screen. activate stores the activity, conversation and source batch,
 * gets the padded link and starter message from the repository, and fills the view model with the
 * title, button text and visibility flags. The view then calls back through the handler methods.
 * Sending posts one invite per shareable user on a background task, stamps and saves the
 * conversation, queues a retryable post, hands the text to the invite utilities and tells the
 * delegate. Skipping or closing stamps a not-now time instead. The send, skip, close and copy
 * callbacks do nothing until activate has stored a conversation.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import co.prisator.hbmx.ContactsPermissionLevelProvider
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.SourceBatchInfo
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.invites.InviteEditorAnalytics
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.managers.InviteMessageManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.usersEligibleForInvite
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.wrap
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.makeText
import java.util.Date

class InviteEditorController(
    private val _repository: InviteEditorControllerRepositoryIntf,
    private val _viewModel: InviteEditorViewModel,
    private val _senderSourceOfInteraction: SenderSourceOfInteraction,
    private val _smsIntentRequestCode: Int,
    private var _inviteEditorAnalytics: InviteEditorAnalytics?,
    private var _delegate: InviteEditorControllerDelegate,
    private val contactsPermissionLevelProvider: ContactsPermissionLevelProvider
) : InviteEditorViewHandler {

    /**
     * These three fields are set only by activate and stay null until then.
     */
    private var _activity: Activity? = null
    private var _conversation: Conversation? = null
    private var _sourceBatch: SourceBatchInfo? = null

    fun activate(activity: Activity?, conversation: Conversation, sourceBatch: SourceBatchInfo, skipShowAnalytics: Boolean) {
        _activity = activity
        _conversation = conversation
        _sourceBatch = sourceBatch

        // Destructuring keeps only the link; the Boolean saying whether a fallback link was used
        // is ignored here.
        val (paddedLink) = _repository.paddedLink(conversation)
        val initialMessage = _repository.initialMessage(conversation, paddedLink)

        val title: String
        val sendButtonTitle: String
        var canSkipInvite = false

        // There are three cases. A one-to-one chat names the other user. A non-family group names
        // its eligible members. A family group gets empty title and button text.
        if (!conversation.isGroup) {
            val otherUser = conversation.otherUser
            // With no other user, the title template is filled with an empty name. Otherwise the
            // first name is used, falling back to the full name when it is null.
            title = if (otherUser == null)
                _repository.stringResource(R.string.invite_editor_default_title, "")
            else
                _repository.stringResource(R.string.invite_editor_default_title, otherUser.firstName ?: otherUser.fullName)
            sendButtonTitle = _repository.stringResource(R.string.send_link)
        } else if (!conversation.isFamilyGroup) {
            val users = conversation.usersEligibleForInvite
            val names = users.map { it.shortName }
            // The eligible users' short names are joined by StringUtils.seriesName before going
            // into the title template.
            title = _repository.stringResource(R.string.invite_editor_default_title, StringUtils.seriesName(names, 4, false))
            sendButtonTitle = _repository.stringResource(R.string.send_link)
            // Skipping is offered only when some members are not eligible. For example, 5 users
            // with 3 eligible gives true, while 5 of 5 gives false.
            canSkipInvite = users.size != conversation.users.size
        } else {
            title = ""
            sendButtonTitle = ""
        }

        if (!skipShowAnalytics) {
            _inviteEditorAnalytics?.show(conversation)
        }

        _viewModel.title.set(title)
        _viewModel.sendButtonTitle.set(sendButtonTitle)
        _viewModel.paddedLink.set(paddedLink)
        _viewModel.initialMessage.set(initialMessage)
        _viewModel.canSkipInvite.set(canSkipInvite)

        // Opening from the contacts list shows a close button and no blackout. Every other source
        // shows the blackout and hides close.
        if (_senderSourceOfInteraction == SenderSourceOfInteraction.CONTACTS_LIST) {
            _viewModel.shouldShowBlackout.set(false)
            _viewModel.shouldShowClose.set(true)
        } else {
            _viewModel.shouldShowBlackout.set(true)
            _viewModel.shouldShowClose.set(false)
        }
    }

    override fun onSendLink(context: Context, messageText: String, inviteLink: String) {
        // Without an activated conversation nothing happens, not even analytics.
        val conversation = _conversation ?: return

        val shareableUsers = conversation.shareableUsers
        // postInvite runs on a background task for each user and returns at once if no source
        // batch was stored.
        for (user in shareableUsers) {
            postInvite(conversation, user)
        }
        if (!conversation.isGroup) {
            InviteMessageManager.getInstance().setInviteMessage(messageText, inviteLink)
        } else {
            InviteMessageManager.getInstance().setGroupInviteMessage(messageText, inviteLink)
        }

        // Milliseconds become whole epoch seconds, so 1,700,000,000,999 ms gives 1,700,000,000.
        conversation.inviteLinkSentAtSec = Date().time / 1000
        conversation.addedMembersNeedingInvite = false
        conversation.update()
        // If the data layer or its conversation ops are null, no post is queued.
        ApplicationIntf.getDataLayer()?.getConversationOps()?.queueRetryablePost(conversation)

        // The reported length leaves out the padded link. A 120-character message with a
        // 40-character link reports 80, and a null link reports the full length.
        _inviteEditorAnalytics?.sendLink(conversation, messageText.length - (_viewModel.paddedLink.get()?.length ?: 0))

        // With no activity, the invites are already posted and the conversation saved, but no
        // message is sent, the delegate is not told and no interaction is reported.
        val activity = _activity ?: return
        activity
            .appComponent
            .inviteUtils
            .sendInviteMessage(activity.wrap(), messageText, shareableUsers, conversation.isGroup, _smsIntentRequestCode)

        _delegate.onSendLinkTap(conversation)

        // A one-to-one chat reports only when otherUser exists, while a group reports all of its
        // users.
        if (!conversation.isGroup) {
            val otherUser = conversation.otherUser
            otherUser?.let {
                Analytics.instance?.reportInteraction(it, conversation, _senderSourceOfInteraction)
            }
        } else {
            Analytics.instance?.reportInteraction(conversation.users, conversation, _senderSourceOfInteraction)
        }
    }

    override fun onSkipInvite() {
        val conversation = _conversation ?: return
        // This mirrors the send path but stamps the not-now field. It also clears
        // addedMembersNeedingInvite, so the editor's pending state is dropped either way.
        conversation.inviteLinkNotNowAtSec = Date().time / 1000
        conversation.addedMembersNeedingInvite = false
        conversation.update()
        ApplicationIntf.getDataLayer()?.getConversationOps()?.queueRetryablePost(conversation)
        _inviteEditorAnalytics?.skipInvite(conversation)
        _delegate.onSkipInvite()
    }

    /**
     * The stored conversation is passed even when it is null, because these two handlers do not
     * return early.
     */
    override fun onMessageClear() {
        _inviteEditorAnalytics?.messageClear(_conversation)
    }

    override fun onMessageFirstEdit() {
        _inviteEditorAnalytics?.messageEdit(_conversation)
    }

    /**
     * Closing counts as skipping, with the same timestamp, save, queued post, analytics and
     * delegate call.
     */
    override fun onCloseInvite() {
        onSkipInvite()
    }

    override fun onCopyLink() {
        val activity = _activity ?: return
        val conversation = _conversation ?: return
        // The link is computed again from the repository, so it matches the one activate
        // displayed.
        val (link) = _repository.paddedLink(conversation)
        val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The link serves as both the clip label and its text.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(link, link))

        Toast(activity).makeText(activity.layoutInflater, activity.getString(R.string.copied))
            .show()
    }

    private fun postInvite(conversation: Conversation, invitee: User) {
        val sourceBatch = _sourceBatch ?: return
        Task.submit {
            var inviteeConversation = conversation

            if (conversation.isGroup) {
                // Reuse the invitee's existing 1:1 conversation, otherwise create a hidden one
                inviteeConversation = Conversation.queryByRecipient(invitee).synchronouslyOnMain
                    ?: Conversation.queryOrCreateByRecipient(invitee, false, true).synchronouslyOnMain.also { created ->
                        created.creationLocation = conversation.creationLocation
                        created.setHighPriorityInvite(false)
                        created.isHidden = true
                        // The code waits for the new hidden conversation to be saved before the
                        // invite is posted from it.
                        created.update().await()
                    }
            }

            // For a one-to-one chat the invite is posted from the original conversation itself.
            inviteeConversation.postInvite(invitee, sourceBatch, contactsPermissionLevelProvider.getContactsPermissionLevel(), null, null, false)
        }.completeInBackground { conversationPostResponse ->
            if (conversationPostResponse?.status != null && !conversation
                    .isPosted
            ) {
                // This runs when the response carries a status while the original conversation is
                // not yet posted. The original conversation is queued, not the invitee's.
                ApplicationIntf.getDataLayer()?.getConversationOps()?.queueRetryablePost(conversation)
            }
        }
    }
}
