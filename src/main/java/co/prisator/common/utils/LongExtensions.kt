/*
 * Converts Long epoch timestamps to java.time values, read as milliseconds or seconds depending on
 * the function.
 */
package co.prisator.common.utils

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

fun Long.toInstant(): Instant = Instant.ofEpochMilli(this)

/**
 * Zero and negative values give null.
 */
fun Long.nonZeroInstant() = if (this > 0) Instant.ofEpochMilli(this) else null

fun Long.toEpochSecondsInstant(): Instant = Instant.ofEpochSecond(this)

/**
 * Reads the value as epoch seconds, not milliseconds.
 */
fun Long.toLocalDate(zoneId: ZoneId = ZoneId.systemDefault()) = Instant.ofEpochSecond(this).atZone(zoneId).toLocalDate()
