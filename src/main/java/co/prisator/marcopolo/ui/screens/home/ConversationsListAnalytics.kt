/*
 * Sends the two family-tile events through the legacy tracker, via one lazily built shared
 * instance.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics

class ConversationsListAnalytics private constructor(
    private val legacyAnalyticsTracker: LegacyAnalyticTracker,
) {

    fun myFamilyTileCreated() {
        legacyAnalyticsTracker.track("CREATE MY FAMILY")
    }

    fun myFamilyTileDeleted() {
        legacyAnalyticsTracker.track("DELETE MY FAMILY")
    }

    companion object {
        /**
         * Lets Java callers use ConversationsListAnalytics.getInstance().
         */
        @JvmStatic
        val instance: ConversationsListAnalytics by lazy {
            // Throws IllegalStateException if Analytics has no instance yet; lazy then retries on
            // the next access.
            val tracker = checkNotNull(Analytics.getInstance()).tracker
            ConversationsListAnalytics(tracker)
        }
    }
}
