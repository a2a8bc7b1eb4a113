/*
 * Defines the sending contract, with defaults for properties and projects and a first-time-only
 * variant; subclasses supply the actual send and the name that scopes the once-only flags.
 */
package co.prisator.marcopolo.logging

import co.prisator.hbmx.mp.AnalyticsProjectName
import co.prisator.marcopolo.utils.Preferences
import org.json.JSONObject

/**
 * Shared by all Tracker instances, so the once-only check and set run one at a time across the
 * process.
 */
private val TRACK_ONCE_LOCK = Object()

abstract class Tracker {

    abstract val trackOnceName: String

    @JvmOverloads
    fun track(event: String, eventProperties: JSONObject = JSONObject()) {
        track(event, eventProperties, emptyList())
    }

    // Tracks the event only the first time it is seen, remembered in the preferences
    @JvmOverloads
    fun trackOnce(event: String, eventProperties: JSONObject = JSONObject(),
      projectNames: List<AnalyticsProjectName> = emptyList()) {
        val prefs = Preferences.getInstance()

        synchronized(TRACK_ONCE_LOCK) {
            // With trackOnceName "T" and event "open", the key is "T-trackOnce-open", so each
            // tracker name keeps its own flags.
            val key = trackOnceName + "-trackOnce-" + event
            if (!prefs.getBoolean(key)) {
                // Set before sending, so an event whose send fails is not retried on later calls.
                prefs.setBoolean(key, true)

                track(event, eventProperties, projectNames)
            }
        }
    }


    abstract fun track(event: String, eventProperties: JSONObject, projectNames: List<AnalyticsProjectName>)

}
