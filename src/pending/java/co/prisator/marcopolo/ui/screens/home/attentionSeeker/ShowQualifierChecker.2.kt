package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import java.time.Instant
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

/**
 * Months are taken in UTC, not local time. The same month in different years still gives a nonzero
 * difference, so the result is false.
 */
internal fun Instant.isSameYearMonth(instant: Instant): Boolean {
    val beginInstantYearMonth = YearMonth.from(LocalDateTime.ofInstant(this, ZoneOffset.UTC))
    val newInstantYearMonth = YearMonth.from(LocalDateTime.ofInstant(instant, ZoneOffset.UTC))
    val difference = ChronoUnit.MONTHS.between(beginInstantYearMonth, newInstantYearMonth)
    return difference == 0.toLong()
}
