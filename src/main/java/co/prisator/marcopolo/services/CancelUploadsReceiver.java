/*
 * Schedules a one-shot alarm ten minutes ahead that broadcasts back to this receiver. The receiver
 * then forwards the broadcast's extras to the upload-cancelling service while holding a wake lock.
 * startTimer and cancelTimer build an identical PendingIntent, which is how cancelTimer matches
 * and removes the alarm that startTimer set.
 */
package co.prisator.marcopolo.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import androidx.legacy.content.WakefulBroadcastReceiver;

import java.util.concurrent.TimeUnit;

public class CancelUploadsReceiver extends WakefulBroadcastReceiver {
    private static final long CANCEL_UPLOADS_DELAY_MS = TimeUnit.MINUTES.toMillis(10);

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent cancelIntent = new Intent(context, CancelUploadsService.class);
        cancelIntent.putExtras(intent.getExtras());
        startWakefulService(context, cancelIntent);
    }

    public static void startTimer(Context context) {
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP measures time since boot, including time asleep, and wakes the
        // device when the alarm fires.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
               SystemClock.elapsedRealtime() + CANCEL_UPLOADS_DELAY_MS,
               createAlarmPendingIntent(context));
    }

    public static void cancelTimer(Context context) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createAlarmPendingIntent(context));
    }

    private static PendingIntent createAlarmPendingIntent(Context context) {
        Intent intent = new Intent(context, CancelUploadsReceiver.class);
        // Request code 0 and the same explicit component intent make every call produce a matching
        // PendingIntent, which lets cancelTimer find the scheduled alarm.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
