/*
 * Exposes the analytics tracker and playback analytics that the app shares.
 */
package co.prisator.analyticschema

import co.prisator.marcopolo.analytics.PlaybackAnalytics

interface AnalyticComponentIntf {
    val analyticTracker: AnalyticTracker
    val playbackAnalytics: PlaybackAnalytics
}
