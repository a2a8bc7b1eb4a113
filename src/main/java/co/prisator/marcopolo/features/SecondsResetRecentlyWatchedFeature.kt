/*
 * Only removes the value stored under the recently-watched key, without rebuilding any entries as
 * the populate feature does.
 */
package co.prisator.marcopolo.features

import android.app.Activity

import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.marcopolo.ui.screens.base.FlowManager

class SecondsResetRecentlyWatchedFeature : FlowManager.Feature {
    override fun invoke(activity: Activity) {
        PlatformKeyValueStore
                .getInstance()
                .remove("RECENTLY_WATCHED_MY_SECONDS")
    }

    override fun getName(): String = "Seconds Reset Recently Watched"
}
