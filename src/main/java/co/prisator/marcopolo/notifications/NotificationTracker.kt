/*
 * Records what happens to message notifications for logging and analytics: when a push arrives,
 * when a notification is shown, and whether each message is still present in the status bar later
 * on. Every public method wraps its work in a task on one shared SerialTaskQueue and returns that
 * task's observable. Each posted notification carries a list of message XIDs in its extras. The
 * tracker reads that list back from the app's active notifications, and the addTrackingData
 * methods hand an updated list to a NotificationBuilder. Tracking a new message runs an immediate
 * check, then sets an alarm whose Intent carries the identifiers that handleCheckIntent needs to
 * repeat the check about five seconds later.
 */
package co.prisator.marcopolo.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.service.notification.StatusBarNotification

import androidx.core.app.NotificationManagerCompat

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.notifications.data.ConversationNotificationInfo
import co.prisator.datalayer.notifications.data.id
import co.prisator.hbmx.SerialTaskQueue
import co.prisator.hbmx.mp.AnalyticsIntf
import co.prisator.hbmx.mp.NotificationDisplayCheckReason
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.AppState
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.services.CheckNotificationReceiver

/**
 * analytics may be null, in which case only the log lines are produced; appState supplies the
 * foreground flag written into every log line.
 */
class NotificationTracker(
    private val analytics: AnalyticsIntf?,
    private val appState: AppState
) : LogProducer {
    /**
     * Every public method submits its work here, including the blocking get() calls on lookups,
     * and hands the caller the resulting task observable.
     */
    private val dispatchQueue = SerialTaskQueue("NotificationTracker")

    /**
     * Reports a received push for the message; nothing is logged or sent when the message or its
     * conversation is null.
     */
    fun receive(message: Message?, isMuted: Boolean): TaskObservable<Void> {
        return dispatchQueue.submitTask {
            if (message != null && message.conversation != null) {
                log.debug(
                    "NOTIF RECEIVE conversation={} video={} foreground={} muted={} notif enabled={}",
                    message.conversation.xid,
                    message.videoXID,
                    appState.isInForeground,
                    isMuted,
                    areNotificationsEnabled()
                )

                analytics?.messageNotificationPushRecieve(
                    message.xid,
                    appState.isInForeground,
                    isMuted,
                    areNotificationsEnabled(),
                    true
                )
            }
            return@submitTask null
        }
    }

    fun display(message: Message?): TaskObservable<Void> {
        return dispatchQueue.submitTask {
            if (message != null && message.conversation != null) {
                // The conversation's notification ID is used to find its entry among active
                // notifications, giving whether it is showing and how many message XIDs it carries
                // (0 when it is absent or has no list).
                val notificationID = NotificationID.forConversation(message.conversation).get().toInt()
                val statusBarNotificationPesent = statusBarNotificationPesent(notificationID)
                log.debug(
                    "NOTIF DISPLAY conversation={} video={} foreground={} notif enabled={} notif present={} message list count={}",
                    message.conversation.xid,
                    message.videoXID,
                    appState.isInForeground,
                    areNotificationsEnabled(),
                    statusBarNotificationPesent,
                    messageListCountForActiveNotification(notificationID)
                )

                analytics?.messageNotificationDisplay(
                    message.xid,
                    appState.isInForeground,
                    statusBarNotificationPesent
                )
            }
            return@submitTask null
        }
    }

    /**
     * Returns a snapshot of the message XID list on the conversation's active notification, or
     * null when the message, its conversation, the notification or its list is missing. The result
     * is what the three-argument addTrackingData extends and what track(message, trackingData)
     * checks for an already listed message.
     */
    fun getTrackingData(message: Message?): TaskObservable<TrackingData?> {
        return dispatchQueue.submitTask(label@{
            if (message != null && message.conversation != null) {
                val notificationID = NotificationID.forConversation(message.conversation).get().toInt()
                val messageList = messageListForActiveNotification(notificationID)
                if (messageList != null) {
                    return@label TrackingData(messageList)
                }
            }
            return@label null
        })
    }


    /**
     * Re-attaches the shown notification's message list to a builder without adding any message,
     * so a rebuilt notification for the conversation keeps its existing XIDs; with no active
     * notification the builder gets an empty list.
     */
    fun addTrackingData(conversation: ConversationNotificationInfo?, builder: NotificationBuilder?): TaskObservable<Void> {
        return dispatchQueue.submitTask {
            if (conversation != null && builder != null) {
                val notificationID = NotificationID.forConversation(conversation.id).get().toInt()
                updateNotificationBuilderMessageList(builder, notificationID, null)
            }
            null
        }
    }

    fun addTrackingData(
        message: Message?,
        builder: NotificationBuilder?,
        data: TrackingData?
    ): TaskObservable<Void> {
        return dispatchQueue.submitTask {
            if (message != null && message.conversation != null && builder != null) {
                val notificationID = NotificationID.forConversation(message.conversation).get().toInt()
                // With a snapshot, the list comes from it rather than from a fresh read of the
                // status bar. Example: data holding [a, b] and message c gives the builder [a, b,
                // c], even if the notification shown now differs.
                if (data != null) {
                    val messageList = ArrayList(data.messageList)
                    // This adds to a copy of the caller's TrackingData list and does not check for
                    // duplicates.
                    messageList.add(message.xid)
                    builder.setMessageList(messageList)
                } else {
                    updateNotificationBuilderMessageList(builder, notificationID, message)
                }
            }
            null
        }
    }

    fun track(message: Message?, trackingData: TrackingData?): TaskObservable<Void> {
        return dispatchQueue.submitTask {
            if (message != null && message.conversation != null) {
                // Only a message missing from the snapshot, or any message when there is no
                // snapshot, starts an immediate check and a delayed alarm; one already listed is
                // only logged.
                if (trackingData == null || !trackingData.messageList.contains(message.xid)) {
                    initiateNotificationTracking(MPApplication.getInstance().applicationContext, message)
                } else {
                    log.info(
                        "Notification already contains message XID conversation={} message={}",
                        message.conversation.xid,
                        message.xid
                    )
                }
            }
            null
        }
    }

    fun track(conversation: Conversation?, reason: NotificationDisplayCheckReason): TaskObservable<Void> {
        return dispatchQueue.submitTask {
            if (conversation == null) {
                return@submitTask null
            }
            // Calls the public track(Int, reason), which queues a further task; this task does not
            // wait for it, so the returned observable can complete before the check runs.
            track(NotificationID.forConversation(conversation).get().toInt(), reason)
            null
        }
    }

    fun track(notificationID: Int, reason: NotificationDisplayCheckReason): TaskObservable<Void> {
        return dispatchQueue.submitTask {
            // An ID of -1 is ignored; any other ID checks every message tied to that notification.
            if (notificationID != -1) {
                trackNotificationDisplayForAllMessages(notificationID, reason)
            }
            null
        }
    }

    fun track(notificationID: Int, message: Message?, reason: NotificationDisplayCheckReason): TaskObservable<Void> {
        return dispatchQueue.submitTask {
            if (message != null && message.conversation != null && notificationID != -1) {
                // Uses the -1 delay marker, so the log tag is FAILURE or SUCCESS, never TRIGGER.
                trackNotificationDisplay(
                    notificationID,
                    message.conversation.xid,
                    message.xid,
                    NOTIFICATION_CHECK_DELAY_INVALID,
                    reason
                )
            }
            null
        }
    }

    fun cancel(notificationID: Int): TaskObservable<Void?> {
        return dispatchQueue.submitTask {
            // The list is read from the status bar first, so if the notification is already gone
            // it is null and nothing is cancelled or reported.
            trackNotificationCancel(notificationID, messageListForActiveNotification(notificationID))
            null
        }
    }

    fun handleCheckIntent(intent: Intent): TaskObservable<Void?> {
        return dispatchQueue.submitTask {
            // Rebuilds the check from the extras written by createCheckPendingIntent. Missing int
            // extras default to 0, and a delay of 0 tags the check TRIGGER; an alarm built here
            // normally carries 5000, giving SUCCESS or FAILURE.
            trackNotificationDisplay(
                intent.getIntExtra(NOTIFICATION_ID, 0),
                intent.getStringExtra(CONVERSATION_XID),
                intent.getStringExtra(MESSAGE_XID),
                intent.getIntExtra(AFTER_DELAY_MS, 0),
                NotificationDisplayCheckReason.ALARM
            )
            null
        }
    }

    private fun updateNotificationBuilderMessageList(
        builder: NotificationBuilder,
        notificationID: Int,
        message: Message?
    ) {
        // Starts from the list on the shown notification, or an empty list when none is shown,
        // then appends the message XID without a duplicate check; a null message leaves the list
        // as read.
        var messageList: ArrayList<String?>? = messageListForActiveNotification(notificationID)
        if (messageList == null) {
            messageList = ArrayList()
        }

        if (message != null) {
            messageList.add(message.xid)
        }

        builder.setMessageList(messageList)
    }

    /**
     * Carries the message XID list captured from an active notification; as a data class, two
     * instances are equal when their lists hold the same XIDs in the same order.
     */
    data class TrackingData constructor(val messageList: ArrayList<String?>)


    private fun initiateNotificationTracking(context: Context, createdMessage: Message) {
        val conversation = createdMessage.conversation
        val notificationID = NotificationID.forConversation(conversation).get().toInt()
        val messageXID = createdMessage.xid

        /**
         * Delay 0 with reason SCHEDULE makes this first check log as TRIGGER.
         */
        trackNotificationDisplay(
            notificationID,
            conversation.xid,
            messageXID,
            0,
            NotificationDisplayCheckReason.SCHEDULE
        )

        /**
         * Must follow the immediate check, because trackNotificationDisplay cancels any pending
         * alarm for this message and would otherwise remove the one just set.
         */
        scheduleNotificationPresenceCheck(context, conversation.xid, notificationID, messageXID)
    }

    private fun scheduleNotificationPresenceCheck(context: Context, conversationXID: String?, notificationID: Int, messageID: String?) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and can wake the
        // device; e.g. an elapsedRealtime of 100000 ms sets the check for 105000 ms.
        // AlarmManager.set may deliver later than asked on newer Android versions.
        am.set(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + NOTIFICATION_CHECK_DELAY.toMillis(),
            createCheckPendingIntent(
                context,
                conversationXID,
                notificationID,
                messageID
            )
        )
    }

    /**
     * Logs and reports whether a message's notification is showing and lists the message. It first
     * cancels the pending alarm for the same message and notification ID, so a check made by
     * another route replaces the delayed one.
     */
    private fun trackNotificationDisplay(
        notificationID: Int,
        conversationXID: String?,
        messageXID: String?,
        afterDelayMS: Int,
        checkReason: NotificationDisplayCheckReason
    ) {
        val am = MPApplication.getInstance().applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        am.cancel(createCheckPendingIntent(MPApplication.getInstance().applicationContext, conversationXID, notificationID, messageXID))

        // All three flags start true and stay true for the reasons that skip the status bar
        // lookup.
        var statusBarNotificationPesent = true
        var messageListContainsMessageXID = true
        var messageListPresent = true

        if (checkReason == NotificationDisplayCheckReason.NOTIFICATION_LAUNCH ||
            checkReason == NotificationDisplayCheckReason.NOTIFICATION_DELETE ||
            checkReason == NotificationDisplayCheckReason.AUTOPLAY
        ) {
            // These reasons count as displayed without checking the status bar
        } else {
            val messageList = messageListForActiveNotification(notificationID)
            statusBarNotificationPesent = statusBarNotificationPesent(notificationID)
            messageListPresent = messageList != null
            // The !! is reached only when messageListPresent is true, because && stops at the
            // first false operand. The message counts as present only if the notification is
            // shown, has a list, and that list holds this XID.
            messageListContainsMessageXID =
                statusBarNotificationPesent && messageListPresent && messageList!!.contains(messageXID)
        }

        // Example: the SCHEDULE check passes 0 and is TRIGGER whatever the flags; an ALARM check
        // with 5000 ms and a shown notification listing the XID is SUCCESS; if the notification
        // was dismissed it is FAILURE.
        val tag = when {
            afterDelayMS == 0 -> "TRIGGER"
            !statusBarNotificationPesent || !messageListContainsMessageXID -> "FAILURE"
            else -> "SUCCESS"
        }

        // Looked up only to put the video XID in the log; null when no stored message has this
        // XID.
        val videoXID = Message.queryByXid(messageXID).get()?.videoXID

        log.info(
            "NOTIF DISPLAY {} conversation={} video={} foreground={} notif enabled={} notif present={} msg present={} msg list present={} reason={}",
            tag,
            conversationXID,
            videoXID,
            appState.isInForeground,
            areNotificationsEnabled(),
            statusBarNotificationPesent,
            messageListContainsMessageXID,
            messageListPresent,
            checkReason
        )

        // A null message XID is sent as an empty string.
        analytics?.messageNotificationCheck(
            messageXID ?: "",
            afterDelayMS,
            statusBarNotificationPesent,
            messageListContainsMessageXID,
            messageListPresent,
            checkReason
        )
    }

    // -----------------------------------------------------------------------------------------------------------------------------------------------
    // Helper Functions

    private fun activeNotifications(): Array<StatusBarNotification> {
        // NotificationManager.getActiveNotifications returns only notifications posted by this
        // app.
        val manager = MPApplication.getInstance().applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        return manager.activeNotifications
    }

    private fun getStatusBarNotification(notificationID: Int): Notification? {
        // Matches on ID alone, ignoring any notification tag, and returns the first match.
        for (statusBarNotification in activeNotifications()) {
            if (statusBarNotification.id == notificationID) {
                return statusBarNotification.notification
            }
        }
        return null
    }


    private fun statusBarNotificationPesent(notificationID: Int): Boolean {
        return getStatusBarNotification(notificationID) != null
    }


    private fun messageListForActiveNotification(notificationID: Int): ArrayList<String?>? {
        val statusBarNotification = getStatusBarNotification(notificationID)
        // The list sits under the extras key MESSAGE_XID_LIST; the result is null when the
        // notification is not shown, has no extras, or lacks that key.
        return if (statusBarNotification != null && statusBarNotification.extras != null) {
            statusBarNotification.extras.getStringArrayList("MESSAGE_XID_LIST")
        } else null
    }
    private fun messageListCountForActiveNotification(notificationID: Int): Int {
        // Stays 0 for a missing notification or list, so the display log cannot tell an empty list
        // from none.
        var count = 0
        val messageList = messageListForActiveNotification(notificationID)
        if (messageList != null) {
            count = messageList.size
        }
        return count
    }

    private fun createCheckPendingIntent(
        context: Context,
        conversationXID: String?,
        notificationID: Int,
        messageXID: String?
    ): PendingIntent {
        // The same message XID and notification ID always give an Intent that matches, which lets
        // the AlarmManager.cancel calls in trackNotificationDisplay and trackNotificationCancel
        // find the alarm set by scheduleNotificationPresenceCheck.
        val intent = Intent(context, CheckNotificationReceiver::class.java)

        // PendingIntents are matched with Intent.filterEquals, which ignores extras,
        // so the action is set per message to keep each message's check distinct.
        intent.action = messageXID
        intent.putExtra(NOTIFICATION_ID, notificationID)
        intent.putExtra(CONVERSATION_XID, conversationXID)
        intent.putExtra(MESSAGE_XID, messageXID)
        // Every check alarm records 5000 ms, the five-second NOTIFICATION_CHECK_DELAY.
        intent.putExtra(AFTER_DELAY_MS, NOTIFICATION_CHECK_DELAY.toMillis().toInt())

        // The notification ID is the request code, which also takes part in PendingIntent
        // matching, so the same XID under another notification ID is a separate alarm.
        // FLAG_ONE_SHOT lets the PendingIntent be sent only once.
        return PendingIntent.getBroadcast(
            context,
            notificationID,
            intent,
            PendingIntent.FLAG_ONE_SHOT or
                PendingIntent.FLAG_MUTABLE
        )
    }

    companion object {
        const val CONVERSATION_ID = "CONVERSATION_ID"

        @JvmStatic
        fun areNotificationsEnabled(): Boolean {
            return NotificationManagerCompat.from(MPApplication.getInstance()).areNotificationsEnabled()
        }
    }


    private fun trackNotificationDisplayForAllMessages(
        notificationID: Int,
        checkReason: NotificationDisplayCheckReason
    ) {
        // When the shown notification has a list, every XID on it is checked with the -1 delay
        // marker. Otherwise the notification ID is mapped back to a conversation and each of its
        // unviewed messages, intro message included, is checked instead.
        var messageList = messageListForActiveNotification(notificationID)
        if (messageList == null) {
            val conversationID = NotificationID.conversationID(notificationID).get()
            if (conversationID != -1) {
                val conversation = Conversation.queryById(conversationID!!).get()
                if (conversation != null) {
                    val unviewedMessages = conversation.queryUnviewedMessagesIncludingIntroMessage().get()
                    if (unviewedMessages != null) {
                        // Becomes empty only after the unviewed messages were checked, so the
                        // overload call below loops over nothing; if any lookup fails the list
                        // stays null and that call does nothing.
                        messageList = ArrayList()
                        for (message in unviewedMessages) {
                            trackNotificationDisplay(
                                notificationID,
                                conversation.xid,
                                message.xid,
                                NOTIFICATION_CHECK_DELAY_INVALID,
                                checkReason
                            )
                        }
                    }
                }
            }
        }
        trackNotificationDisplayForAllMessages(notificationID, messageList, checkReason)
    }

    private fun trackNotificationDisplayForAllMessages(
        notificationID: Int,
        messageList: ArrayList<String?>?,
        checkReason: NotificationDisplayCheckReason
    ) {
        // Checks each XID against the conversation found from the notification ID; a null list or
        // an unknown conversation checks nothing.
        if (messageList != null) {
            val conversationID = NotificationID.conversationID(notificationID).get()
            if (conversationID != -1) {
                val conversation = Conversation.queryById(conversationID!!).get()
                if (conversation != null) {
                    for (messageXID in messageList) {
                        trackNotificationDisplay(
                            notificationID,
                            conversation.xid,
                            messageXID,
                            NOTIFICATION_CHECK_DELAY_INVALID,
                            checkReason
                        )
                    }
                }
            }
        }
    }

    private fun trackNotificationCancel(notificationID: Int, messageList: ArrayList<String?>?) {
        if (messageList != null) {
            // Presence is read once before the loop since every listed message shares this
            // notification. Each XID with a stored message has its pending check alarm cancelled,
            // is logged and is reported; XIDs with no stored message are skipped.
            val statusBarNotificationPesent = statusBarNotificationPesent(notificationID)
            for (messageXID in messageList) {
                val message = Message.queryByXid(messageXID).get()
                if (message != null) {
                    val videoXID = message.videoXID
                    val am = MPApplication.getInstance().applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    am.cancel(
                        createCheckPendingIntent(
                            MPApplication.getInstance().applicationContext,
                            message.conversation.xid,
                            notificationID,
                            messageXID
                        )
                    )
                    log.debug(
                        "NOTIF CANCEL conversation={} video={} foreground={} notif enabled={} notif present={}",
                        message.conversation.xid,
                        videoXID,
                        appState.isInForeground,
                        areNotificationsEnabled(),
                        statusBarNotificationPesent
                    )
                    analytics?.messageNotificationCancel(messageXID ?: "")
                }
            }
        }
    }
}
