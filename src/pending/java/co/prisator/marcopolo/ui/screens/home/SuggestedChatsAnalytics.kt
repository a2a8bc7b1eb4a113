/*
 * Forwards suggested-tab events to two analytics schema objects. Opening the tab sends its counts
 * to the SuggestedTab schema. Taps on a user in the recently joined, recently active or today's
 * birthdays section go to the Af schema's add call, each with its own creation location.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.marcopolo.analytics.AnalyticSchema

class SuggestedChatsAnalytics(
    private val suggestedTabAnalytics: AnalyticSchema.SuggestedTab = AnalyticSchema.SuggestedTab(),
    private val addFriendsAnalytics: AnalyticSchema.Af = AnalyticSchema.Af(),
) {
    /**
     * The last three counts default to null, so callers that omit them pass null through to open.
     */
    fun suggestedTabOpen(
        badgeCount: Int,
        registeredUserCount: Int,
        birthdaysCount: Int,
        recentlyJoinedCount: Int? = null,
        recentlyActiveCount: Int? = null,
        friendsYouKnowCount: Int? = null,
    ) {
        suggestedTabAnalytics.open(
            badgeCount,
            registeredUserCount,
            birthdaysCount,
            recentlyJoinedCount,
            recentlyActiveCount,
            friendsYouKnowCount,
        )
    }

    /**
     * The three tap methods differ only in the creation location sent with the conversation id.
     */
    fun tapRecentlyJoinedUser(conversationId: String) {
        addFriendsAnalytics.add(
            conversationId,
            AnalyticSchema.Properties.AFAddCreationLocation.FRIEND_JOINED,
        )
    }

    fun tapRecentlyActiveUser(conversationId: String) {
        addFriendsAnalytics.add(
            conversationId,
            AnalyticSchema.Properties.AFAddCreationLocation.ACTIVE_FRIEND,
        )
    }

    fun tapTodaysBirthdaysUser(conversationId: String) {
        addFriendsAnalytics.add(
            conversationId,
            AnalyticSchema.Properties.AFAddCreationLocation.TODAYS_BIRTHDAYS,
        )
    }
}
