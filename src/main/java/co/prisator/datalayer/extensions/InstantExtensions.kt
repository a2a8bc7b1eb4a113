/*
 * Measures whole days between two instants.
 */
package co.prisator.datalayer.extensions

import java.time.Instant
import java.util.concurrent.TimeUnit

fun Instant.differenceInDays(instant: Instant): Long {
    // Truncates toward zero: 36 hours yields 1; an earlier argument yields a negative count.
    return TimeUnit.DAYS.convert(
        instant.toEpochMilli() - this.toEpochMilli(),
        TimeUnit.MILLISECONDS
    )
}
