/*
 * Sends favorites analytics events through one lazily built instance that wraps the app's
 * Analytics tracker. That instance is created on first access to tracker, and creation throws a
 * NullPointerException if Analytics.getInstance() returns null at that moment.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites

import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation

class FavoritesAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {

    companion object {
        @JvmStatic
        val tracker: FavoritesAnalytics by lazy {
            FavoritesAnalytics(Analytics.getInstance()!!.tracker)
        }
    }

    /**
     * Reads isFavorited before the toggle happens, so a favorited conversation logs a removal.
     * Inside these methods, tracker means the constructor's LegacyAnalyticTracker.
     */
    fun willToggle(conversation: Conversation) {
        if (conversation.isFavorited) {
            tracker.track("FAVE REMOVE")
        } else {
            tracker.track("FAVE ADD")
        }
    }

    fun favoritesOpen() {
        tracker.track("FAVE OPEN")
    }

    fun favoritesSort() {
        tracker.track("FAVE SORT")
    }

    fun favoritesEdit() {
        tracker.track("FAVE EDIT")
    }

}
