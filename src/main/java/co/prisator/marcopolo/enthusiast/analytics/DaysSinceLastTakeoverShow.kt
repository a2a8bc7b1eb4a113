/*
 * Reports whole days since the monthly upsell takeover last appeared, according to the takeover
 * tracker, or -1 if it has no appearance date.
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.marcopolo.analytics.AnalyticProperty
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance

import java.time.Instant
import java.time.temporal.ChronoUnit

class DaysSinceLastTakeoverShow : AnalyticProperty {

    val daysSince by lazy {
        val mostRecentAppearDate = TakeoverDidAppearTracker.instance()
            .scoped(TakeoverTrackerKey.MONTHLY_UPSELL).mostRecentAppearDate
        if (mostRecentAppearDate != null) {
            // Counts full 24-hour spans and truncates: 47 hours gives 1.
            ChronoUnit.DAYS.between(mostRecentAppearDate, Instant.now())
                .toInt()
        } else {
            -1
        }
    }

    override val key = "DaysSinceLastTakeoverShow"

    /**
     * Reading daysSince here forces the lazy block to run during construction.
     */
    override val description = daysSince.toString()
}
