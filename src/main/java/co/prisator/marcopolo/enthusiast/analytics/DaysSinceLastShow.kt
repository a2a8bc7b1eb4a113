/*
 * Reports whole days since the offer show time recorded in preferences, computed once at
 * construction, or -1 when none is stored.
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.analytics.AnalyticProperty

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.TimeZone

class DaysSinceLastShow(preferences: KeyValueStore = Preferences.getInstance()) :
    AnalyticProperty {

    val daysSince =
        if (preferences.contains("LAST_SUB_PLUS_OFFER_SHOW")) {
            // Converted to local time in the device's default zone before comparing with the
            // current local time.
            val time =
                LocalDateTime.ofInstant(
                    preferences.getInstant("LAST_SUB_PLUS_OFFER_SHOW"),
                    TimeZone.getDefault().toZoneId()
                )
            // Counts complete days and truncates: a show 36 hours ago yields 1.
            ChronoUnit.DAYS.between(time, LocalDateTime.now()).toInt()
        } else {
            -1
        }

    override val key = "DaysSinceLastShow"

    override val description = daysSince.toString()
}
