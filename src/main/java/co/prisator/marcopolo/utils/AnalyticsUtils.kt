/*
 * Compares a stored OS or app version string with the current one on each call and fires an
 * analytics change event when they differ. Either way, it then stores the current value, so each
 * change is reported once.
 */
package co.prisator.marcopolo.utils

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.logging.Analytics
import kotlin.jvm.JvmStatic

object AnalyticsUtils {

    @JvmStatic
    fun logOsChangeIfNeeded(preferences: KeyValueStore, analytics: Analytics, currentOsVersion: String) {
        // On a first run nothing is stored yet, so no event fires and the current value is only
        // saved.
        preferences.getString("MOST_RECENT_OS_VERSION")?.let { mostRecentOsVersion ->
            if (mostRecentOsVersion != currentOsVersion) {
                analytics.osChange(mostRecentOsVersion, currentOsVersion)
            }
        }
        preferences.setString("MOST_RECENT_OS_VERSION", currentOsVersion)
    }

    @JvmStatic
    fun logAppNumChangeIfNeeded(preferences: KeyValueStore, analyticTracker: AnalyticTracker, currentAppVersion: String) {
        preferences.getString("MOST_RECENT_APP_VERSION")?.let { mostRecentAppVersion ->
            if (mostRecentAppVersion != currentAppVersion) {
                // Arguments go current first, then previous, which is the reverse of the osChange
                // call above.
                analyticTracker.track(AnalyticSchema.AppNum.Change(currentAppVersion, mostRecentAppVersion))
            }
        }
        preferences.setString("MOST_RECENT_APP_VERSION", currentAppVersion)
    }
}
