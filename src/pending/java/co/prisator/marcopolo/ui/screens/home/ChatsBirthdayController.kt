/*
 * Moves conversations that involve a user whose birthday is today to the top of the chat list. It
 * stamps their bubbledAt time, at most once per calendar day. Nothing runs until the initial sync
 * is complete. The queries run inside a submitted Task, off the calling thread. A 1:1 conversation
 * is preferred when it has messages; otherwise the group conversation found for that user is used.
 */
package co.prisator.marcopolo.ui.screens.home

import android.text.format.DateUtils
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.logging.LogProducer
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.Preferences
import java.time.Instant

class ChatsBirthdayController : LogProducer {

    fun checkForBirthdaysToday() {
        // Before the initial sync finishes, the user and conversation data would be incomplete, so
        // the method returns without scheduling any work.
        if (!Preferences.getInstance().getBoolean("INITIAL_SYNC_COMPLETE")) {
            return
        }

        Task.submit {
            val users = User.queryAllWithBirthdayToday().get()
            if (users != null) {
                for (user in users) {
                    val conversation1on1 = Conversation.queryByRecipient(user).get()
                    // A 1:1 conversation with zero messages counts the same as no conversation, so
                    // the birthday bubble falls to the group conversation instead.
                    if (hasConversation1on1WithMessages(conversation1on1)) {
                        updateBubbledAt(conversation1on1!!)
                    } else {
                        val conversationGroup = Conversation.queryGroupsWithUser(user).get()
                        conversationGroup?.also { updateBubbledAt(it) }
                    }
                }
            } else {
                log.error("ChatsBirthdayController.checkForBirthdaysToday() NullPointerException: users must not be null")
            }
        }
    }

    private fun updateBubbledAt(conversation: Conversation) {
        // If the conversation was already bubbled today, it is left alone, so repeated checks on
        // the same day do not log the analytics mark twice or move it again.
        if (!DateUtils.isToday(conversation.bubbledAt.toEpochMilli())) {
            ConversationsListAnalytics.instance.birthdayConversationMark()
            conversation.bubbledAt = Instant.now()
            conversation.update()
        }
    }

    /**
     * A null conversation gives false, and so does a count of 0, so only a conversation that
     * exists and has at least one message passes.
     */
    private fun hasConversation1on1WithMessages(conversation: Conversation?) =
        conversation?.let { it.queryAllMessagesCount(true).get()!! > 0 }
            ?: false
}
