/*
 * Holds the app-wide analytics tracker and playback analytics. Both are set together by configure
 * and read back through the interface properties, which throw IllegalStateException if read before
 * configure has run.
 */
package co.prisator.analyticschema

import co.prisator.marcopolo.analytics.PlaybackAnalytics

object AnalyticComponent : AnalyticComponentIntf {

    /**
     * Null until configure is called; the getters below check for this.
     */
    private var configuredAnalyticTracker: AnalyticTracker? = null
    private var configuredPlaybackAnalytics: PlaybackAnalytics? = null

    @JvmStatic
    fun configure(analyticTracker: AnalyticTracker, playbackAnalytics: PlaybackAnalytics) {
        configuredAnalyticTracker = analyticTracker
        configuredPlaybackAnalytics = playbackAnalytics
    }

    override val analyticTracker: AnalyticTracker
        get() = checkNotNull(configuredAnalyticTracker) {
            "The AnalyticTracker instance must be configured before this property can be accessed!"
        }

    override val playbackAnalytics: PlaybackAnalytics
        get() = checkNotNull(configuredPlaybackAnalytics) {
            "The PlaybackAnalytics instance must be configured before this property can be accessed!"
        }
}
