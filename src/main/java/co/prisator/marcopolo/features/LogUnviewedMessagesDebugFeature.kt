/*
 * Debug action that logs one line for each unviewed message and then reports the count in an
 * alert. The query and the logging run inside Task.submit, and the task's result is the list size.
 * completeOnMain receives that size and shows the alert on the main thread.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.marcopolo.utils.showNoActionAlert
import org.slf4j.LoggerFactory

class LogUnviewedMessagesDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Log Unviewed Messages"

    override fun invoke(activity: FragmentActivity) {
        // get() blocks until the query finishes inside the submitted task. also() passes the list
        // through unchanged, so .size becomes the task's result.
        Task.submit { Message.queryAllUnviewed().get().also { unviewed ->
            for (message in unviewed) {
                val conversation = message.conversation
                val creator = message.creator
                // Conversation and creator can be null. The null-safe calls then print "null" for
                // ids and titles, and each Boolean flag falls back to false.
                LOG.info(
                        "Unviewed message: ${message.xid} " +
                        "conversation: ${conversation?.xid} " +
                        "title: ${conversation?.buildFullTitle()} " +
                        "isHidden: ${conversation?.isHidden ?: false} " +
                        "isGroup: ${conversation?.isGroup ?: false} " +
                        "isHighPriorityInvite: ${conversation?.isHighPriorityInvite ?: false} " +
                        "isTestBot: ${conversation?.isTestBotConversation ?: false} " +
                        "creator: ${creator?.xid} " +
                        "name: ${creator?.fullName} " +
                        "isCurrentUser: ${creator?.isCurrentUser ?: false}"
                )
            }
            // A second count line is logged even for an empty list, for example "Logged 0 unviewed
            // messages".
            LOG.info("Logged ${unviewed.size} unviewed messages")
        }.size }
            .completeOnMain { size ->
                activity.showNoActionAlert(
                    "Log Unviewed Messages",
                    "Logged $size unviewed messages"
                )
            }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(LogUnviewedMessagesDebugFeature::class.java)
    }
}
