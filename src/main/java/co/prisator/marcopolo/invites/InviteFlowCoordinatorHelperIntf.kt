package co.prisator.marcopolo.invites

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity

/**
 * Helper operations used by the invite flow, kept behind an interface so they can be
 * replaced with other implementations.
 */
interface InviteFlowCoordinatorHelperIntf {

    /**
     * Delays the execution of the provided task.
     */
    fun delay(runnable: () -> Unit)

    /**
     * Submits the provided task to run in the background.
     */
    fun submitTask(task: () -> Unit)

    /**
     * Runs the provided task on the main thread.
     */
    fun runOnMain(task: () -> Unit)

    /**
     * Find or create a conversation that involves only the user provided.
     */
    fun findOrCreateConversationInBackground(recipient: User): Conversation

    /**
     * Create a one-on-one conversation with the recipient.
     */
    fun createOneOnOneConversation(recipient: User, completion: (Conversation?) -> Unit)

    /**
     * Find a conversation that involves only the user provided. This method must be
     * called from the main thread.
     */
    fun findConversationOnMain(user: User): Conversation?

    /**
     * Find a conversation that involves only the user provided. This method must be
     * called from a background thread.
     */
    fun findConversationInBackground(user: User): Conversation?

    /**
     * Create a group conversation with the recipients.
     */
    fun createGroupConversation(
        recipients: List<User>,
        activity: BaseActionBarActivity,
        completion: (Conversation.ConversationCreateResult, String) -> Unit,
    )

    /**
     * Log a conversation interaction.
     */
    fun logReportInteraction(conversation: Conversation)

    /**
     * Save a conversation.
     */
    fun saveConversation(conversation: Conversation)

    /**
     * Add a conversation to the retryable post queue.
     */
    fun queueRetryablePost(conversation: Conversation)

    /**
     * Post an invite for the recipient in the conversation.
     */
    fun postInvite(conversation: Conversation, recipient: User)

    /**
     * Send an invite message to all recipients in the conversation.
     */
    fun sendInviteMessage(
        conversation: Conversation,
        recipients: List<User>,
        activity: BaseActionBarActivity,
    )

    /**
     * Generate the body for an invite message.
     */
    fun inviteMessage(conversation: Conversation): String
    /**
     * Returns the title for a group conversation with these recipients. Like
     * createGroupConversation and sendInviteMessage, it takes the caller's activity rather than
     * holding one itself.
     */
    fun getGroupTitle(activity: BaseActionBarActivity, recipients: List<User>): String
}
