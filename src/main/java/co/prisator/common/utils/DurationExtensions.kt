/*
 * Formats a Duration as a clock-style string, leaving out the hour field when it is under one
 * hour.
 */
package co.prisator.common.utils

import java.time.Duration
import java.util.Locale

fun Duration.formatToTime(): String {
    val second = this.toMillis() / 1000 % 60
    val minute = this.toMillis() / (1000 * 60) % 60
    // Hours are not wrapped, so 90000 seconds gives 25:00:00.
    val hour = this.toMillis() / (1000 * 60 * 60)

    return when {
        hour > 0 -> {
            String.format(Locale.getDefault(), "%01d:%02d:%02d", hour, minute, second)
        }
        else -> {
            String.format(Locale.getDefault(), "%d:%02d", minute, second)
        }
    }
}
