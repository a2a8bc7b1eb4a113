/*
 * Converts reminder times between the stored "HH:mm" string plus zone id and strings in the
 * device's zone or 12-hour display form.
 */
package co.prisator.marcopolo.ui.screens.home.reminders

import co.prisator.hbmx.mp.MessageReminderSettings
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the stored time as a wall-clock time in the stored zone, so formatting the result in
 * another zone gives that zone's wall time. For example, "19:00" for Europe/Paris in summer reads
 * "17:00" on a UTC device. An unknown zone id resolves to GMT.
 */
fun MessageReminderSettings.reminderTimeInCurrentTimeZoneValue(): Date {
    val settingsTimeZone = TimeZone.getTimeZone(timeZone)
    val calendar = Calendar.getInstance(settingsTimeZone).apply {
        time = SimpleDateFormat("HH:mm", Locale.US).apply { timeZone = settingsTimeZone }
            .parse(this@reminderTimeInCurrentTimeZoneValue.time)!!
        // The parse lands on 1 January 1970; moving it to today makes today's offsets of both zones
        // apply, daylight saving included, rather than those of 1970.
        val today = Calendar.getInstance(settingsTimeZone)
        set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
    }
    return calendar.time
}

fun MessageReminderSettings.reminderTimeInCurrentTimeZone(): String {
    return SimpleDateFormat("HH:mm", Locale.US).format(reminderTimeInCurrentTimeZoneValue())
}

/**
 * Parse and format share the default zone, so the clock value is unchanged and only the notation
 * moves to 12-hour with AM/PM.
 */
fun getDisplayableRemindersTime(hhmm: String): String {
    val sourceDateFormat = SimpleDateFormat("HH:mm", Locale.US)
    val targetDateFormat = SimpleDateFormat("hh:mm aa", Locale.US)

    val timeDate = sourceDateFormat.parse(hhmm)!!
    return targetDateFormat.format(timeDate)
}
