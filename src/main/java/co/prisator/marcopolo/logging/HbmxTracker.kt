/*
 * Sends events to the analytics object returned by ApplicationIntf, logging each one first when a
 * feature flag is on; it is the concrete tracker AnalyticsBase uses.
 */
package co.prisator.marcopolo.logging

import co.prisator.hbmx.mp.AnalyticsProjectName
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.features.FeatureManager
import org.json.JSONObject

class HbmxTracker : Tracker(), LogProducer {
    override val trackOnceName = "Amplitude"

    override fun track(event: String, eventProperties: JSONObject,
      projectNames: List<AnalyticsProjectName>) {
        if (FeatureManager.logAllAppEventsAndroid.get()) {
            log.info("$event $eventProperties")
        }

        // An empty list falls back to ACTIVATION; otherwise the names are copied into the
        // ArrayList that trackEvent takes.
        val analyticsProjectName =
            if (projectNames.isEmpty()) arrayListOf(AnalyticsProjectName.ACTIVATION)
            else ArrayList(projectNames)
        // Properties travel as a JSON string; the !! throws if no analytics object is available.
        ApplicationIntf.getAnalytics()!!.trackEvent(event, eventProperties.toString(), analyticsProjectName)
    }
}
