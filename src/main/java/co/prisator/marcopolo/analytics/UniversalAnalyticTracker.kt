/*
 * Joins schema-based tracking, Amplitude experiment exposure tracking and legacy tracking into one
 * tracker, with a switch to log full event data.
 */
package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticTracker
import com.amplitude.experiment.ExposureTrackingProvider

interface UniversalAnalyticTracker : AnalyticTracker, ExposureTrackingProvider,
    LegacyAnalyticTracker {
    var logAllEventData: Boolean
}
