/*
 * Sends bookmark-related events through one LegacyAnalyticTracker, with each method tracking a
 * fixed event name. The play-error event carries a Description property, and the save and share
 * events carry an Owner property. The private constructor leaves the lazily built companion
 * instance as the only way to get one.
 */
package co.prisator.marcopolo.ui.screens.userSettings.bookmarks

import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics
import kotlin.jvm.JvmStatic

class BookmarksAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {

    fun bookmarkAdd() {
        tracker.track("BOOKMARK ADD")
    }

    fun bookmarkAddDenied() {
        tracker.track("BOOKMARK ADD DENIED")
    }

    fun bookmarkPlay() {
        tracker.track("BOOKMARK PLAY")
    }

    fun bookmarkPlayError(description: String) {
        tracker.track(
            "BOOKMARK PLAY ERROR",
            LegacyAnalyticTracker.PropertiesBuilder("Description", description),
        )
    }

    fun bookmarkNotePlay() {
        tracker.track("BOOKMARK NOTE PLAY")
    }

    /**
     * Owner is "self" when isMyPolo is true and "other" otherwise; the share event below uses the
     * same rule.
     */
    fun bookmarkMessageSave(isMyPolo: Boolean) {
        tracker.track(
            "BOOKMARK MESSAGE SAVE",
            LegacyAnalyticTracker.PropertiesBuilder("Owner", if (isMyPolo) "self" else "other"),
        )
    }

    fun bookmarkMessageSaveRestricted() {
        tracker.track("BOOKMARK MESSAGE SAVE RESTRICTED")
    }

    fun bookmarkMessageShare(isMyPolo: Boolean) {
        tracker.track(
            "BOOKMARK MESSAGE SHARE",
            LegacyAnalyticTracker.PropertiesBuilder("Owner", if (isMyPolo) "self" else "other"),
        )
    }

    fun bookmarkMessageShareRestricted() {
        tracker.track("BOOKMARK MESSAGE SHARE RESTRICTED")
    }

    companion object {
        @JvmStatic
        val instance: BookmarksAnalytics by lazy {
            // Built on the first access to instance; the !! throws if Analytics.instance is still
            // null at that moment.
            BookmarksAnalytics(Analytics.instance!!.tracker)
        }
    }
}
