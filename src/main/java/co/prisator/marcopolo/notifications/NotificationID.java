/*
 * Hands out Android notification IDs that last across launches, stored in the shared preferences
 * store. IDs come from the LAST_NOTIFICATION_ID counter. Four stored maps link an entity ID
 * (conversation, sender or scheduled type) to its notification ID, so repeat notifications for one
 * entity reuse one ID. All counter and map access runs as tasks on one serial queue, so updates
 * never overlap, and results arrive as a TaskObservable. conversationID does the reverse lookup
 * for conversations.
 */
package co.prisator.marcopolo.notifications;

import androidx.annotation.NonNull;

import co.prisator.datalayer.common.Preferences;
import co.prisator.hbmx.KeyValueStore;
import co.prisator.hbmx.SerialTaskQueue;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;

import java.util.HashMap;
import java.util.Map;

public class NotificationID {

    /**
     * Returned by conversationID when no conversation maps to the given notification ID.
     */
    public static final int NO_CONVERSATION = -1;
    private static final SerialTaskQueue _dispatchQueue;

    // Make sure ID maps exist prior to any notification generation.
    static {
        // Created in the static block, so the queue exists before any method can submit to it.
        _dispatchQueue = new SerialTaskQueue("NotificationID");

        final KeyValueStore preferences = Preferences.getInstance();
        if(preferences.getObject("CONVERSATION_ID_TO_NOTIFICATION_ID_MAP") == null) {
            preferences.setObject("CONVERSATION_ID_TO_NOTIFICATION_ID_MAP", new HashMap<Integer, Integer>());
        }

        if(preferences.getObject("SECOND_ADD_ID_TO_NOTIFICATION_ID_MAP") == null) {
            preferences.setObject("SECOND_ADD_ID_TO_NOTIFICATION_ID_MAP", new HashMap<Integer, Integer>());
        }

        if(preferences.getObject("SECOND_VIEWED_ID_TO_NOTIFICATION_ID_MAP") == null) {
            preferences.setObject("SECOND_VIEWED_ID_TO_NOTIFICATION_ID_MAP", new HashMap<Integer, Integer>());
        }

        if(preferences.getObject("SCHEDULED_NOTIFICATION_ID_MAP") == null) {
            preferences.setObject("SCHEDULED_NOTIFICATION_ID_MAP", new HashMap<Integer, Integer>());
        }
    }

    @NonNull
    public static TaskObservable<Integer> next() {
        return _dispatchQueue.submitTask(() -> {
            final KeyValueStore preferences = Preferences.getInstance();
            // Increments the stored counter and writes it back; for example, a stored 41 yields 42
            // and stores 42.
            final int notificationID = preferences.getInteger("LAST_NOTIFICATION_ID") + 1;
            preferences.setInteger("LAST_NOTIFICATION_ID", notificationID);
            return notificationID;
        });
    }

    @NonNull
    private static TaskObservable<Integer> getNotificationId(final int xid, final String key) {
        return _dispatchQueue.submitTask(() -> {
            final KeyValueStore preferences = Preferences.getInstance();
            final HashMap<Integer, Integer> idMap = (HashMap<Integer, Integer>) preferences.getObject(key);

            Integer notificationId = idMap.get(xid);
            if(notificationId != null) {
                return notificationId;
            }

            notificationId = next().get();
            idMap.put(xid, notificationId);

            // Written back so that the new entry is stored under the key.
            preferences.setObject(key, idMap);

            return notificationId;
        });
    }

    @NonNull
    public static TaskObservable<Integer> forScheduledNotification(@NonNull final ScheduledNotificationType scheduledNotificationType) {
        return getNotificationId(scheduledNotificationType.getId(), "SCHEDULED_NOTIFICATION_ID_MAP");
    }

    @NonNull
    public static TaskObservable<Integer> forSecondsAdded(@NonNull final User sender) {
        return getNotificationId(sender.getID(), "SECOND_ADD_ID_TO_NOTIFICATION_ID_MAP");
    }

    @NonNull
    public static TaskObservable<Integer> forSecondsViewed(@NonNull final User sender) {
        return getNotificationId(sender.getID(), "SECOND_VIEWED_ID_TO_NOTIFICATION_ID_MAP");
    }

    @NonNull
    public static TaskObservable<Integer> forConversation(@NonNull final Conversation conversation) {
        return forConversation(conversation.getID());
    }

    @NonNull
    public static TaskObservable<Integer> forConversation(final int conversationID) {
        return getNotificationId(conversationID, "CONVERSATION_ID_TO_NOTIFICATION_ID_MAP");
    }

    @NonNull
    public static TaskObservable<Integer> conversationID(final int notificationXid) {
        return _dispatchQueue.submitTask(() -> {
            final KeyValueStore preferences = Preferences.getInstance();
            final HashMap<Integer, Integer> idMap = (HashMap<Integer, Integer>) preferences.getObject("CONVERSATION_ID_TO_NOTIFICATION_ID_MAP");
            for(Map.Entry<Integer, Integer> entry : idMap.entrySet()) {
                if(entry.getValue() == notificationXid) {
                    return entry.getKey();
                }
            }

            return NO_CONVERSATION;
        });
    }
}
