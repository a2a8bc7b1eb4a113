/*
 * Schedules a daily alarm that broadcasts to MissedMessageDailyAlarmReceiver at a random time near
 * 18:00. scheduleAlarm takes today's or tomorrow's 18:00 and adds a random offset that favours
 * later times. onReceive calls scheduleAlarm again each time this receiver gets a broadcast, so
 * each call picks a new time.
 */
package co.prisator.marcopolo.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class MissedMessageDailyAlarm extends BroadcastReceiver {

    private static final int ALARM_WINDOW_BEFORE_SEC = (int) TimeUnit.MINUTES.toSeconds(10);
    /**
     * Together with the 600 s lead above, this 2400 s window runs from 17:50 to 18:30.
     */
    private static final int ALARM_WINDOW_TOTAL_SEC = (int) TimeUnit.MINUTES.toSeconds(40);

    @Override
    public void onReceive(Context context, Intent intent) {
        scheduleAlarm(context, false);
    }

    public static void scheduleAlarm(Context context, boolean asTest) {
        // Set repeating on a 24 hour time, this will trigger daily some time between 5:50 pm and 6:30 pm

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The request code is 0 and FLAG_UPDATE_CURRENT is set, so every call yields a matching
        // PendingIntent. AlarmManager then replaces the earlier alarm rather than adding a second
        // one.
        PendingIntent alarmIntent = createAlarmPendingIntent(context);

        if (asTest) {
            // Set a repeating alarm every 1 minute for testing
            long timeInterval = TimeUnit.MINUTES.toMillis(1);
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+timeInterval,
                    timeInterval, alarmIntent);

        }
        else {

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // Starts from 18:00 today, or from 18:00 tomorrow if today's window has already begun.
            cal.set(Calendar.HOUR_OF_DAY, 18);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            if (cal.getTimeInMillis() - TimeUnit.SECONDS.toMillis(ALARM_WINDOW_BEFORE_SEC)
                    <= System.currentTimeMillis()) {
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }

            // offset is 1..2400, so subtracting 600 gives -599..1800 s. For example, offset 600
            // lands exactly on 18:00 and offset 2400 on 18:30.
            int offset = generateTriangularDistribution(ALARM_WINDOW_TOTAL_SEC);
            int adjustedoffset = offset - ALARM_WINDOW_BEFORE_SEC;

            cal.add(Calendar.SECOND, adjustedoffset);

            // An inexact repeating alarm lets the system shift delivery, so the real firing time
            // can differ from the one computed above.
            alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    cal.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    alarmIntent);
        }
    }

    private static PendingIntent createAlarmPendingIntent(Context context) {
        Intent intent = new Intent(context, MissedMessageDailyAlarmReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // Triangular distribution
    private static int generateTriangularDistribution(int spread)
    {
        Random rand = new Random();
        // j is the triangular number 1+2+...+spread, which is 2,881,200 for 2400.
        // spread*(spread+1) must fit in an int.
        int j = (spread * (spread + 1)) / 2;
        int k = rand.nextInt(j) + 1;
        // Returns the smallest n with n(n+1)/2 >= k, so n comes up with chance n/j and higher
        // values are likelier. k=1 gives 1, k=2 and k=3 give 2, and k=j gives spread.
        return (int)Math.ceil((-1 + Math.sqrt(1 + 8 * k)) / 2);
    }
}
