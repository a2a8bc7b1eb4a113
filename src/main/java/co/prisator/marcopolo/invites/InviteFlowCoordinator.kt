/*
 * Runs the invite flow for one person or for a group. It either reopens a usable one-on-one
 * conversation through the delegate, or shows progress, waits, creates a conversation, posts
 * invites on a background task, and hands the users who still need invites to the helper's message
 * sender. Every side effect goes through the helper, and every screen change goes through the
 * delegate. The created conversation is kept so that a later onSMSActivityDismissed can send group
 * flows to the conversation screen. Recipients are always filtered to users who are not registered
 * and reachable, so an empty list means nobody needs a text invite.
 */
package co.prisator.marcopolo.invites

import android.app.AlertDialog
import android.widget.Toast
import co.prisator.hbmx.mp.ConversationPostStatus
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.usersEligibleForInvite
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.utils.EmailUtils
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.showAdminDisabledToast
import java.util.Date

class InviteFlowCoordinator(private val _info: InviteFlowInfoIntf,
                            private val _delegate: InviteFlowCoordinatorDelegate,
                            private val _helper: InviteFlowCoordinatorHelperIntf) {

    /**
     * Set only when start's creation callback gets a non-null conversation. It stays null after a
     * failed creation, so onSMSActivityDismissed then does nothing.
     */
    private var _createdConversation: Conversation? = null

    fun start(activity: BaseActionBarActivity) {
        // A usable one-on-one conversation short-circuits the flow: nothing is created, no
        // progress is shown and completion is not reported.
        existingConversation()?.also { conversation ->
            _helper.runOnMain {
                _delegate.inviteFlowCoordinatorDidRequestShowConversation(conversation, _info)
            }
            return
        }

        // Progress goes up before the helper's delay, so the user sees feedback during the wait as
        // well as during creation and posting.
        showHUDMessage(activity)

        _helper.delay {
            createConversation(activity) { conversation ->
                activity.hideProgress()

                // Null comes from a failed one-on-one creation or from any group result other than
                // NO_ERROR. By this point postInvites has already run for a non-null conversation.
                if (conversation == null) {
                    Toast(activity).makeText(activity.layoutInflater, activity.getString(R.string.invite_editor_please_try_again_later)).show()
                    return@createConversation
                }

                _createdConversation = conversation

                // For example, a one-on-one with a registered user or any family group gives an
                // empty list, and the messages app is skipped.
                val _recipients = recipients(conversation)

                if (_recipients.isEmpty()) {
                    // With nobody to text, group flows go straight to the conversation screen, and
                    // one-on-one flows end with no delegate call at all.
                    showConversationScreenIfNeededAfterSMS(conversation)
                    return@createConversation
                }

                // The sender is handed the work, and completion is then reported at once without
                // waiting for the message to be sent.
                _helper.sendInviteMessage(conversation, recipients(conversation), activity)

                onSMSActivityPickerShown(conversation, _recipients, activity)
            }
        }
    }

    /**
     * Acts only if start stored a created conversation. Groups then open the conversation screen,
     * and one-on-one flows do nothing.
     */
    fun onSMSActivityDismissed() {
        _createdConversation?.also {
            showConversationScreenIfNeededAfterSMS(it)
        }
    }

    /**
     * Uses the messages-app loading text only when at least one invitee is not registered and
     * reachable, since only then will a text invite follow. For example, a group of one registered
     * and one unregistered user matches on the second user. Otherwise progress shows with no text.
     */
    @Suppress("NON_EXHAUSTIVE_WHEN")
    private fun showHUDMessage(activity: BaseActionBarActivity) {
        when (val type = _info.type) {
            is InviteFlowType.ONE_ON_ONE -> {
                if (!type.user.isRegisteredAndReachable) {
                    activity.showProgress(R.string.invite_editor_load_messages_app_text)
                    return
                }
            }
            is InviteFlowType.GROUP -> {
                type.users.find { !it.isRegisteredAndReachable }?.also {
                    activity.showProgress(R.string.invite_editor_load_messages_app_text)
                    return
                }
            }
        }
        activity.showProgress(null)
    }

    /**
     * Queries synchronously on the main thread. A one-on-one conversation is reused unless it is
     * missing, deleted, or hidden without being a high-priority invite, so a hidden high-priority
     * one is still reused. A group flow always gets null, so every group invite creates a new
     * conversation.
     */
    @Suppress("NON_EXHAUSTIVE_WHEN")
    private fun existingConversation(): Conversation? {
        return when (val type = _info.type) {
            is InviteFlowType.ONE_ON_ONE -> {
                val conversation = _helper.findConversationOnMain(type.user)

                if (conversation == null || conversation.isDeleted) {
                    return null
                }

                if (conversation.isHidden && !conversation.isHighPriorityInvite) {
                    return null
                }

                conversation
            }

            is InviteFlowType.GROUP -> {
                // Never show an existing group conversation.
                null
            }
        }
    }

    /**
     * Kinds are checked in order, so a broadcast wins over the other flags. A one-on-one with no
     * other user yields an empty list, as every family group does, before registered and reachable
     * users are dropped.
     */
    private fun recipients(conversation: Conversation): List<User> {
        return when {
            conversation.isBroadcast -> conversation.broadcastInvitees()
            conversation.isOneOnOne -> conversation.otherUser?.let { listOf(it) } ?: emptyList()
            conversation.isFamilyGroup -> listOf()
            else -> conversation.usersEligibleForInvite
        }.filter {
            !it.isRegisteredAndReachable
        }
    }

    /**
     * Both branches feed onConversationCreated, which posts invites before calling completion. So
     * start's callback runs only after postInvites returns to the main thread. Group creation
     * first passes through handleGroupCreationResult, which turns any status other than success
     * into null.
     */
    private fun createConversation(activity: BaseActionBarActivity, completion: (Conversation?) -> Unit) {
        val onConversationCreated = { conversation: Conversation? ->
            when (conversation) {
                null -> {
                    completion(null)
                }

                else -> {
                    postInvites(conversation) {
                        completion(conversation)
                    }
                }
            }
        }

        // Note: Is there a way to move this part into InviteFlowTypes, so the when() isn't needed here?
        when (val type = _info.type) {
            is InviteFlowType.ONE_ON_ONE -> {
                _helper.createOneOnOneConversation(type.user, onConversationCreated)
            }

            is InviteFlowType.GROUP -> {
                _helper.createGroupConversation(type.users, activity) { creationResult, groupTitle ->
                    handleGroupCreationResult(creationResult, groupTitle, activity) { conversation ->
                        onConversationCreated(conversation)
                    }
                }
            }
        }
    }

    /**
     * Runs inside the helper's background task. A conversation not yet posted is queued for
     * posting first. If anyone needs an invite, each recipient gets one, and the send time is
     * stored in seconds (12345678 ms becomes 12345). The members-needing-invite flag is then
     * cleared, and the conversation is saved and queued again so the change is posted. Completion
     * is always delivered on main.
     */
    private fun postInvites(conversation: Conversation, completion: () -> Unit) {
        _helper.submitTask {
            if (!conversation.isPosted) {
                _helper.queueRetryablePost(conversation)
            }

            val _recipients = recipients(conversation)

            if (_recipients.isNotEmpty()) {
                _recipients.forEach {
                    val toPost = conversationToPostInvite(conversation, it)
                    _helper.postInvite(toPost, it)
                }

                conversation.inviteLinkSentAtSec = Date().time / 1000
                conversation.addedMembersNeedingInvite = false
                _helper.saveConversation(conversation)
                _helper.queueRetryablePost(conversation)
            }

            _helper.runOnMain {
                completion()
            }
        }
    }

    /**
     * A non-group conversation carries the invite itself. For a group, each recipient's invite is
     * posted on that recipient's own one-on-one conversation: an existing one is used as it is.
     * Otherwise one is found or created, given the group's creation location, marked hidden and
     * not high priority, and saved, which makes existingConversation decline to reuse it later.
     */
    private fun conversationToPostInvite(conversation: Conversation, recipient: User): Conversation {
        if (!conversation.isGroup) {
            return conversation
        }

        _helper.findConversationInBackground(recipient)?.also {
            return it
        }

        return _helper.findOrCreateConversationInBackground(recipient).also {
            it.creationLocation = conversation.creationLocation
            it.isHighPriorityInvite = false
            it.isHidden = true
            _helper.saveConversation(it)
        }
    }

    /**
     * Records the interaction before telling the delegate the flow is complete.
     */
    private fun onSMSActivityPickerShown(conversation: Conversation, recipients: List<User>, activity: BaseActionBarActivity) {
        _helper.logReportInteraction(conversation)

        _delegate.inviteFlowCoordinatorDidComplete()
    }

    /**
     * Group flows move on to the conversation screen on the main thread. One-on-one flows stop
     * here without any delegate call.
     */
    @Suppress("NON_EXHAUSTIVE_WHEN")
    private fun showConversationScreenIfNeededAfterSMS(conversation: Conversation) {
        when (_info.type) {
            is InviteFlowType.GROUP -> {
                // For group conversations, continue on to the conversation page
                _helper.runOnMain {
                    _delegate.inviteFlowCoordinatorDidRequestShowConversation(conversation, _info)
                }
            }

            is InviteFlowType.ONE_ON_ONE -> {
            }
        }
    }

    /**
     * Only NO_ERROR passes the conversation on. A member-limit error shows a dialog whose positive
     * button opens a prefilled email and whose negative button just closes it. A restricted member
     * change shows the admin-disabled toast, and any other status shows a generic error toast.
     * Each failure calls completion with null right after showing its message, without waiting for
     * the dialog.
     */
    private fun handleGroupCreationResult(creationResult: Conversation.ConversationCreateResult,
                                          groupTitle: String,
                                          activity: BaseActionBarActivity,
                                          completion: (Conversation?) -> Unit) {
        var alertDialog: AlertDialog

        when {
            creationResult.response.status == ConversationPostStatus.NO_ERROR -> {
                completion(creationResult.conversation)
            }

            creationResult.response.status == ConversationPostStatus.GROUP_MEMBER_LIMIT_EXCEEDED -> {
                alertDialog = AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.conversation_create_adding_members_error_title))
                        .setMessage(activity.getString(R.string.conversation_create_creating_group_full_error_msg,
                                groupTitle))
                        .setPositiveButton(activity.getString(R.string.conversation_create_creating_group_tell_us_more)) { _, _ ->
                            val adminEmails = arrayOf("groupadmin@company.example")
                            val subject = activity.getString(R.string.conversation_create_creating_group_contact_us_subject)
                            val content = activity.getString(R.string.conversation_create_creating_group_contact_us_content)
                            EmailUtils.sendEmail(activity, adminEmails, subject, content)
                        }
                        .setNegativeButton(activity.getString(R.string.conversation_create_creating_group_not_now), null).create()

                alertDialog.show()
                completion(null)
            }

            creationResult.response.status == ConversationPostStatus.GROUP_MEMBER_CHANGE_RESTRICTED -> {
                activity.showAdminDisabledToast()
                completion(null)
            }

            else -> {
                Toast(activity).makeTextMultiLine(activity.layoutInflater,
                        activity.getString(R.string.conversation_create_adding_members_error_title),
                        activity.getString(R.string.conversation_create_adding_members_error_msg)).show()
                completion(null)
            }
        }
    }
}
