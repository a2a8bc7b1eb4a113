/*
 * Implements the coordinator's helper interface by binding each step to the app's task,
 * conversation, invite-message, messaging and analytics calls. Background work goes through
 * Task.submit and main-thread work through PlatformUtils.runOnMain. findConversationInBackground,
 * findOrCreateConversationInBackground and saveConversation wait on results, and the coordinator
 * calls them only from inside submitTask. The flow info supplies the batch info, creation location
 * and open context that the invite, creation and analytics calls need.
 */
package co.prisator.marcopolo.invites

import android.os.Handler
import co.prisator.hbmx.ContactsPermissionLevelProvider
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.FuxInviteMetadata
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.managers.InviteMessageManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.wrap

class InviteFlowCoordinatorHelper(private val _info: InviteFlowInfoIntf,
                                  private val contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
                                  private val fuxInviteMetadata: FuxInviteMetadata?)
    : InviteFlowCoordinatorHelperIntf {

    /**
     * Resolved on first use, so the shared analytics instance is looked up only when an
     * interaction is logged.
     */
    private val _analytics: InviteAnalytics by lazy {
        InviteAnalytics.instance
    }

    override fun runOnMain(task: () -> Unit) {
        PlatformUtils.runOnMain { task() }
    }

    /**
     * Runs the block after 1000 ms on the thread that called delay. Handler() binds to the current
     * thread's looper, so the caller must be on a looper thread such as main.
     */
    override fun delay(runnable: () -> Unit) {
        Handler().postDelayed({ runnable() }, 1000)
    }

    /**
     * The block returns null because the task has no result to give.
     */
    override fun submitTask(task: () -> Unit) {
        Task.submit {
            task()
            null
        }
    }

    /**
     * Waits for the recipient query on the main thread. start calls it before any background work
     * begins.
     */
    override fun findConversationOnMain(user: User): Conversation? {
        return Conversation.queryByRecipient(user).synchronouslyOnMain
    }

    override fun findConversationInBackground(user: User): Conversation? {
        return Conversation.queryByRecipient(user).get()
    }

    override fun getGroupTitle(activity: BaseActionBarActivity, recipients: List<User>): String {
        return StringUtils.buildDefaultGroupTitle(ResourceProvider(activity), recipients)
    }

    /**
     * Used for group members who have no conversation yet, and waits until one is found or
     * created.
     */
    override fun findOrCreateConversationInBackground(recipient: User): Conversation {
        return Conversation.queryOrCreateByRecipient(recipient, false, true).get()
    }

    /**
     * Completion runs from the invite task's background completion, with null when no conversation
     * was produced. The coordinator then goes on into postInvites from there.
     */
    override fun createOneOnOneConversation(recipient: User, completion: (Conversation?) -> Unit) {
        InviteUtils.createInvitedConversation(
                recipient,
                _info.sourceBatchInfo,
                contactsPermissionLevelProvider.getContactsPermissionLevel(),
                fuxInviteMetadata,
                _info.creationLocation,
                null,
                true,
                false

        ).completeInBackground {
            completion(it)
        }
    }

    /**
     * The title is built on the calling thread before creation and handed back with the result, so
     * the member-limit dialog can name the group. The result is force-unwrapped, so a null from
     * createGroup throws on main.
     */
    override fun createGroupConversation(recipients: List<User>,
                                         activity: BaseActionBarActivity,
                                         completion: (Conversation.ConversationCreateResult, String) -> Unit) {
        val groupTitle = getGroupTitle(activity, recipients)
        Task.submit {
            Conversation.createGroup(recipients, groupTitle, _info.creationLocation)

        }.completeOnMain { result ->
            completion(result!!, groupTitle)
        }
    }

    /**
     * Does nothing when no data layer is available.
     */
    override fun queueRetryablePost(conversation: Conversation) {
        ApplicationIntf.getDataLayer()?.conversationOps?.queueRetryablePost(conversation)
    }

    override fun saveConversation(conversation: Conversation) {
        // Waits until the update finishes before returning.
        conversation.update().await()
    }

    override fun postInvite(conversation: Conversation, recipient: User) {
        conversation.postInvite(
                recipient,
                _info.sourceBatchInfo,
                contactsPermissionLevelProvider.getContactsPermissionLevel(),
                fuxInviteMetadata,
                null,
                true)
    }

    /**
     * Checks the conversation kinds in the same order as the coordinator's recipients: broadcast,
     * one-on-one, family group, then other groups. A missing padded invite link falls back to an
     * install link. For a one-on-one, it also queues the conversation for posting and prefers the
     * share link when one is set. Family groups use their padded group-share URL instead of the
     * invite link.
     */
    override fun inviteMessage(conversation: Conversation): String {
        val inviteMessageManager = InviteMessageManager.getInstance()
        val inviteLink = getConversationPaddedInviteLink(conversation)

        return when {
            conversation.isBroadcast -> {
                inviteMessageManager.broadcastInviteMessage(conversation.title ?: "",
                        inviteLink ?: inviteMessageManager.inviteFlowPaddedGroupInstallLink)
            }

            conversation.isOneOnOne -> {
                val link = if (inviteLink != null) {
                    inviteLink
                } else {
                    queueRetryablePost(conversation)
                    inviteMessageManager.inviteFlowPaddedShareLink
                            ?: inviteMessageManager.inviteFlowPaddedAppInstallLink
                }

                inviteMessageManager.inviteMessage(link)
            }
            // TODO: Clean this up, family and one:many should use the same method of messaging
            conversation.isFamilyGroup -> {
                val link = if (conversation.groupshareURL != null) {
                    inviteMessageManager.paddedLink(conversation.groupshareURL ?: "")
                } else {
                    inviteMessageManager.inviteFlowPaddedGroupInstallLink
                }

                inviteMessageManager.defaultFamilyInviteMessage(link)
            }
            else -> {
                inviteMessageManager.groupInviteMessage(inviteLink
                        ?: inviteMessageManager.inviteFlowPaddedGroupInstallLink)
            }
        }
    }

    override fun sendInviteMessage(conversation: Conversation,
                                   recipients: List<User>,
                                   activity: BaseActionBarActivity) {
        // Builds the text with inviteMessage and passes whether the conversation is a group, so
        // the sender can treat group invites differently.
        activity.appComponent.inviteUtils.sendInviteMessage(
                activity.wrap(),
                inviteMessage(conversation),
                recipients,
                conversation.isGroup,
                43)
    }

    /**
     * A one-on-one conversation reports only the other user. Every other conversation, including a
     * one-on-one with no other user, reports all its users.
     */
    override fun logReportInteraction(conversation: Conversation) {
        if (conversation.isOneOnOne && conversation.otherUser != null) {
            val otherUser = conversation.otherUser ?: return
            _analytics.reportInteraction(
                    listOf(otherUser),
                    conversation,
                    _info.openContext.sourceOfInteraction)
        } else {
            _analytics.reportInteraction(
                    conversation.users,
                    conversation,
                    _info.openContext.sourceOfInteraction)
        }
    }

    private fun getConversationPaddedInviteLink(conversation: Conversation): String? {
        return conversation.getPaddedInviteLink()
    }

}
