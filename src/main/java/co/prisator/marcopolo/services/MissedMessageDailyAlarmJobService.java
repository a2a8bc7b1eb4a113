/*
 * Does the daily missed-message work at most once per calendar day. It records the run time and
 * returns early if an earlier run fell on the same local day. Otherwise trackDailyAlarm reports
 * counts of unwatched chats and groups and the state of the push token. Then the job refreshes the
 * token, flushes retryable requests and posts a notification for each one-on-one conversation with
 * missed messages. The blocking get() and await() calls run on the JobIntentService work thread.
 */
package co.prisator.marcopolo.services;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import co.prisator.datalayer.common.Preferences;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.GetPushTokenResponse;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.notifications.NotificationTracker;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MissedMessageDailyAlarmJobService extends JobIntentService {

    public MissedMessageDailyAlarmJobService() {
    }

    private static final Logger Log = LoggerFactory.getLogger(MissedMessageDailyAlarmJobService.class);

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // Core must be initialized before preferences, queries or the REST API are used below.
        MPApplication.getInstance().initializeCore();
        final long lastRun = Preferences.getInstance().getLong("LAST_MISSED_MESSAGE_ALARM_TIME");
        // The new time is stored before the check, so a skipped run still moves it forward; a
        // lastRun of 0 means no earlier run and never skips.
        Preferences.getInstance().setLong("LAST_MISSED_MESSAGE_ALARM_TIME", System.currentTimeMillis());
        if (lastRun != 0 && FeatureManager.testAlarms.get() == false) {
            final Calendar lastRunCal = Calendar.getInstance();
            lastRunCal.setTimeInMillis(lastRun);
            final Calendar nowCal = Calendar.getInstance();
            nowCal.setTimeInMillis(System.currentTimeMillis());
            // Same day means equal era, year and day of year in the default time zone; for example
            // 23:50 and 00:10 the next morning count as different days, so the second run
            // proceeds.
            if (lastRunCal.get(Calendar.ERA) == nowCal.get(Calendar.ERA) &&
                lastRunCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) &&
                lastRunCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR)) {
                Log.info("Skipping daily alarm - one has already fired today");
                return;
            }
        }
        trackDailyAlarm();
        FCMTokenRefreshJobService.run(MissedMessageDailyAlarmJobService.this, MissedMessageDailyAlarmJobService.class.getSimpleName());
        ApplicationIntf.flushRetryableRequests();
        List<Conversation> conversationsWithMissedMessages = Conversation.query1On1WithMissedMessages().get();
        int conversationsWithMissedSize = conversationsWithMissedMessages.size();
        if (conversationsWithMissedSize > 0) {
            Log.info("MissedMessageDailyAlarm triggered, " + conversationsWithMissedSize + " conversations with missed messages");
            ApplicationIntf.getAnalytics().watchViewReminderNotif(conversationsWithMissedSize);
        }
        // Notifications are posted one after another, each awaited before the next.
        for (final Conversation conversationWithMissedMessages : conversationsWithMissedMessages) {
            MPApplication.getInstance().getNotificationManager().showMissedMessagesNotification(getApplicationContext(), conversationWithMissedMessages).await();
        }
    }

    /**
     * Counts active unwatched conversations, split into groups and one-on-one chats with their
     * unread totals, checks whether local and server push tokens exist and match, and sends all of
     * it as one analytics event.
     */
    public void trackDailyAlarm() {

        // When the feature flag is on, a sync runs before the counts are read.
        if (FeatureManager.syncOnDailyAlarmAndroid.get()) {
            SyncJobService.run(MissedMessageDailyAlarmJobService.this, true);
        }

        final List<Conversation> activeUnwatched = Conversation.queryActiveUnwatched().get();
        int chatCount = 0;
        int chatUnwatchedMessages = 0;
        int groupCount = 0;
        int groupUnwatchedMessages = 0;
        int calendarDaysSinceLastPushReceived;

        for (Conversation conversation : activeUnwatched) {
            if (conversation.isGroup()) {
                groupCount++;
                groupUnwatchedMessages += conversation.getUnreadMessageCount();
            }
            else {
                chatCount++;
                chatUnwatchedMessages += conversation.getUnreadMessageCount();
            }
        }

        long lastReceivedMillis = Preferences.getInstance().getLong("LAST_RECEIVED_FCM_TIME");
        // The difference is cast to int before the integer division by 86400, the seconds in a
        // day, so the result is truncated.
        calendarDaysSinceLastPushReceived = (int)(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - lastReceivedMillis) / 86400;
        boolean haveLocal = false;
        boolean getTokensSuccessful = false;
        boolean haveServerToken = false;
        boolean tokensMatch = false;
        final String gcmToken = Preferences.getInstance().getString("GCM_TOKEN");
        if (gcmToken != null && gcmToken.isEmpty() == false) {
            haveLocal = true;
        }

        final GetPushTokenResponse existingTokens = ApplicationIntf.getRestApi().getPushToken();
        // A null status is taken as success. Only then is the server token compared with the local
        // one, so tokensMatch stays false when either token is missing or the request failed.
        if (existingTokens.getStatus() == null) {
            getTokensSuccessful = true;
            final String token = existingTokens.getPushToken();
            if (token != null && token.isEmpty() == false) {
                haveServerToken = true;
                if (haveLocal) {
                    tokensMatch = gcmToken.equals(token);
                }
            }
        }

        boolean notificationsEnabled = NotificationTracker.areNotificationsEnabled();

        ApplicationIntf.getAnalytics().dailyAlarm(chatCount, groupCount, chatUnwatchedMessages, groupUnwatchedMessages, calendarDaysSinceLastPushReceived, getTokensSuccessful, haveServerToken, haveLocal, tokensMatch, notificationsEnabled);
        Object[] params = new Object[]{chatCount, groupCount, chatUnwatchedMessages, groupUnwatchedMessages, calendarDaysSinceLastPushReceived, getTokensSuccessful, haveServerToken, haveLocal, tokensMatch, notificationsEnabled};
        Log.debug("Daily Alarm chatCount={} groupCount={} chatUnwatchedCount={} groupUnwatchedCount={} calendarDaysSinceLastPushReceived={} getTokensSuccessful={} haveServerToken={} haveLocalToken={} tokensMatch={} notificationsEnabled={} doNotDisturbEnabled={}", params);
    }
}
