/*
 * Turns instants into elapsed counts, day boundaries, calendar dates and display text. The
 * counting helpers measure against the current clock unless they are given an end instant.
 * Whole-day counts come from truncating a millisecond or Duration difference, so they mean 24-hour
 * spans rather than calendar days. The text helpers choose wording from those counts:
 * toLastSeenText maps the seconds since the instant to Android plural resources, and
 * formattedForDisplay combines date patterns, string resources and daySuffix. Unless a zone is
 * passed, calendar days and dates are taken in UTC.
 */
package co.prisator.common.utils

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import co.prisator.common.R
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

fun Instant.elapsedMillis(endTime: Instant = Instant.now()): Long =
    Duration.between(this, endTime).toMillis()

fun Instant.elapsedHours(endTime: Instant = Instant.now()): Long =
    Duration.between(this, endTime).toHours()

fun Instant.elapsedDays(endTime: Instant = Instant.now()): Long =
    Duration.between(this, endTime).toDays()

fun Instant.didElapsed(time: Int, unit: ChronoUnit, clock: Clock = Clock.systemDefaultZone()) =
    unit.between(this, Instant.now(clock)) >= time

/**
 * Truncating to days works on the UTC timeline, so the result is UTC midnight whatever the device
 * zone.
 */
fun Instant.startOfDay(): Instant =
    truncatedTo(ChronoUnit.DAYS)

fun Instant.startOfPreviousDay(): Instant =
    minus(1L, ChronoUnit.DAYS).startOfDay()

fun Instant.toLocalDate(zoneId: ZoneId = ZoneId.of("UTC")): LocalDate =
    atZone(zoneId).toLocalDate()

val todayInstant: Instant get() = Instant.now().startOfDay()
val yesterdayInstant: Instant get() = Instant.now().startOfPreviousDay()

/**
 * The millisecond difference is truncated, so an instant 23 hours before now still counts as
 * today, and one 25 hours before counts as yesterday.
 */
fun Instant.isToday(now: Instant = Instant.now()) =
    differenceInDays(now) == 0L

fun Instant.isYesterday(now: Instant = Instant.now()) =
    differenceInDays(now) == 1L

fun Instant.formatted(format: String, zone: ZoneId = ZoneOffset.UTC): String {
    val formatter = DateTimeFormatter.ofPattern(format).withZone(zone)
    return LocalDateTime.ofInstant(this, zone).format(formatter)
}

fun Instant.formatted(formatStyle: FormatStyle, zone: ZoneId = ZoneOffset.UTC): String {
    val formatter = DateTimeFormatter.ofLocalizedDate(formatStyle)
    return toLocalDate(zone).format(formatter)
}

fun Instant.toLastSeenText(context: Context): String {
    // Whole seconds between now and the instant; the minutes, hours and days below each truncate
    // this same value.
    val duration = System.currentTimeMillis() / 1000 - epochSecond
    val minutes = TimeUnit.SECONDS.toMinutes(duration).toInt()
    val hours = TimeUnit.SECONDS.toHours(duration).toInt()
    val days = TimeUnit.SECONDS.toDays(duration).toInt()

    return when {
        // Day ranges are tested before hours, so an instant 30 hours ago (108000 s) gives days 1
        // and the days wording, never the hours wording.
        days != 0 && days < 7 -> context.resources.getQuantityString(
            R.plurals.active_days_ago,
            days,
            days
        )
        days >= 7 && days < 14 -> context.resources.getQuantityString(
            R.plurals.active_week_ago,
            1
        )
        days >= 14 && days < 21 -> context.resources.getQuantityString(
            R.plurals.active_week_ago,
            2
        )
        days >= 21 -> context.getString(R.string.active_weeks_ago)
        hours != 0 -> context.resources.getQuantityString(R.plurals.active_hours_ago, hours, hours)
        minutes != 0 -> context.resources.getQuantityString(
            R.plurals.active_mins_ago,
            minutes,
            minutes
        )
        else -> context.getString(R.string.active_now)
    }
}

/**
 * The result is positive when the argument is later; for example, 36 hours apart converts to 1
 * day.
 */
fun Instant.differenceInDays(instant: Instant) =
    TimeUnit.DAYS.convert(instant.toEpochMilli() - toEpochMilli(), TimeUnit.MILLISECONDS)

fun Instant.differenceInMinutes(instant: Instant) =
    TimeUnit.MINUTES.convert(instant.toEpochMilli() - toEpochMilli(), TimeUnit.MILLISECONDS)

@Composable
fun Instant.toLastSeenText(): String = toLastSeenText(context = LocalContext.current)

@Composable
fun Instant.formattedForDisplay(zoneId: ZoneId = ZoneOffset.UTC): String {
    // zoneId picks the day for dated text and its suffix; the today and yesterday text uses
    // formatted's UTC default.
    val elapsedDays = elapsedDays()
    return when {
        // Quoted resource text is literal in the pattern, so this gives the label followed by a
        // time such as 3:05 PM.
        elapsedDays == 0L -> formatted("'${stringResource(R.string.today)}' h:mm a")
        elapsedDays == 1L -> formatted("'${stringResource(R.string.yesterday)}' h:mm a")
        elapsedDays <= 365L -> formatted("LLLL d'${daySuffix(zoneId)}'", zoneId)
        else -> formatted("LLLL d'${daySuffix(zoneId)}' y", zoneId)
    }
}

fun Instant.daySuffix(zoneId: ZoneId = ZoneOffset.UTC): String {
    val dayOfMonth: Int =
        atZone(zoneId).get(ChronoField.DAY_OF_MONTH)
    // The 11 to 13 range is checked first, so 12 gives th, while 22 falls through to remainder 2
    // and gives nd.
    return if (dayOfMonth in 11..13) {
        "th"
    } else when (dayOfMonth % 10) {
        1 -> "st"
        2 -> "nd"
        3 -> "rd"
        else -> "th"
    }
}
