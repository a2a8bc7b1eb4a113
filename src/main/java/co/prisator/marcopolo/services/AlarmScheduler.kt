/*
 * Keeps one daily wake-up alarm that broadcasts to MissedMessageDailyAlarmReceiver, and sets it
 * again after the device boots. Scheduling and cancelling both build the PendingIntent through
 * createMissedMessageAlarmPendingIntent, so AlarmManager sees them as the same alarm. In normal
 * mode the first firing falls at a random second between 17:50:01 and 18:30:00 local time and then
 * repeats about once a day. Testing mode fires every minute instead. A boot broadcast initializes
 * the application core before scheduling.
 */
package co.prisator.marcopolo.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.prisator.marcopolo.MPApplication
import java.util.Calendar
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * Schedules the daily missed-message alarm and reschedules it after boot.
 */
public class AlarmScheduler : BroadcastReceiver() {
    /**
     * Ordinals serve as both the PendingIntent request code and the ALARM_ID extra. Reordering the
     * entries changes that code, and cancelAlarm would then miss an alarm set before the change.
     */
    public enum class AlarmIds {
        MISSED_MESSAGE,
        SIGNUP_ONE_HOUR_REMINDER,
        SIGNUP_ONE_DAY_REMINDER,
        SECONDS_DIGEST,
    }

    public override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != null && intent.action == Intent.ACTION_BOOT_COMPLETED) {
            scheduleAlarms(context, false, true)
        }
    }

    public companion object {
        @JvmStatic
        public fun cancelAlarm(context: Context) {
            val cancelAlarm = createMissedMessageAlarmPendingIntent(context)
            context.alarmManager.cancel(cancelAlarm)
        }

        @JvmStatic
        public fun scheduleAlarms(context: Context, testing: Boolean) {
            scheduleAlarms(context, testing, false)
        }

        /**
         * fromBoot is true only when called from onReceive. The public overload passes false and
         * skips core initialization.
         */
        private fun scheduleAlarms(context: Context, testing: Boolean, fromBoot: Boolean) {
            if (fromBoot) {
                MPApplication.getInstance().initializeCore()
            }
            val alarmManager = context.alarmManager
            val missedMessageAlarmIntent = createMissedMessageAlarmPendingIntent(context)
            if (testing) {
                // Testing uses exact setRepeating, with the first firing one minute from now and
                // then one every minute.
                val delta = TimeUnit.MINUTES.toMillis(1L)
                alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + delta,
                    delta,
                    missedMessageAlarmIntent
                )
            } else {
                val alarmStartTime = Calendar.getInstance()
                alarmStartTime.timeInMillis = System.currentTimeMillis()
                // The result runs from -599 to +1800 seconds around 18:00, so a draw of 1 gives
                // -599 and a draw of 2400 gives +1800. Later offsets are more likely.
                val minutesToAddBetweenMinusAndPlusTenMinutes = generateTriangularDistribution(ALARM_WINDOW_TOTAL_SEC) - ALARM_WINDOW_BEFORE_SEC
                // 6 PM
                alarmStartTime.set(Calendar.HOUR_OF_DAY, 18)
                alarmStartTime.set(Calendar.MINUTE, 0)
                alarmStartTime.set(Calendar.SECOND, 0)
                // A negative offset rolls the hour back, so -599 gives 17:50:01. The start moves
                // to the next day when that time has already passed.
                alarmStartTime.add(Calendar.SECOND, minutesToAddBetweenMinusAndPlusTenMinutes)
                if (alarmStartTime.timeInMillis <= System.currentTimeMillis()) {
                    alarmStartTime.add(Calendar.DAY_OF_YEAR, 1)
                }

                // Inexact repeating lets the system shift delivery. Later repeats keep a gap of
                // about one day.
                alarmManager.setInexactRepeating(
                    AlarmManager.RTC_WAKEUP,
                    alarmStartTime.timeInMillis,
                    AlarmManager.INTERVAL_DAY,
                    missedMessageAlarmIntent
                )
            }
        }

        /**
         * Generate a number in [1, k] in a triangular distribution
         */
        private fun generateTriangularDistribution(k: Int): Int {
            // use k*(k+1)/2 because these are the triangular numbers
            val n = k * (k + 1) / 2
            // With r = 1 + nextInt(n) in [1, n], this returns the smallest j with j(j+1)/2 >= r,
            // so each j comes up with probability j/n. For r = n it gives k, because 8n+1 =
            // (2k+1)^2.
            return Math.ceil((Math.sqrt((8 * (1 + Random().nextInt(n))) + 1.toDouble()) - 1) / 2).toInt()
        }

        private fun createMissedMessageAlarmPendingIntent(context: Context): PendingIntent {
            val missedMessageAlarmIntent = Intent(context, MissedMessageDailyAlarmReceiver::class.java)
            missedMessageAlarmIntent.putExtra("ALARM_ID", AlarmIds.MISSED_MESSAGE.ordinal)
            // FLAG_UPDATE_CURRENT replaces the extra on a matching existing PendingIntent.
            // FLAG_IMMUTABLE stops receivers from altering it.
            return PendingIntent.getBroadcast(
                context,
                AlarmIds.MISSED_MESSAGE.ordinal,
                missedMessageAlarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
