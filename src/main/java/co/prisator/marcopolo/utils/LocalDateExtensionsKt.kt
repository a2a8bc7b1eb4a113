/*
 * Converts a date to epoch seconds at midnight in the given zone, UTC by default.
 */
package co.prisator.marcopolo.utils

import java.time.LocalDate
import java.time.ZoneId

fun LocalDate.toEpochSecond(
    zoneId: ZoneId = ZoneId.of(("UTC"))
): Long {
    return this.atStartOfDay(zoneId).toEpochSecond()
}
