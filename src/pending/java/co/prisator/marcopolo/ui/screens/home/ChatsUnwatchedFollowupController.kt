/*
 * Flags 1:1 conversations where the current user's latest message has gone unseen by the other
 * user, and bubbles them in the chat list. All work runs on one serial queue, so passes never
 * overlap. Each pass first clears flags that no longer apply and then looks for new conversations
 * to flag. A preference map from conversation xid to message xid makes sure one message causes at
 * most one follow-up. A debug preference shrinks the 36-hour wait to one minute.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.hbmx.SerialTaskQueue
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.utils.Preferences
import java.time.Instant
import java.util.HashMap
import java.util.concurrent.TimeUnit

class ChatsUnwatchedFollowupController {
    /**
     * Because the queue is serial, two calls made close together run one after the other, and the
     * reads and writes of the message map never interleave.
     */
    private val _queue: SerialTaskQueue = SerialTaskQueue("ChatsUnwatchedFollowupController")

    fun updateAllUnwatchedStatesIfNeeded() {
        if (!Preferences.getInstance().getBoolean("INITIAL_SYNC_COMPLETE")) {
            return
        }

        _queue.submit {
            // The clearing pass runs before detection because isFollowupNeeded skips any
            // conversation that is still flagged, so a stale flag has to be removed first.
            val conversationsToClear: List<Conversation> = Conversation.queryAllNeedingFollowup().get()

            for (conversation in conversationsToClear) {
                toggleFollowupNeededIfNeeded(conversation)
            }

            val conversations1on1 = Conversation.queryActive1On1().get()
            val conversationsToFollowUp = mutableListOf<Conversation>()
            for (conversation in conversations1on1) {
                if (isFollowupNeeded(conversation)) {
                    conversationsToFollowUp.add(conversation)
                }
            }

            // Candidates are gathered first and marked only after the loop over the query results
            // has finished.
            for (conversation in conversationsToFollowUp) {
                markFollowupNeeded(conversation)
            }
        }
    }

    private fun markFollowupNeeded(conversation: Conversation) {
        ConversationsListAnalytics.instance.followUpConversationMark(conversation.xid ?: "")

        conversation.unwatchedFollowup = true
        conversation.bubbledAt = Instant.now()
        conversation.update().await()
    }

    private fun isFollowupNeeded(conversation: Conversation): Boolean {
        if (conversation.unwatchedFollowup) {
            return false
        }

        val nowSeconds = System.currentTimeMillis() / 1000
        // The message must be older than the delay and younger than 14 days; for example, a
        // message from two days ago (172800 s) lies between 129600 s and 1209600 s and qualifies.
        val minUnwatchedTimestamp: Long = nowSeconds - TimeUnit.DAYS.toSeconds(14)

        val maxUnwatchedTimestamp: Long =
            if (Preferences.getInstance().getBoolean("OVERRIDE_UNWATCHED_FOLLOWUP_DELAY")) {
                nowSeconds - TimeUnit.MINUTES.toSeconds(1)
            } else {
                nowSeconds - TimeUnit.HOURS.toSeconds(36)
            }

        val otherUser = conversation.otherUser
        // Unregistered recipients are never flagged, and this check also makes otherUser non-null
        // for the comparison below.
        if (otherUser?.isRegistered != true) {
            return false
        }

        val haveMessages = conversation.queryAllMessagesCount(true).get() > 0
        if (!haveMessages) {
            return false
        }
        val latestMessage = Conversation.queryMostRecentUndeletedMessage(conversation).get()

        // The lastSeenAt check means the other user has not been seen since the message was sent;
        // the lower bound is exclusive and the upper bound inclusive.
        var followUpNeeded =
            latestMessage != null &&
                latestMessage.creator.isCurrentUser &&
                otherUser.lastSeenAt <= latestMessage.createdAt &&
                latestMessage.createdAt.epochSecond in (minUnwatchedTimestamp + 1)..maxUnwatchedTimestamp

        if (followUpNeeded) {
            // Save the message ID so the same message doesn't trigger a repeat follow-up.
            val messageMap: MutableMap<String, String> =
                Preferences.getInstance().getObject("UNWATCHED_FOLLOWUP_MESSAGE_MAP") as? HashMap<String, String>
                    ?: HashMap()

            // The map is keyed by conversation xid. When the stored message xid matches, that
            // message has already triggered a follow-up, so no new one is made. Otherwise the map
            // is updated here, before the conversation is marked.
            if (messageMap[conversation.xid] == latestMessage?.xid) {
                followUpNeeded = false
            } else {
                messageMap[conversation.xid!!] = latestMessage?.xid!!
                Preferences.getInstance().setObject("UNWATCHED_FOLLOWUP_MESSAGE_MAP", messageMap)
            }
        }

        return followUpNeeded
    }

    private fun toggleFollowupNeededIfNeeded(conversation: Conversation) {
        if (!conversation.unwatchedFollowup) {
            return
        }

        val nowSeconds = System.currentTimeMillis() / 1000

        val maxUnwatchedTimestamp: Long =
            if (Preferences.getInstance().getBoolean("OVERRIDE_UNWATCHED_FOLLOWUP_DELAY")) {
                nowSeconds - TimeUnit.MINUTES.toSeconds(1)
            } else {
                nowSeconds - TimeUnit.HOURS.toSeconds(36)
            }

        val latestMessage = Conversation.queryMostRecentUndeletedMessage(conversation).get()
        // The flag is cleared when the latest message came from the other user, or when it is
        // newer than the delay threshold, meaning the current user sent something new. A
        // conversation with no messages keeps its flag.
        if (latestMessage != null && (!latestMessage.creator.isCurrentUser || latestMessage.createdAt.epochSecond >= maxUnwatchedTimestamp)) {
            conversation.unwatchedFollowup = false
            conversation.update().await()
        }
    }
}
