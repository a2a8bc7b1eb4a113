/*
 * Exposes a stored day count from preferences as an analytics property.
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.analytics.AnalyticProperty

class DaysSinceLastAppOpen : AnalyticProperty {

    /**
     * Read once at construction; toInt on the Long wraps values outside the Int range.
     */
    val daysSince =
        Preferences.getInstance().getLong("DAYS_SINCE_LAST_OPEN").toInt()

    override val key = "DaysSinceLastAppOpen"

    override val description = daysSince.toString()
}
