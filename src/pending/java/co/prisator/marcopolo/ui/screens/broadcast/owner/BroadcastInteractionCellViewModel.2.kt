package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.common.utils.startOfDay
import co.prisator.common.utils.todayInstant
import co.prisator.common.utils.yesterdayInstant
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The zone is read once, when these formatters are first initialized, so each one renders times in
 * the zone current at that moment.
 */
private val DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("MMM dd, yyyy 'at' h:mm a")
    .withZone(ZoneId.systemDefault())

private val TODAY_DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("'Today at' h:mm a")
    .withZone(ZoneId.systemDefault())

private val YESTERDAY_DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("'Yesterday at' h:mm a")
    .withZone(ZoneId.systemDefault())

/**
 * Null gives an empty string. Today is checked before yesterday, and any other day gets the full
 * month, day and year form.
 */
internal fun getFormattedDateTime(day: Instant?): String {
    if (day == null) return ""

    val isToday = day.startOfDay()?.atZone(ZoneId.systemDefault()) == todayInstant.atZone(ZoneId.systemDefault())
    val isYesterday = day.startOfDay()?.atZone(ZoneId.systemDefault()) == yesterdayInstant.atZone(ZoneId.systemDefault())

    return if (isToday) {
        TODAY_DATE_TIME_FORMATTER.format(day)
    } else if (isYesterday) {
        YESTERDAY_DATE_TIME_FORMATTER.format(day)
    } else {
        DATE_TIME_FORMATTER.format(day)
    }
}
