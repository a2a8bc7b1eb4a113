/*
 * Turns a quick reply typed into a push notification into a note in its conversation.
 * createQuickReplyPendingIntent builds the broadcast that the notification action fires, carrying
 * the conversation id, notification id and push type. onHandleWork later reads the typed text from
 * that intent, and sendNote creates the note, uploads it and cancels the notification. The
 * blocking get() calls run on the JobIntentService background thread.
 */
package co.prisator.marcopolo.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.core.app.RemoteInput
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.notifications.NotificationManager
import co.prisator.marcopolo.utils.getCurrentUser

class NotificationReplyService : JobIntentService() {

    companion object {
        const val QUICK_REPLY_TEXT_KEY = "quick_reply_text_key"
        private fun sendNote(
            context: Context,
            intent: Intent,
            userManager: UserManagerIntf,
            transmissionManager: TransmissionManager,
            notificationManager: NotificationManager,
            text: String,
            background: NoteBackground = NoteBackground.Blue
        ) {
            // A missing extra yields 0; if no conversation has that id, the method returns before
            // any note is created or the notification is cancelled.
            val conversationId = intent.getIntExtra("CONVERSATION_ID", 0)
            val conversation = Conversation.queryById(conversationId).get()

            if (conversation == null) {
                return // Can't send message, no conversation.
            }

            val message: Message = Message.createNote(
                conversation, userManager.getCurrentUser(), text, background, 0
            ).get()

            transmissionManager.uploadVideo(message)

            val idToCancel = intent.getIntExtra(ID_TO_CANCEL, 0)
            notificationManager.cancelNotification(context, idToCancel, conversationId)
        }

        /**
         * The notification id doubles as the request code, so each notification gets its own
         * PendingIntent; FLAG_MUTABLE lets the system add the RemoteInput reply, and
         * FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same id.
         */
        fun createQuickReplyPendingIntent(context: Context, notificationId: Int, conversationId: Int, pushMessageType: String): PendingIntent? {
            val quickReplyIntent = Intent(".PUSH_NOTIFICATION_ACTION_QUICK_REPLY", null, context, NotificationReplyBroadcastReceiver::class.java).apply {
                putExtra("CONVERSATION_ID", conversationId)
                putExtra(ID_TO_CANCEL, notificationId)
                putExtra("FROM_NOTIFICATION", true)
                putExtra("type", pushMessageType)
            }

            return PendingIntent.getBroadcast(
                context,
                notificationId,
                quickReplyIntent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    override fun onHandleWork(intent: Intent) {
        val action = intent.action

        if (action != null) {
            MPApplication.getInstance().initializeCore()

            var replyText: String? = null

            // Any other action leaves replyText null, so nothing is sent or tracked.
            if (action == ".PUSH_NOTIFICATION_ACTION_QUICK_REPLY") {
                replyText = RemoteInput.getResultsFromIntent(intent)
                    ?.getCharSequence(QUICK_REPLY_TEXT_KEY)
                    ?.toString()
            }

            if (replyText != null) {
                sendNote(
                    this,
                    intent,
                    ApplicationIntf.getUserManager()!!,
                    TransmissionManager.getInstance(),
                    MPApplication.getInstance().notificationManager,
                    replyText,
                )

                // Reported as typed text, not a canned reply.
                NotificationsAnalytics.instance.quickReplySend(replyText, false)
            }
        }
    }
}
