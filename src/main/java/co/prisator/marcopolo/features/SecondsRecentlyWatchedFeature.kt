/*
 * Clears the stored recently-watched value, then queries Seconds subscribers with no conditions
 * added and passes one entry per subscriber that has an xid to the recently-watched utility. Each
 * entry is stamped with the time at which it is built.
 */
package co.prisator.marcopolo.features

import android.app.Activity

import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.ui.screens.base.FlowManager
import co.prisator.marcopolo.ui.screens.seconds.player.recentlyWatched.RecentlyWatchedSecond
import co.prisator.marcopolo.ui.screens.seconds.player.recentlyWatched.RecentlyWatchedSecondsUtils

class SecondsRecentlyWatchedFeature : FlowManager.Feature {
    override fun invoke(activity: Activity) {
        // Removes the old value before the entries below are added, so earlier entries under this
        // key do not carry over.
        PlatformKeyValueStore
            .getInstance()
            .remove("RECENTLY_WATCHED_MY_SECONDS")

        val subscribers = SecondsSubscriber
            .runQuery(
                SecondsSubscriber.SecondsSubscriberWhere()
                    .builder()
                    .prepare()
            )
            .synchronouslyOnMain
        val utils = RecentlyWatchedSecondsUtils()
        // Subscribers whose xid is null are skipped.
        subscribers
            .mapNotNull { sub -> sub.subscriber.xid?.let { RecentlyWatchedSecond(it, System.currentTimeMillis()) } }
            .forEach { utils.updateRecentlyWatchedList(it) }
    }

    override fun getName(): String = "Seconds Populate Recently Watched"
}
