/*
 * Maps each suggested-friends section to the analytics values recorded when a friend is added, a
 * connection is made, or a conversation is opened from that section. Each entry pairs same-named
 * constants across the three analytics property types, so one section value fixes all three at
 * once.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui

import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.AFAddCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ConversationOpenSource
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ConvoConnectLocation

/**
 * Adding a section requires a matching constant in each of the three analytics property types.
 */
enum class SuggestedFriendsSectionType(
    val creationLocation: AFAddCreationLocation,
    val connectLocation: ConvoConnectLocation,
    val conversationOpenSource: ConversationOpenSource
) {
    BIRTHDAYS(
        creationLocation = AFAddCreationLocation.FIND_FRIENDS_BIRTHDAYS,
        connectLocation = ConvoConnectLocation.FIND_FRIENDS_BIRTHDAYS,
        conversationOpenSource = ConversationOpenSource.FIND_FRIENDS_BIRTHDAYS
    ),
    /**
     * The entry is named RECENTLY_JOINED but reports the shorter FIND_FRIENDS_JOINED values.
     */
    RECENTLY_JOINED(
        creationLocation = AFAddCreationLocation.FIND_FRIENDS_JOINED,
        connectLocation = ConvoConnectLocation.FIND_FRIENDS_JOINED,
        conversationOpenSource = ConversationOpenSource.FIND_FRIENDS_JOINED
    ),
    PEOPLE_YOU_KNOW(
        creationLocation = AFAddCreationLocation.FIND_FRIENDS_YOU_KNOW,
        connectLocation = ConvoConnectLocation.FIND_FRIENDS_YOU_KNOW,
        conversationOpenSource = ConversationOpenSource.FIND_FRIENDS_YOU_KNOW
    )
}
