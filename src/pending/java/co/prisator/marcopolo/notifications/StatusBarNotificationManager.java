/*
 * Shows, replaces and cancels the app's status-bar notifications in response to push intents,
 * cancel and delete intents, and the app opening or closing. Public entry points run as Tasks that
 * parse the intent or query the conversation, then hand the notification work to QueueTasks, which
 * run on one serial dispatch queue so the preference-backed state is read and written one step at
 * a time. That state is a persisted counter for fresh notification IDs, two maps from conversation
 * ID to a stable notification ID (regular and invitee-signup), and a set of IDs to cancel on app
 * open that also serves as the record of which notifications are still showing. A new-message
 * notification gets a 30-second alarm whose cancel intent, once handled, swaps it for an aggregate
 * unread-count notification or removes it. Builder assembles each notification and, on show,
 * registers its app-open and timeout cancellation.
 */
package co.prisator.marcopolo.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.hbmx.SerialTaskQueue;
import co.prisator.hbmx.mp.PushMessageType;
import co.prisator.hbmx.mp.ReceiveScenario;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.hbmx.TransmissionManager;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.push.PushManager;
import co.prisator.marcopolo.services.CancelNotificationReceiver;
import co.prisator.marcopolo.services.DeletedNotificationReceiver;
import co.prisator.marcopolo.services.NotificationReplyReceiver;
import co.prisator.marcopolo.utils.ImageUtils;
import co.prisator.marcopolo.utils.Preferences;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Process-wide singleton that owns the notification dispatch queue; all notification IDs and
 * preference collections below are shared through this one instance.
 */
public class StatusBarNotificationManager {
    static final Logger Log = LoggerFactory.getLogger(StatusBarNotificationManager.class);

    /**
     * Android vibrate pattern of alternating off/on durations: wait 0 ms, vibrate 250 ms, pause
     * 250 ms, vibrate 250 ms. Used only by useCustomSoundAndVibration.
     */
    public static final long[] VIBRATION_DURATION_PATTERN_MS = new long[]{0, 250, 250, 250};

    /**
     * Created lazily on first getInstance call; the synchronized method keeps two threads from
     * building two instances with two separate dispatch queues.
     */
    private static StatusBarNotificationManager _instance;

    public static synchronized StatusBarNotificationManager getInstance() {
        if (_instance == null) {
            _instance = new StatusBarNotificationManager();
        }
        return _instance;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    private final SerialTaskQueue _dispatchQueue = new SerialTaskQueue("status bar notifications");

    /**
     * Seeds the three persisted collections with empty ones when absent, because the queue tasks
     * below cast and dereference them without a null check. The seeding runs on the dispatch
     * queue, like every later read and write of these keys.
     */
    private StatusBarNotificationManager() {
        _dispatchQueue.submit(new Runnable() {
            @Override
            public void run() {
                PlatformKeyValueStore prefs = Preferences.getInstance();
                // Raw casts: the store hands back plain objects, and entries are treated as
                // Integer IDs throughout.
                HashSet cancelIDs = (HashSet) prefs.getObject("APP_OPEN_CANCEL_NOTIFICATION_IDS");
                if (cancelIDs == null) {
                    prefs.setObject("APP_OPEN_CANCEL_NOTIFICATION_IDS", new HashSet<Integer>());
                }
                HashMap conversationToNotifIDMap = (HashMap) prefs.getObject("CONVERSATION_ID_TO_NOTIFICATION_ID_MAP");
                if (conversationToNotifIDMap == null) {
                    prefs.setObject("CONVERSATION_ID_TO_NOTIFICATION_ID_MAP", new HashMap<Integer, Integer>());
                }
                HashMap conversationToInviteeSignupNotifIDMap = (HashMap) prefs.getObject("CONVERSATION_ID_TO_INVITEE_SIGNUP_NOTIFICATION_ID_MAP");
                if (conversationToInviteeSignupNotifIDMap == null) {
                    prefs.setObject("CONVERSATION_ID_TO_INVITEE_SIGNUP_NOTIFICATION_ID_MAP", new HashMap<Integer, Integer>());
                }
            }
        });
    }

    /**
     * Routes a push intent by its message type to the matching notification path and completes
     * when that path has finished. Must be called from off the dispatch queue.
     */
    public TaskObservable<Void> handlePushIntent(final Context context, final Intent intent) {
        assertNotRunningOnQueue();

        return new Task<Void>() {
            @Override
            public Void access() {
                // The type travels as a serialized enum under "type_enum"; the same extra is read
                // again inside showConversationNotificationForNewMessage.
                PushMessageType pushType = (PushMessageType) intent.getSerializableExtra("type_enum");
                switch (pushType) {
                    case NEW_MESSAGE:
                    case MESSAGE_UPLOAD_COMPLETE: {
                            // Both types get the conversation's stable notification ID with a
                            // 30-second timeout, so a later push for the same conversation
                            // replaces the notification rather than adding a second one.
                            showConversationNotificationForNewMessage(context, intent).await();
                            break;
                        } case WATCH_VIDEO_REMINDER: {
                            // A watch-video reminder re-shows the conversation's aggregate unread
                            // notification even if it is not currently showing.
                            updateAggregateConversationNotification(context, intent).await();
                            break;
                        } case INVITEE_SIGNED_UP: {
                            showInviteeSignupNotification(context, intent).await();
                            break;
                        } case NEW_NUDGE: {
                            showNewNudgeNotification(context, intent).await();
                            break;
                        } case VIDEO_WATCHED:
                        case ACTIVITY_APP_OPEN: {
                            // Generic alert-text notification that disappears after the Builder's
                            // default 60 s or when the app opens, whichever comes first.
                            showNotification(context, intent, CancelMode.TIMEOUT_OR_APP_OPEN).await();
                            break;
                        } default: {
                            // Any other type, including ones added to the enum later, gets a
                            // generic notification that stays until the app opens, it is tapped or
                            // it is swiped away.
                            showNotification(context, intent, CancelMode.APP_OPEN).await();
                            break;
                        }
                }
                return null;
            }
        }.submit();
    }

    /**
     * Handles the intent built by createCancelPendingIntent when a timeout alarm fires. With a
     * known conversation the notification is downgraded to the aggregate form rather than simply
     * removed.
     */
    public TaskObservable<Void> handleCancelIntent(final Context context, final Intent intent) {
        assertNotRunningOnQueue();

        return new Task<Void>() {
            @Override
            public Void access() {
                int notificationID = intent.getIntExtra("NOTIFICATION_ID", 0);
                // -1 means no conversation; createCancelPendingIntent omits CONVERSATION_ID in
                // that case, so the default restores the same sentinel.
                int conversationID = intent.getIntExtra("CONVERSATION_ID", -1);

                if (conversationID != -1) {
                    Conversation conversation = Conversation.queryById(conversationID).get();
                    if (conversation != null) {
                        // Updating the conversation notification cancels it if nothing is unread
                        updateAggregateConversationNotification(context, conversation).await();
                        return null;
                    }
                }

                // In case we can't find the corresponding conversation for some reason, cancel the notification
                cancelNotification(context, notificationID, conversationID).await();
                // Reached when the intent has no conversation or the conversation no longer
                // exists; the notification is removed outright and its ID dropped from the
                // app-open set.
                return null;
            }
        }.submit();
    }

    /**
     * Cancels the alarm, the notification and its app-open entry for the notification named in the
     * intent.
     */
    public TaskObservable<Void> handleDeletedIntent(final Context context, final Intent intent) {
        assertNotRunningOnQueue();

        return new Task<Void>() {
            @Override
            public Void access() {
                int notificationID = intent.getIntExtra("NOTIFICATION_ID", 0);
                // Intents from createDeletedPendingIntent carry no CONVERSATION_ID, so this is
                // normally -1; the alarm cancel in cancelTimeout still matches, because pending
                // intents are compared without their extras.
                int conversationID = intent.getIntExtra("CONVERSATION_ID", -1);
                cancelNotification(context, notificationID, conversationID).await();
                return null;
            }
        }.submit();
    }

    /**
     * Removes every notification that was registered for app-open cancellation, then empties the
     * set. Runs on the dispatch queue, so no show or cancel step can interleave between the loop
     * and the clear.
     */
    public TaskObservable<Void> handleAppOpen(final Context context) {
        return new QueueTask<Void>() {
            @Override
            public Void access() {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                PlatformKeyValueStore prefs = Preferences.getInstance();
                HashSet appOpenCancelNotificationIDs = (HashSet) prefs.getObject("APP_OPEN_CANCEL_NOTIFICATION_IDS");
                if (appOpenCancelNotificationIDs != null) {
                    for (Object idobj : appOpenCancelNotificationIDs) {
                        // Entries are boxed Integers; the cast unboxes each one to the int the
                        // system expects.
                        nm.cancel((int) idobj);
                    }
                    // The cleared set is written back so the emptied state survives a restart;
                    // isNotificationActive then reports false for all those IDs.
                    appOpenCancelNotificationIDs.clear();
                    prefs.setObject("APP_OPEN_CANCEL_NOTIFICATION_IDS", appOpenCancelNotificationIDs);
                }
                return null;
            }
        }.submit();
    }

    /**
     * Refreshes the aggregate notifications of all active unread 1:1 conversations
     */
    public TaskObservable<Void> handleAppClose(final Context context) {
        // ALWAYS mode re-posts the aggregate notification for every active unread 1:1
        // conversation, including ones whose notification is not in the app-open set. Group
        // conversations are not touched here.
        return new Task<Void>() {
            @Override
            public Void access() {
                List<Conversation> conversations = Conversation.queryActiveUnread1On1().get();
                for (Conversation conversation : conversations) {
                    updateAggregateConversationNotification(context, conversation, AggregateUpdateMode.ALWAYS).await();
                }
                return null;
            }
        }.submit();
    }

    /**
     * Posts a generic notification with default sound, vibration and lights. Each call draws a
     * fresh ID, so these notifications never replace one another or a conversation's own
     * notification.
     */
    public TaskObservable<Void> showNotification(final Context context,
                                                 final Conversation conversation,
                                                 final String contentTitle,
                                                 final String contentText,
                                                 final String tickerText,
                                                 final CancelMode cancelMode) {
        return new QueueTask<Void>() {
            @Override
            public Void access() {
                // The timestamp is the moment of posting, not the conversation's modification time
                // used by the conversation notifications.
                new Builder(context, conversation, contentTitle, contentText, tickerText, System.currentTimeMillis())
                        .useDefaultSoundAndVibration()
                        .show(getNextNotificationID().get(), cancelMode);
                return null;
            }
        }.submit();
    }

    /**
     * Same as the overload above with no conversation: the Builder then skips the large-icon
     * lookup and the cancel intent carries no conversation.
     */
    public TaskObservable<Void> showNotification(Context context,
                                                 String contentTitle,
                                                 String contentText,
                                                 String tickerText,
                                                 CancelMode cancelMode) {
        return showNotification(context, null, contentTitle, contentText, tickerText, cancelMode);
    }

    /**
     * Shows the push's "alert" text as a generic notification titled with the app title; the text
     * doubles as the ticker. Pushes without "alert" produce nothing.
     */
    final TaskObservable<Void> showNotification(final Context context, final Intent intent, final CancelMode cancelMode) {
        return new Task<Void>() {
            @Override
            public Void access() {
                final String payload = intent.getStringExtra("alert");
                if (payload != null) {
                    PushManager.PushParams pushParams = PushManager.parsePushParams(intent).get();
                    Conversation conversation = pushParams.getConversation();
                    showNotification(context, conversation, CommonApplication.getEnvironment().getAppTitle(), payload, payload, cancelMode).await();
                }
                return null;
            }
        }.submit();
    }

    /**
     * IF_VISIBLE by default: an aggregate that is not currently in the app-open set is cancelled
     * or left absent rather than posted again.
     */
    public TaskObservable<Void> updateAggregateConversationNotification(Context context, Conversation conversation) {
        return updateAggregateConversationNotification(context, conversation, AggregateUpdateMode.IF_VISIBLE);
    }

    /**
     * ALWAYS posts the aggregate regardless of current state; IF_VISIBLE only refreshes one whose
     * ID is still in the app-open set.
     */
    public enum AggregateUpdateMode {
        ALWAYS,
        IF_VISIBLE,
    }

    /**
     * Shows the aggregate notification while the conversation has unread messages, otherwise cancels it
     */
    public TaskObservable<Void> updateAggregateConversationNotification(final Context context, final Conversation conversation,
                                                       final AggregateUpdateMode updateMode) {
        // Must be called from off the dispatch queue.
        assertNotRunningOnQueue();

        return new Task<Void>() {
            @Override
            public Void access() {
                // Uses the same stable per-conversation ID as the new-message notification, so the
                // aggregate replaces it in place.
                int notificationID = getNotificationIDForConversation(conversation).get();

                int unviewedCount = conversation.getUnreadMessageCount();
                if (unviewedCount > 0) {
                    showConversationNotificationForAggregate(context, conversation, unviewedCount, notificationID, updateMode).await();
                } else {
                    // Zero unread messages: the notification, its alarm and its app-open entry are
                    // all removed.
                    cancelNotification(context, notificationID, conversation.getID()).await();
                }
                return null;
            }
        }.submit();
    }

    /**
     * Used for watch-video reminder pushes
     */
    private TaskObservable<Void> updateAggregateConversationNotification(final Context context, final Intent intent) {
        // Reminder pushes always post the aggregate, in ALWAYS mode, for the conversation named in
        // the push; a push whose conversation cannot be resolved only logs a warning.
        return new Task<Void>() {
            @Override
            public Void access() {
                PushManager.PushParams pushParams = PushManager.parsePushParams(intent).get();
                Conversation conversation = pushParams.getConversation();
                if (conversation == null) {
                    Log.warn("Trying to update aggregate notification with null conversation!");
                } else {
                    updateAggregateConversationNotification(context, conversation, AggregateUpdateMode.ALWAYS).await();
                }
                return null;
            }
        }.submit();
    }

    /**
     * Used for new-message and upload-complete pushes
     */
    final TaskObservable<Void> showConversationNotificationForNewMessage(final Context context, final Intent intent) {
        // Posts the per-conversation notification for a new message or finished upload. Must be
        // called from off the dispatch queue. Pushes lacking a resolvable conversation or sender
        // are logged and dropped.
        assertNotRunningOnQueue();

        return new Task<Void>() {
            @Override
            public Void access() {
                final PushManager.PushParams pushParams = PushManager.parsePushParams(intent).get();
                final Conversation conversation = pushParams.getConversation();
                final User sender = pushParams.getSender();
                if (conversation == null) {
                    Log.warn("Trying to create new message notification with null conversation!");
                } else if (sender == null) {
                    Log.warn("Trying to create new message notification with null sender!");
                } else {

                    // Drops any pending timeout for the conversation's notification before a new
                    // one is shown and a fresh 30-second alarm is set.
                    cancelTimeout(context, conversation.getID()).await();

                    // Text, sound throttling and posting run on the dispatch queue, which
                    // serialises reads and writes of _lastNewMessageSoundTimeMs and the preference
                    // collections.
                    new QueueTask<Void>() {
                        @Override
                        public Void access() {
                            PushMessageType pushType = (PushMessageType) intent.getSerializableExtra("type_enum");
                            String contentTitle = "";
                            String contentText = "";

                            switch (pushType) {
                                case NEW_MESSAGE: {
                                    // Only real new messages are reported to TransmissionManager
                                    // as delivered by notification; upload-complete pushes are
                                    // not.
                                    TransmissionManager.getInstance().userNotified(pushParams.getMessage(), ReceiveScenario.NOTIFICATION);
                                    Log.info("Showing out-of-app new-message notification for message: " + intent.getStringExtra("mid") + " conversation: " + intent.getStringExtra("cid"));
                                    // Group: the conversation title heads the notification and the
                                    // text names the sender. 1:1: the sender's name is the title
                                    // with a generic text.
                                    if (conversation.isGroup()) {
                                        contentTitle = conversation.buildFullTitle(context, false);
                                        contentText = context.getString(R.string.status_bar_notification_new_message_in_group_format, sender.getFullName());
                                    } else {
                                        contentTitle = sender.getFullName();
                                        contentText = context.getString(R.string.status_bar_notification_new_message);
                                    }
                                    break;
                                } case MESSAGE_UPLOAD_COMPLETE: {
                                    contentTitle = sender.getFullName();
                                    contentText = context.getString(R.string.status_bar_notification_upload_received);
                                    break;
                                } default: {
                                    // handlePushIntent only routes the two types above here, so
                                    // other types reach this only through a direct call.
                                    throw new RuntimeException("Unhandled push type in showConversationNotificationForNewMessage() - " + pushType);
                                }
                            }

                            // Update notification
                            Builder builder = new Builder(context, conversation, contentTitle, contentText, contentText, conversation.getModifiedAtMs())
                                    .setPriority(NotificationCompat.PRIORITY_MAX)
                                    .setTimeoutMs(30000L);

                            // Sound and vibration only for NEW_MESSAGE, while not recording and at
                            // most once per 5 s. Example: last sound at 10,000 ms, push at 13,000
                            // ms gives 3,000, not over 5,000, so the notification posts with
                            // lights only; at 15,001 ms it plays and the mark moves. The field
                            // starts at 0, so the first message plays.
                            long new_message_time = System.currentTimeMillis();
                            if (pushType == PushMessageType.NEW_MESSAGE
                                    && !CommonApplication.getInstance().isRecording()
                                    && ((new_message_time - _lastNewMessageSoundTimeMs) > 5000)) {
                                builder.useCustomSoundAndVibration();
                                _lastNewMessageSoundTimeMs = new_message_time;
                            }

                            // Feature-flagged quick-reply buttons; each gets its own pending
                            // intent keyed on the conversation and reply text.
                            if (FeatureManager.prototypeNotificationResponses.get()) {
                                builder.addReply(R.drawable.mp_notification_icon, "Not Now")
                                        .addReply(R.drawable.mp_notification_icon, "Hey!")
                                        .addReply(R.drawable.mp_notification_icon, "What's Up?");
                            }

                            // TIMEOUT_OR_APP_OPEN plus the 30-second timeout: the alarm's cancel
                            // intent later leads handleCancelIntent to swap this for the aggregate
                            // form.
                            builder.show(getNotificationIDForConversation(conversation).get(), CancelMode.TIMEOUT_OR_APP_OPEN);
                            return null;
                        }
                    }.submit().await();
                }
                return null;
            }
        }.submit();
    }

    /**
     * Wall-clock time of the last new-message sound; read and written only inside queue tasks.
     */
    long _lastNewMessageSoundTimeMs;

    /**
     * Shows the aggregate notification for a conversation with unviewed messages
     */
    final TaskObservable<Void> showConversationNotificationForAggregate(final Context context, final Conversation conversation,
                                                                       final int unviewedCount, final int notificationID,
                                                                       final AggregateUpdateMode updateMode) {
        // Chooses the group or 1:1 aggregate form after cancelling any pending timeout, since
        // aggregates are shown without a timeout. Must be called from off the dispatch queue.
        assertNotRunningOnQueue();

        return new Task<Void>() {
            @Override
            public Void access() {
                cancelTimeout(context, conversation.getID()).await();

                if (conversation.isGroup()) {

                    // Build map of unviewed message counts by sender
                    List<Message> unviewedMessageList = conversation.queryUnviewedMessages().get();
                    HashMap<User, Integer> senderMessageCounts = new HashMap<>();
                    for (Message message : unviewedMessageList) {
                        User sender = message.getCreator();
                        // Messages without a creator are skipped, so the per-sender counts can sum
                        // to less than unviewedCount.
                        if (sender != null) {
                            Integer existingCount = senderMessageCounts.get(sender);
                            if (existingCount != null) {
                                senderMessageCounts.put(sender, existingCount + 1);
                            } else {
                                senderMessageCounts.put(sender, 1);
                            }
                        }
                    }

                    // The counting runs before the queue task, so the message query does not
                    // occupy the dispatch queue.
                    showConversationNotificationForGroupAggregate(context, conversation, unviewedCount, notificationID, updateMode, senderMessageCounts).await();
                } else {
                    showConversationNotificationFor1On1Aggregate(context, conversation, unviewedCount, notificationID, updateMode).await();
                }
                return null;
            }
        }.submit();
    }

    final TaskObservable<Void> showConversationNotificationForGroupAggregate(final Context context,
                                                                             final Conversation conversation,
                                                                             final int unviewedCount,
                                                                             final int notificationID,
                                                                             final AggregateUpdateMode updateMode,
                                                                             final HashMap<User, Integer> senderMessageCounts) {

        return new QueueTask<Void>() {
            @Override
            public Void access() {

                // In IF_VISIBLE mode an ID missing from the app-open set means the notification
                // was cancelled or never shown; nothing is posted.
                if (updateMode == AggregateUpdateMode.IF_VISIBLE && !isNotificationActive(notificationID).get()) {
                    return null;
                }

                Set<Map.Entry<User, Integer>> senderMessageCountsEntries = senderMessageCounts.entrySet();
                // With no countable senders nothing is posted, and any notification already
                // showing under this ID stays as it is.
                if (senderMessageCountsEntries.isEmpty()) {
                    Log.warn("Trying create group aggregate notification with no sender-message counts");
                } else {
                    // Build title and notification text
                    String contentTitle = conversation.buildFullTitle(context, false);
                    String contentText;
                    NotificationCompat.InboxStyle notifStyle;

                    // Several senders: the collapsed text is the total unread count, and the
                    // expanded inbox style lists one line per sender. Example: {A: 2, B: 1} with 3
                    // unread gives "3 new messages" plus a line for A with 2 and a line for B.
                    if (senderMessageCountsEntries.size() > 1) {
                        contentText = context.getString(R.string.status_bar_notification_new_messages_format, unviewedCount);
                        notifStyle = new NotificationCompat.InboxStyle();
                        notifStyle.setBigContentTitle(contentTitle);

                        // HashMap iteration order is unspecified, so the sender lines may appear
                        // in any order.
                        for (Map.Entry<User, Integer> entry : senderMessageCountsEntries) {
                            String senderName = entry.getKey().getFullName();
                            int numSenderMessages = entry.getValue();
                            if (numSenderMessages > 1) {
                                notifStyle.addLine(context.getString(R.string.status_bar_notification_multiple_messages_from_user_format, senderName, numSenderMessages));
                            } else {
                                notifStyle.addLine(context.getString(R.string.status_bar_notification_message_from_user_format, senderName));
                            }
                        }
                    } else {
                        // One sender: no expanded style; the text names the sender, with the count
                        // only when it is above 1.
                        notifStyle = null;
                        Map.Entry<User, Integer> entry = senderMessageCountsEntries.iterator().next();
                        String senderName = entry.getKey().getFullName();
                        int numSenderMessages = entry.getValue();
                        if (numSenderMessages > 1) {
                            contentText = context.getString(R.string.status_bar_notification_multiple_messages_from_user_format, senderName, numSenderMessages);
                        } else {
                            contentText = context.getString(R.string.status_bar_notification_message_from_user_format, senderName);
                        }
                    }

                    // Update notification
                    Log.info("Showing aggregate new-message notification for group conversation: " + conversation.getXID());
                    Builder builder = new Builder(context, conversation, contentTitle, contentText, contentText, conversation.getModifiedAtMs())
                            .setPriority(NotificationCompat.PRIORITY_HIGH);
                    if (notifStyle != null) {
                        builder.setStyle(notifStyle);
                    }
                    // APP_OPEN: registered for app-open cancellation with no timeout alarm.
                    builder.show(notificationID, CancelMode.APP_OPEN);
                }
                return null;
            }
        }.submit();
    }

    final TaskObservable<Void> showConversationNotificationFor1On1Aggregate(final Context context, final Conversation conversation,
                                                                            final int unviewedCount, final int notificationID,
                                                                            final AggregateUpdateMode updateMode) {
        return new QueueTask<Void>() {
            @Override
            public Void access() {

                // Same visibility rule as the group aggregate.
                if (updateMode == AggregateUpdateMode.IF_VISIBLE && !isNotificationActive(notificationID).get()) {
                    return null;
                }

                String contentTitle;
                String contentText;
                long timestamp;

                // The test bot has no other user, so its title comes from a string resource and
                // its timestamp from the login time, converted from seconds to milliseconds.
                if (conversation.isTestBot()) {
                    contentTitle = context.getString(R.string.test_bot_display_name);
                    timestamp = TimeUnit.SECONDS.toMillis(MPHbmx.getUserManager().getLoginTime());
                } else {
                    User opposingUser = conversation.getOtherUser();
                    // Without another user there is no title to show; the call completes with
                    // nothing posted or cancelled.
                    if (opposingUser == null) {
                        return null;
                    }
                    contentTitle = opposingUser.getFullName();
                    timestamp = conversation.getModifiedAtMs();
                }

                // Example: 3 unviewed gives the plural format with 3; 1 gives the singular text.
                if (unviewedCount > 1) {
                    contentText = context.getString(R.string.status_bar_notification_new_messages_format, unviewedCount);
                } else {
                    contentText = context.getString(R.string.status_bar_notification_new_message);
                }

                // Update notification
                Log.info("Showing aggregate new-message notification for 1:1 conversation: " + conversation.getXID());
                new Builder(context, conversation, contentTitle, contentText, contentText, timestamp)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .show(notificationID, CancelMode.APP_OPEN);
                return null;
            }
        }.submit();
    }

    /**
     * Removes a conversation's invitee-signup notification, its alarm and its app-open entry.
     * Calling it allocates a signup ID for the conversation if it has none yet. Must be called
     * from off the dispatch queue.
     */
    public TaskObservable<Void> cancelInviteeSignupNotification(final Context context, final Conversation conversation) {
        assertNotRunningOnQueue();

        return new Task<Void>() {
            @Override
            public Void access() {
                int notificationId = getInviteeSignupNotificationIDForConversation(conversation).get();
                cancelNotification(context, notificationId, conversation.getID()).await();
                return null;
            }
        }.submit();
    }

    final TaskObservable<Void> showInviteeSignupNotification(final Context context, final Intent intent) {
        return new QueueTask<Void>() {
            @Override
            public Void access() {
                final String payload = intent.getStringExtra("alert");
                // A push without "alert" text posts nothing.
                if (payload != null) {
                    PushManager.PushParams pushParams = PushManager.parsePushParams(intent).get();
                    Conversation conversation = pushParams.getConversation();
                    if (conversation == null) {
                        Log.warn("Trying to show invitee signup notification with null conversation!");
                    } else {
                        String appTitle = CommonApplication.getEnvironment().getAppTitle();
                        // CancelMode.NONE: this stays until tapped, swiped away or cancelled
                        // explicitly. It uses the conversation's invitee-signup ID, so it does not
                        // replace that conversation's current notification.
                        new Builder(context, conversation, appTitle, payload, payload, System.currentTimeMillis())
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .useDefaultSoundAndVibration()
                                .show(getInviteeSignupNotificationIDForConversation(conversation).get(), CancelMode.NONE);
                    }
                }
                return null;
            }
        }.submit();
    }

    /**
     * Posts the push's "nudge" text under the sender's name with default sound and vibration.
     */
    final TaskObservable<Void> showNewNudgeNotification(final Context context, final Intent intent) {
        return new QueueTask<Void>() {
            @Override
            public Void access() {
                PushManager.PushParams pushParams = PushManager.parsePushParams(intent).get();
                Conversation conversation = pushParams.getConversation();
                if (conversation == null) {
                    Log.warn("Trying to show nudge notification with null conversation!");
                } else {
                    String contentTitle = pushParams.getSender().getFullName();
                    final String contentText = intent.getStringExtra("nudge");
                    // Uses the conversation's regular ID, so a nudge replaces whatever
                    // conversation notification is showing. CancelMode.NONE neither adds the ID to
                    // the app-open set nor sets an alarm.
                    new Builder(context, conversation, contentTitle, contentText, contentText, System.currentTimeMillis())
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .useDefaultSoundAndVibration()
                            .show(getNotificationIDForConversation(conversation).get(), CancelMode.NONE);
                }
                return null;
            }
        }.submit();
    }

    /**
     * Cancels the timeout alarm, then removes the notification from the status bar and from the
     * app-open set. Must be called from off the dispatch queue.
     */
    final TaskObservable<Void> cancelNotification(final Context context, final int notificationID, final int conversationID) {
        assertNotRunningOnQueue();

        return new Task<Void>() {
            @Override
            public Void access() {
                // The alarm is cancelled first so a pending cancel intent cannot fire for a
                // notification that is already gone.
                cancelTimeout(context, notificationID, conversationID).await();

                new QueueTask<Void>() {
                    @Override
                    public Void access() {
                        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // The system cancel is silent when no notification with this ID is
                        // showing, so repeated cancels are harmless.
                        nm.cancel(notificationID);

                        PlatformKeyValueStore prefs = Preferences.getInstance();
                        HashSet appOpenCancelNotificationIDs = (HashSet) prefs.getObject("APP_OPEN_CANCEL_NOTIFICATION_IDS");
                        // The int is autoboxed to Integer, matching the boxed entries stored by
                        // cancelOnAppOpen.
                        appOpenCancelNotificationIDs.remove(notificationID);
                        prefs.setObject("APP_OPEN_CANCEL_NOTIFICATION_IDS", appOpenCancelNotificationIDs);

                        return null;
                    }
                }.submit().await();
                return null;
            }
        }.submit();
    }

    /**
     * Cancels the timeout alarm of one notification by rebuilding its cancel pending intent.
     */
    final TaskObservable<Void> cancelTimeout(final Context context, final int notificationID, final int conversationID) {
        return new QueueTask<Void>() {
            @Override
            public Void access() {
                // The rebuilt pending intent has the same receiver and request code as the one set
                // in cancelOnTimeout, which is what AlarmManager matches on; its extras are not
                // compared.
                PendingIntent pendingIntent = createCancelPendingIntent(context, notificationID, conversationID);
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                am.cancel(pendingIntent);
                return null;
            }
        }.submit();
    }

    /**
     * Cancels the timeout of a conversation's regular notification, looked up in the
     * conversation-to-ID map.
     */
    final TaskObservable<Void> cancelTimeout(final Context context, final int conversationID) {
        return new QueueTask<Void>() {
            @Override
            public Void access() {
                PlatformKeyValueStore prefs = Preferences.getInstance();
                HashMap conversationToNotifIDMap = (HashMap) prefs.getObject("CONVERSATION_ID_TO_NOTIFICATION_ID_MAP");
                Integer notificationID = (Integer) conversationToNotifIDMap.get(conversationID);
                // A conversation with no mapped ID cancels nothing, and no ID is allocated for it
                // here.
                if (null != notificationID) {
                    cancelTimeout(context, notificationID, conversationID).await();
                }
                return null;
            }
        }.submit();
    }

    /**
     * Allocates a fresh notification ID from a persisted counter. Example: a stored 41 returns 42
     * and stores 42, so IDs stay unique across restarts.
     */
    final TaskObservable<Integer> getNextNotificationID() {
        return new QueueTask<Integer>() {
            @Override
            public Integer access() {
                PlatformKeyValueStore prefs = Preferences.getInstance();
                int nextID = prefs.getInteger("LAST_NOTIFICATION_ID") + 1;
                prefs.setInteger("LAST_NOTIFICATION_ID", nextID);
                return nextID;
            }
        }.submit();
    }

    /**
     * Stable ID for a conversation's regular notifications: new-message, aggregate and nudge.
     */
    final TaskObservable<Integer> getNotificationIDForConversation(final Conversation conversation) {
        return getNotificationIDForConversation(conversation, "CONVERSATION_ID_TO_NOTIFICATION_ID_MAP");
    }

    /**
     * Separate stable ID for a conversation's invitee-signup notification, drawn from the same
     * counter, so it never coincides with the regular one.
     */
    final TaskObservable<Integer> getInviteeSignupNotificationIDForConversation(final Conversation conversation) {
        return getNotificationIDForConversation(conversation, "CONVERSATION_ID_TO_INVITEE_SIGNUP_NOTIFICATION_ID_MAP");
    }

    /**
     * Returns the conversation's ID from the map under preferenceKey, allocating and persisting
     * one on first use. Example: conversation 12 first seen with counter at 41 gets 42 and the map
     * stores {12: 42}; later calls return 42 without touching the counter.
     */
    private TaskObservable<Integer> getNotificationIDForConversation(final Conversation conversation, final String preferenceKey) {
        return new QueueTask<Integer>() {
            @Override
            public Integer access() {
                PlatformKeyValueStore prefs = Preferences.getInstance();
                HashMap conversationToNotifIDMap = (HashMap) prefs.getObject(preferenceKey);
                Integer notificationID = (Integer) conversationToNotifIDMap.get(conversation.getID());
                if (notificationID == null) {
                    notificationID = getNextNotificationID().get();
                    conversationToNotifIDMap.put(conversation.getID(), notificationID);
                    prefs.setObject(preferenceKey, conversationToNotifIDMap);
                }
                return notificationID;
            }
        }.submit();
    }

    /**
     * "Active" means present in the app-open set: shown with APP_OPEN or TIMEOUT_OR_APP_OPEN and
     * not yet removed by cancelNotification or handleAppOpen. The system is not asked.
     */
    final TaskObservable<Boolean> isNotificationActive(final int notificationID) {
        return new QueueTask<Boolean>() {
            @Override
            public Boolean access() {
                return ((HashSet) Preferences.getInstance().getObject("APP_OPEN_CANCEL_NOTIFICATION_IDS")).contains(notificationID);
            }
        }.submit();
    }

    /**
     * Task whose body runs on the dispatch queue: it reports the queue as its intended thread and
     * hands its runnable to the queue.
     */
    abstract class QueueTask<T> extends Task<T> {
        @Override
        protected boolean isRunningOnIntendedThread() {
            return _dispatchQueue.isRunningOnQueue();
        }

        @Override
        protected void runOnIntendedThread(Runnable runnable) {
            _dispatchQueue.submit(runnable);
        }
    }

    private void assertRunningOnQueue() {
        _dispatchQueue.assertRunningOnQueue();
    }

    private void assertNotRunningOnQueue() {
        _dispatchQueue.assertNotRunningOnQueue();
    }

    /**
     * One cancel pending intent per notification: the request code is the notification ID, and
     * FLAG_UPDATE_CURRENT rewrites the extras of an existing one. cancelTimeout relies on
     * rebuilding the same intent to match the alarm.
     */
    static PendingIntent createCancelPendingIntent(Context context, int notificationID, int conversationID) {
        Intent intent = new Intent(context, CancelNotificationReceiver.class);
        intent.putExtra("NOTIFICATION_ID", notificationID);
        if (conversationID != -1) {
            intent.putExtra("CONVERSATION_ID", conversationID);
        }
        return PendingIntent.getBroadcast(context, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Builds the broadcast sent when a quick-reply button is tapped, carrying the notification,
     * conversation and reply text.
     */
    private static PendingIntent createReplyPendingIntent(Context context, int notificationID, int conversationID, String replyMessage) {
        Intent intent = new Intent(context, NotificationReplyReceiver.class);
        intent.putExtra("NOTIFICATION_ID", notificationID);
        if (conversationID != -1) {
            intent.putExtra("CONVERSATION_ID", conversationID);
        }
        intent.putExtra("REPLY_MESSAGE", replyMessage);
        // The request code is derived from the conversation and reply text, e.g. "5/Hey!" for
        // conversation 5, so each button keeps its own extras; a shared code would let
        // FLAG_UPDATE_CURRENT make every button send the last reply added.
        return PendingIntent.getBroadcast(context, (conversationID + "/" + replyMessage).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Wraps NotificationCompat.Builder with the app's common settings and, in show, posts the
     * notification and registers its cancellation.
     */
    class Builder {
        private final NotificationCompat.Builder _builder;
        private final Context _context;
        private final Conversation _conversation;
        private long _timeoutMs;

        Builder(Context context, Conversation conversation, String contentTitle, String contentText, String tickerText, long timestampMs) {
            _context = context;
            _conversation = conversation;
            // Timeout used by TIMEOUT_OR_APP_OPEN unless setTimeoutMs changes it.
            _timeoutMs = 60000L;
            // Lights only by default, so a notification is silent unless
            // useDefaultSoundAndVibration or useCustomSoundAndVibration is called. Auto-cancel
            // removes it from the status bar when tapped.
            _builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.mp_notification_icon)
                    .setColor(context.getResources().getColor(R.color.ActionBarPurple))
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setTicker(tickerText)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setWhen(timestampMs)
                    .setAutoCancel(true);
            // With the photo feature on, the conversation's preview icon is used; a 1:1
            // conversation without one falls back to the other user's icon. With neither file, no
            // large icon is set.
            if (FeatureManager.prototypeNotificationPhotos.get()
                    && conversation != null) {

                File iconFile = conversation.getIconPreviewFile();
                if (iconFile == null && !conversation.isGroup()) {
                    User otherUser = conversation.getOtherUser();
                    if (otherUser != null) {
                        iconFile = otherUser.getIconFile();
                    }
                }
                if (iconFile != null) {
                    setIconFile(iconFile);
                }
            }
        }

        Builder setStyle(NotificationCompat.Style style) {
            _builder.setStyle(style);
            return this;
        }

        Builder setPriority(int priority) {
            _builder.setPriority(priority);
            return this;
        }

        /**
         * Only takes effect when show is called with TIMEOUT_OR_APP_OPEN.
         */
        Builder setTimeoutMs(long timeoutMs) {
            _timeoutMs = timeoutMs;
            return this;
        }

        /**
         * Adds a button that sends replyMessage for this builder's conversation; it needs a
         * non-null conversation.
         */
        Builder addReply(int iconId, String replyMessage) {
            PendingIntent replyPendingIntent = createReplyPendingIntent(_context, 0, _conversation.getID(), replyMessage);
            NotificationCompat.Action replyAction = new NotificationCompat.Action(iconId, replyMessage, replyPendingIntent);
            _builder.addAction(replyAction);
            return this;
        }

        /**
         * DEFAULT_ALL includes lights, so it widens the default lights set in the constructor
         * rather than dropping them.
         */
        Builder useDefaultSoundAndVibration() {
            _builder.setDefaults(Notification.DEFAULT_ALL);
            return this;
        }

        /**
         * Plays the bundled new_message sound through an android.resource URI and uses the
         * vibration pattern above; the lights default stays in place.
         */
        Builder useCustomSoundAndVibration() {
            _builder.setVibrate(VIBRATION_DURATION_PATTERN_MS);
            _builder.setSound(Uri.parse("android.resource://" + _context.getPackageName() + "/" + R.raw.new_message));
            return this;
        }

        /**
         * Order matters: the tap and delete intents and the cancellation bookkeeping are set
         * before posting. For APP_OPEN and TIMEOUT_OR_APP_OPEN it must run on the dispatch queue,
         * which cancelOnAppOpen asserts.
         */
        void show(int notificationID, CancelMode cancelMode) {
            _builder.setContentIntent(createContentPendingIntent(notificationID))
                    .setDeleteIntent(createDeletedPendingIntent(notificationID)); // Cancels if dismissed by swipe gesture

            // Both timed and app-open modes are recorded in the app-open set, which also marks the
            // notification as active for isNotificationActive.
            if (cancelMode == CancelMode.TIMEOUT_OR_APP_OPEN || cancelMode == CancelMode.APP_OPEN) {
                cancelOnAppOpen(notificationID);
            }
            if (cancelMode == CancelMode.TIMEOUT_OR_APP_OPEN) {
                cancelOnTimeout(notificationID);
            }

            NotificationManager nm = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting with an ID that is already showing replaces that notification instead of
            // adding a new one.
            nm.notify(notificationID, _builder.build());
        }

        /**
         * Decodes the file and crops it to a circle before using it as the large icon.
         */
        private Builder setIconFile(File iconFile) {
            Bitmap iconBitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
            iconBitmap = ImageUtils.circleCropBitmap(iconBitmap, false);
            _builder.setLargeIcon(iconBitmap);
            return this;
        }

        /**
         * Records the ID in the persisted app-open set so handleAppOpen can cancel it, even after
         * a restart.
         */
        private void cancelOnAppOpen(int notificationID) {
            StatusBarNotificationManager.this.assertRunningOnQueue();

            PlatformKeyValueStore prefs = Preferences.getInstance();
            HashSet appOpenCancelNotificationIDs = (HashSet) prefs.getObject("APP_OPEN_CANCEL_NOTIFICATION_IDS");
            appOpenCancelNotificationIDs.add(notificationID);
            prefs.setObject("APP_OPEN_CANCEL_NOTIFICATION_IDS", appOpenCancelNotificationIDs);
        }

        /**
         * ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device
         * when due. Example: with a 30,000 ms timeout the cancel broadcast fires 30 s after
         * posting.
         */
        private void cancelOnTimeout(int notificationID) {
            AlarmManager timerAlarmManager = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
            timerAlarmManager.set(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + _timeoutMs,
                    createCancelPendingIntent(notificationID));
        }

        /**
         * The request code is the notification ID, so each notification opens its own conversation
         * rather than sharing one intent's extras.
         */
        private PendingIntent createContentPendingIntent(int notificationID) {
            Intent intent = CommonApplication.getInstance().createLaunchIntent(_context, ".PUSH_NOTIFICATION_ACTION", _conversation, true);
            return PendingIntent.getActivity(_context, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * Carries only NOTIFICATION_ID; the delete receiver's path therefore sees no conversation.
         */
        private PendingIntent createDeletedPendingIntent(int notificationID) {
            Intent intent = new Intent(_context, DeletedNotificationReceiver.class);
            intent.putExtra("NOTIFICATION_ID", notificationID);
            return PendingIntent.getBroadcast(_context, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * A builder without a conversation produces a cancel intent with the -1 sentinel and hence
         * no CONVERSATION_ID extra.
         */
        private PendingIntent createCancelPendingIntent(int notificationID) {
            return StatusBarNotificationManager.createCancelPendingIntent(_context, notificationID, _conversation != null ? _conversation.getID() : -1);
        }
    }

    /**
     * APP_OPEN: removed when the app opens. TIMEOUT_OR_APP_OPEN: also removed by a timeout alarm.
     * NONE: neither; it stays until tapped, swiped away or cancelled explicitly.
     */
    public enum CancelMode {
        APP_OPEN,
        TIMEOUT_OR_APP_OPEN,
        NONE
    }
}
