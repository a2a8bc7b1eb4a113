/*
 * Reports whole minutes since the first pre-messaging display stored in preferences, computed once
 * at construction, or -1 when absent.
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.analytics.AnalyticProperty

import java.time.Instant
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.TimeZone

class MinsSincePlusIntro(preferences: KeyValueStore = Preferences.getInstance()) :
    AnalyticProperty {

    val minsSince =
        if (preferences.contains("FIRST_SHOWN_PREMESSAGING")) {
            // Stored as epoch seconds, unlike the Instant read by DaysSinceLastShow, then placed
            // in the default time zone.
            val time = LocalDateTime.ofInstant(
                Instant.ofEpochSecond(
                    preferences.getLong(
                        "FIRST_SHOWN_PREMESSAGING"
                    )
                ), TimeZone.getDefault().toZoneId()
            )
            // Truncates partial minutes: a value stored 90 seconds ago gives 1.
            ChronoUnit.MINUTES.between(time, LocalDateTime.now()).toInt()
        } else {
            -1
        }

    override val key = "MinsSincePlusIntro"

    override val description = minsSince.toString()
}
