package co.prisator.marcopolo.video

import android.content.Context
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.notifications.NotificationChannelId
import co.prisator.marcopolo.notifications.NotificationManager

/**
 * If the user creates a new conversation but never records a video to it, we'll send them a
 * local notification to remind them.
 */

class EmptyConversationNotificationController {

    companion object {
        private const val KEY_NOTIFICATION_TIMESTAMP = "EMPTY_CONVERSATION_NOTIFICATION_TIME_MS"

        /**
         * When the user actually adds a new message to a Conversation, suppress future empty
         * notifications up until we notify them about it next.
         */
        @JvmStatic
        fun suppressEmptyConversationNotification() {
            // Simplest solution: if they add a message before we send a notification, pretend as if
            // we sent a notification now and set the last notification time to now.
            Preferences.getInstance().setLong(KEY_NOTIFICATION_TIMESTAMP, System.currentTimeMillis())
        }
    }

    /**
     * Notify the user about the most recent empty conversation updated since the last
     * notification, unless an invite link has already been sent for it.
     */
    fun notifyUserAboutEmptyConversationIfNeeded() {
        // Only a conversation updated after the last stored notification time qualifies, so each
        // empty conversation is reminded about at most once unless it is updated again.
        Conversation.queryMostRecentEmptyUpdatedAfter(Preferences.getInstance().getLong(KEY_NOTIFICATION_TIMESTAMP)).completeInBackground {
            it?.apply {
                val application: Context = MPApplication.getInstance()
                val title: String
                val description: String
                if (isGroup) {
                    // An invite link already sent counts as engagement, so no reminder is shown.
                    // The stored time is left unchanged, so the same conversation may be found
                    // again on the next call.
                    if (inviteLinkSentAtSec != 0L.toLong()) return@completeInBackground
                    title = application.getString(R.string.starting_convo_local_notification_title, this.title)
                    description = application.getString(R.string.starting_convo_local_notification_group_text)
                } else {
                    if (inviteLinkSentAtSec != 0L.toLong()) return@completeInBackground
                    val subject = otherUser?.let { otherUser -> otherUser.shortName } ?: ""
                    title = application.getString(R.string.starting_convo_local_notification_title, subject)
                    description = application.getString(R.string.starting_convo_local_notification_one_on_one_text, subject)
                }

                val notificationManager = MPApplication.getInstance().notificationManager
                notificationManager.showNotificationForConversation(
                    application,
                    "empty_conversation",
                    NotificationChannelId.InApp,
                    this,
                    title,
                    description,
                    NotificationManager.CancelMode.APP_OPEN,
                    null,
                    NotificationManager.NotificationSound.SYSTEM_DEFAULT
                ).await()

                // This is written only after the notification call has finished, so a skipped
                // conversation never moves the cutoff forward.
                Preferences.getInstance().setLong(KEY_NOTIFICATION_TIMESTAMP, System.currentTimeMillis())
            }
        }
    }
}
