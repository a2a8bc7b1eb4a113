/*
 * Checks toLastSeenText, which picks a string resource by how far back the instant lies, with each
 * expected value taken from the same resources, and daySuffix's English ordinal endings.
 */
package co.prisator.common.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.prisator.common.R
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstantExtensionsTest {

    @Test
    fun lastSeenTextPicksDaysBeforeWeeksHoursAndMinutes() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val res = context.resources
        val now = Instant.now()

        // 3 days 2 hours is shown in whole days, with quantity 3.
        assertEquals(
            res.getQuantityString(R.plurals.active_days_ago, 3, 3),
            now.minus(Duration.ofDays(3).plusHours(2)).toLastSeenText(context),
        )
        // 15 days uses the week plural with quantity 2, i.e. whole weeks (15 / 7 = 2).
        assertEquals(
            res.getQuantityString(R.plurals.active_week_ago, 2),
            now.minus(Duration.ofDays(15)).toLastSeenText(context),
        )
        // At 30 days the fixed "weeks ago" string is used instead of a counted plural.
        assertEquals(context.getString(R.string.active_weeks_ago), now.minus(Duration.ofDays(30)).toLastSeenText(context))
        // Under a day it switches to hours: 5 h 10 min gives quantity 5.
        assertEquals(
            res.getQuantityString(R.plurals.active_hours_ago, 5, 5),
            now.minus(Duration.ofHours(5).plusMinutes(10)).toLastSeenText(context),
        )
        // An instant a few seconds in the future counts as active now.
        assertEquals(context.getString(R.string.active_now), now.plusSeconds(5).toLastSeenText(context))
    }

    @Test
    fun daySuffixTreatsElevenToThirteenAsTh() {
        // Builds March 2024 dates at noon UTC for the given day of the month.
        fun day(d: Int) = Instant.parse("2024-03-%02dT12:00:00Z".format(d)).daySuffix()
        // 11 and 13 get "th" even though they end in 1 and 3, while 21 and 22 go back to "st" and
        // "nd".
        assertEquals(listOf("st", "nd", "rd", "th", "th", "th", "st", "nd"), listOf(1, 2, 3, 4, 11, 13, 21, 22).map(::day))
    }
}
