package co.prisator.marcopolo.utils

import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/**
 * Produce [java.time.Instant] for a given value.
 */
fun Long.toInstant(): Instant = Instant.ofEpochMilli(this)

/**
 * Produce [java.time.Instant] for any value above zero,
 * otherwise null
 */
fun Long.nonZeroInstant(): Instant? = if (this > 0) Instant.ofEpochMilli(this) else null

/**
 * Produce [java.time.Instant] for a given value from value as Epoch seconds
 */
fun Long.toEpochSecondsInstant(): Instant = Instant.ofEpochSecond(this)

/**
 * Produce a formatted date-time string from the supplied unit
 */
fun Long.formattedDate(
    format: String = "dd-MM-yy HH:mm",
    unit: TimeUnit = TimeUnit.SECONDS
): String = SimpleDateFormat(format).format(unit.toMillis(this))

/**
 * Produce a [java.time.LocalDate] for any value assuming it's an epoch
 * timestamp with seconds unit.
 */
fun Long.toLocalDate(zoneId: ZoneId = ZoneId.systemDefault()): LocalDate = Instant
    .ofEpochSecond(this)
    .atZone(zoneId)
    .toLocalDate()
