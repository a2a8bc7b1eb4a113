/*
 * Gives epoch timestamps relative to now by shifting a Calendar by whole days, in seconds or
 * millis. Seconds values drop leftover millis by integer division; getFutureSeconds is now plus
 * 365 days, in seconds.
 */
package co.prisator.marcopolo.utils

import java.util.Calendar
import java.util.concurrent.TimeUnit

fun getTimeStampInSecondsFromXDaysAgo(numberOfDays: Int): Long {
    val c = Calendar.getInstance()
    c.timeInMillis = c.timeInMillis.minus(TimeUnit.DAYS.toMillis(numberOfDays.toLong()))
    return c.timeInMillis / 1000
}

fun getTimeStampInMillisFromXDaysAgo(numberOfDays: Int): Long {
    val c = Calendar.getInstance()
    c.timeInMillis = c.timeInMillis.minus(TimeUnit.DAYS.toMillis(numberOfDays.toLong()))
    return c.timeInMillis
}

fun getFutureSeconds(): Long {
    val c = Calendar.getInstance()
    c.timeInMillis = c.timeInMillis.plus(TimeUnit.DAYS.toMillis(365))
    return c.timeInMillis / 1000
}
