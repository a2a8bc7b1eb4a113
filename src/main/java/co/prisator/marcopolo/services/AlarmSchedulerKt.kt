/*
 * Sizes the alarm window in seconds and reads AlarmManager from any Context for AlarmScheduler.
 */
@file:JvmName("AlarmSchedulerKt")

package co.prisator.marcopolo.services

import android.app.AlarmManager
import android.content.Context
import java.util.concurrent.TimeUnit

private const val ALARM_TIME_AS_24_HR_SIX: Int = 18

/**
 * 40 minutes gives 2400 and 10 minutes gives 600, so offsets span -599 to +1800 seconds.
 */
internal val ALARM_WINDOW_TOTAL_SEC: Int = TimeUnit.MINUTES.toSeconds(40).toInt()

internal val ALARM_WINDOW_BEFORE_SEC: Int = TimeUnit.MINUTES.toSeconds(10).toInt()

private const val ALARM_ID: String = "ALARM_ID"

internal val Context.alarmManager: AlarmManager
    get() {
        return getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }
