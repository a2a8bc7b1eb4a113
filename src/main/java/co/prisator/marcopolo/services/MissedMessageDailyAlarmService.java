/*
 * Re-posts notifications, on the IntentService worker thread, for one-on-one conversations that
 * have missed messages. It then calls completeWakefulIntent so that a wake lock taken by a wakeful
 * start is released.
 */
package co.prisator.marcopolo.services;

import android.app.IntentService;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.notifications.NotificationManager;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MissedMessageDailyAlarmService extends IntentService {

    private final static Logger Log = LoggerFactory.getLogger(MissedMessageDailyAlarmService.class);

    public MissedMessageDailyAlarmService() {
        super("MissedMessageDailyAlarmService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MPApplication.getInstance().initializeApp();

        // get() blocks until the query returns. An empty list skips both the log line and the
        // loop.
        List<Conversation> conversations = Conversation.query1On1WithMissedMessages().get();

        if (conversations.size() > 0) {
            Log.info("*** Alarm triggered, " + conversations.size() +" conversations with missed messages");
        }

        for (Conversation eachConvo : conversations) {
            // await() blocks until each update finishes, so notifications are updated one at a
            // time and all of them are done before the wakeful intent is completed below.
            MPApplication.getInstance().getNotificationManager().updateAggregateConversationNotification(getApplicationContext(), eachConvo, NotificationManager.AggregateUpdateMode.ALWAYS, false).await();
        }
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
