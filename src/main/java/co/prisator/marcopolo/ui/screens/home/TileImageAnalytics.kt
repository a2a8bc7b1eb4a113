/*
 * Sends tile image analytics events, each a fixed event name with one Source property taken from
 * the enum's analyticsName. The constructor is private, so the lazily built companion instance is
 * the only way to get one.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics
import kotlin.jvm.JvmStatic

class TileImageAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {
    fun chatTileSet(source: Source) {
        tracker.track("CHAT TILE SET", LegacyAnalyticTracker.PropertiesBuilder("Source", source.analyticsName))
    }

    fun chatTileClear(source: Source) {
        tracker.track("CHAT TILE CLEAR", LegacyAnalyticTracker.PropertiesBuilder("Source", source.analyticsName))
    }

    fun groupTileSet(source: Source) {
        tracker.track("GROUP TILE SET", LegacyAnalyticTracker.PropertiesBuilder("Source", source.analyticsName))
    }

    fun broadcastTileSet(source: Source) {
        tracker.track("BROADCAST TILE SET", LegacyAnalyticTracker.PropertiesBuilder("Source", source.analyticsName))
    }

    /**
     * analyticsName is the value sent as the Source property. Renaming a constant leaves the
     * reported data unchanged, but changing its string changes it.
     */
    enum class Source(val analyticsName: String) {
        Storyline("storyline"),
        Home("home"),
        GroupInfo("groupInfo"),
        BroadcastInfo("broadcastInfo"),
        BroadcastCreate("broadcastCreate"),
    }

    companion object {
        @JvmStatic
        val instance: TileImageAnalytics by lazy {
            TileImageAnalytics(Analytics.getInstance()!!.tracker)
        }
    }
}
