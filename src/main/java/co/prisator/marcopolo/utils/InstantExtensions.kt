package co.prisator.marcopolo.utils

import co.prisator.marcopolo.MPApplication
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

/**
 * Only returns back analytics string if it is non zero.
 */
fun Instant.nonZeroAnalyticsString(): String? = if (toEpochMilli() == 0L) null else analyticsString()

/**
 * Formats this instant as a date string in the system time zone,
 * to be used for analytics values.
 */
fun Instant.analyticsString(): String = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZoneId.systemDefault()).format(this)

/**
 * Measured against server time, not the device clock. The division truncates toward zero, so 90
 * minutes gives 1, and future instants give negative values.
 */
fun Instant.hoursAgo(): Long = TimeUnit.HOURS.convert(MPApplication.getInstance().environment!!.getServerTime().toEpochMilli() - this.toEpochMilli(), TimeUnit.MILLISECONDS)

/**
 * Truncates the same way, so 47 hours gives 1 day.
 */
fun Instant.daysAgo(): Long = TimeUnit.DAYS.convert(MPApplication.getInstance().environment!!.getServerTime().toEpochMilli() - this.toEpochMilli(), TimeUnit.MILLISECONDS)
