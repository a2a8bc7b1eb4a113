/*
 * Reports the GIF search screen's show and success events through a tracker taken once from the
 * app-wide analytics singleton.
 */
package co.prisator.marcopolo.ui.prototypes.giphySearch

import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics

class GiphyAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {

    companion object {
        @JvmStatic
        val instance: GiphyAnalytics by lazy {
            // This runs on first access only, and the !! throws if the analytics singleton is
            // still null at that point.
            GiphyAnalytics(Analytics.getInstance()!!.tracker)
        }
    }

    fun show() {
        tracker.track("GIPHY SHOW")
    }

    fun success(search: String) {
        tracker.track(
            "GIPHY SUCCESS",
            LegacyAnalyticTracker.PropertiesBuilder().put("Search", search))
    }
}
