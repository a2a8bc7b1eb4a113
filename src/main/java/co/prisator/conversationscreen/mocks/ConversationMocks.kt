/*
 * Builds fake conversation users, each with an index-based id and titles, no image, and a
 * subscription level cycled from the enum.
 */
package co.prisator.conversationscreen.mocks

import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.conversationscreen.common.SelectableConversationUser
import co.prisator.datalayer.user.UserXid

object ConversationMocks {
    fun badge(i: Int): UserSubscriptionLevel {
        // Modulo wraps the index; with three levels, i = 4 picks the second.
        return UserSubscriptionLevel.entries[i % UserSubscriptionLevel.entries.size]
    }

    fun conversationUsers(count: Int): List<SelectableConversationUser> {
        return (0..<count).map {
            SelectableConversationUser(
                xid = UserXid(it.toString()),
                shortTitle = "User($it)",
                fullTitle = "User($it) Full Title",
                imageUrl = null,
                subscriptionLevel = badge(it),
            )
        }
    }
}
