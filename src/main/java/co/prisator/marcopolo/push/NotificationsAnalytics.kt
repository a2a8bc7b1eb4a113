/*
 * Sends notification-related analytics events through the tracker of the app-wide Analytics
 * instance. The single instance is built lazily on first use, so Analytics.instance must already
 * be set when instance or getInstance is first read; each method then tracks one fixed event name
 * with its properties.
 */
package co.prisator.marcopolo.push

import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics
import kotlin.jvm.JvmStatic

class NotificationsAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {
    companion object {
        /**
         * Exposed to Java as currentInstance(), which leaves the name getInstance free for the
         * explicit function below.
         */
        @get:JvmName("currentInstance")
        val instance: NotificationsAnalytics by lazy { NotificationsAnalytics(Analytics.instance!!.tracker) }

        /**
         * The function form of [instance], for callers that ask for it by its getter's name.
         */
        @JvmStatic
        fun getInstance(): NotificationsAnalytics = instance
    }

    fun playServicesUnavailable(status: Int) {
        tracker.track("PLAY SERVICES UNAVAILABLE", LegacyAnalyticTracker.PropertiesBuilder("PlayServicesStatus", status))
    }

    fun quickReplySend(message: String, canned: Boolean) {
        tracker.track("QUICK REPLY SEND", LegacyAnalyticTracker.PropertiesBuilder().put("Message", message).put("Canned", canned))
    }

    fun channelEnabled(name: String?) {
        tracker.track("NOTIF CHANNEL ENABLE", LegacyAnalyticTracker.PropertiesBuilder().put("ChannelName", name))
    }

    fun channelDisabled(name: String?) {
        tracker.track("NOTIF CHANNEL DISABLE", LegacyAnalyticTracker.PropertiesBuilder().put("ChannelName", name))
    }
}
