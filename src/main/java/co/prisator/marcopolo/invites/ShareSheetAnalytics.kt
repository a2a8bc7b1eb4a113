/*
 * Sends share sheet events through the legacy tracker taken from Analytics: a show event with
 * whether the sheet is for a group, and a select event with the chosen activity. The single
 * instance is built lazily on first access. It needs Analytics.initialize to have run, because it
 * dereferences Analytics.instance with !!.
 */
package co.prisator.marcopolo.invites

import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics

class ShareSheetAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {

    fun show(isGroup: Boolean) {
        tracker.track(
            "SHARE SHEET SHOW",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("IsGroup", isGroup)
        )
    }

    fun select(activity: String) {
        tracker.track(
            "SHARE SHEET SELECT",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("Type", activity)
        )
    }

    companion object {
        @get:JvmName("currentInstance")
        val instance: ShareSheetAnalytics by lazy {
            ShareSheetAnalytics(Analytics.instance!!.tracker)
        }

        /**
         * The function form of [instance], for callers that ask for it by its getter's name.
         */
        @JvmStatic
        fun getInstance(): ShareSheetAnalytics = instance
    }
}
