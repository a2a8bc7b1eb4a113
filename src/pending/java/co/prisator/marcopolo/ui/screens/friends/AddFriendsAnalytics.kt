/*
 * Sends add-friends screen events: show posts a named event with its source through the inherited
 * post. Stats hands three counts to the application analytics.
 */
package co.prisator.marcopolo.ui.screens.friends

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.logging.AnalyticsBase

class AddFriendsAnalytics : AnalyticsBase() {
    companion object {
        /**
         * Lazily built shared instance, created on first access.
         */
        val instance: AddFriendsAnalytics by lazy {
            AddFriendsAnalytics()
        }
    }

    fun show(source: String) {
        post(
            "AF SHOW",
            mapOf("Source" to source)
        )
    }

    fun stats(countFriends: Int, countSuggested: Int, countContacts: Int) {
        // Skips the call entirely when getAnalytics returns null.
        ApplicationIntf.getAnalytics()?.afStats(countFriends, countSuggested, countContacts)
    }
}
