/*
 * Builds preview lambdas for the suggested-friends screen: one with a populated Suggestions, one
 * with a Suggestions whose lists are all empty, and one for the standalone empty-state composable.
 * The populated case fills all three lists that Suggestions takes (birthday friends, wave friends
 * and all contacts). It uses distinct user ids 1 through 5, so every section
 * SuggestedFriendsContent receives has at least one row. SuggestedFriendsContent callbacks here
 * take two arguments, so the handlers are two-parameter no-op lambdas, unlike the one-parameter
 * handlers the single cell takes.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.reskin

import androidx.compose.runtime.Composable
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.SuggestedFriendItem
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.Suggestions
import java.time.Instant

/**
 * Holds two Birthday items: John, online with no conversation, and Sarah, a Pro subscriber who is
 * offline and has a conversation. It adds two Wave items: Mike, online with lastOnline 3600 s (1
 * hour) ago, and Emily, offline with lastOnline 7200 s (2 hours) ago and pending sends.
 * allContacts holds only Alex, a Wave item with null lastOnline, so contacts use the Wave variant
 * too. Each Instant.now() is read on every invocation, so the gaps stay at 1 and 2 hours while the
 * instants shift.
 */
val suggestedFriendsContentPreview: @Composable () -> Unit = {
    val suggestions = Suggestions(
        birthdayFriends = listOf(
            SuggestedFriendItem.Birthday(
                user = AvatarUser(
                    firstName = "John",
                    lastName = "Smith",
                    middleName = null,
                    avatarUrl = "https://example.com/avatar1.jpg",
                    subscriptionLevel = UserSubscriptionLevel.None,
                ),
                userId = 1L,
                displayName = "John Smith",
                shortName = "John",
                imageUrl = ImageUrl(
                    pictureKey = 0,
                    url = "https://example.com/avatar1.jpg",
                ),
                isOnline = true,
                hasConversation = false,
            ),
            SuggestedFriendItem.Birthday(
                user = AvatarUser(
                    firstName = "Sarah",
                    lastName = "Johnson",
                    middleName = null,
                    avatarUrl = "https://example.com/avatar2.jpg",
                    subscriptionLevel = UserSubscriptionLevel.Pro,
                ),
                userId = 2L,
                displayName = "Sarah Johnson",
                shortName = "Sarah",
                imageUrl = ImageUrl(
                    pictureKey = 0,
                    url = "https://example.com/avatar2.jpg",
                ),
                isOnline = false,
                hasConversation = true,
            ),
        ),
        waveFriends = listOf(
            SuggestedFriendItem.Wave(
                user = AvatarUser(
                    firstName = "Mike",
                    lastName = "Williams",
                    middleName = null,
                    avatarUrl = "https://example.com/avatar3.jpg",
                    subscriptionLevel = UserSubscriptionLevel.None,
                ),
                userId = 3L,
                displayName = "Mike Williams",
                imageUrl = ImageUrl(
                    pictureKey = 0,
                    url = "https://example.com/avatar3.jpg",
                ),
                isOnline = true,
                lastOnline = Instant.now().minusSeconds(3600),
                hasPendingSends = false,
            ),
            SuggestedFriendItem.Wave(
                user = AvatarUser(
                    firstName = "Emily",
                    lastName = "Davis",
                    middleName = null,
                    avatarUrl = "https://example.com/avatar4.jpg",
                    subscriptionLevel = UserSubscriptionLevel.None,
                ),
                userId = 4L,
                displayName = "Emily Davis",
                imageUrl = ImageUrl(
                    pictureKey = 0,
                    url = "https://example.com/avatar4.jpg",
                ),
                isOnline = false,
                lastOnline = Instant.now().minusSeconds(7200),
                hasPendingSends = true,
            ),
        ),
        allContacts = listOf(
            SuggestedFriendItem.Wave(
                user = AvatarUser(
                    firstName = "Alex",
                    lastName = "Brown",
                    middleName = null,
                    avatarUrl = "https://example.com/avatar5.jpg",
                    subscriptionLevel = UserSubscriptionLevel.None,
                ),
                userId = 5L,
                displayName = "Alex Brown",
                imageUrl = ImageUrl(
                    pictureKey = 0,
                    url = "https://example.com/avatar5.jpg",
                ),
                isOnline = false,
                lastOnline = null,
                hasPendingSends = false,
            ),
        ),
    )

    SuggestedFriendsContent(
        suggestions = suggestions,
        onWaveClick = { _, _ -> },
        onOpenProfileClick = { _, _ -> },
    )
}

/**
 * Makes the same SuggestedFriendsEmptyState call as emptyStateLambda, with both handlers as
 * no-ops.
 */
val emptyStatePreview: @Composable () -> Unit = {
    SuggestedFriendsEmptyState(
        onWaveClick = {},
        onContactsSyncClick = {},
    )
}

/**
 * Passes SuggestedFriendsContent a Suggestions in which all three lists are empty. This shows how
 * the content composable itself renders zero items, whereas emptyStatePreview draws the
 * empty-state composable directly.
 */
val suggestedFriendsContentEmptyPreview: @Composable () -> Unit = {
    SuggestedFriendsContent(
        suggestions = Suggestions(
            birthdayFriends = emptyList(),
            waveFriends = emptyList(),
            allContacts = emptyList(),
        ),
        onWaveClick = { _, _ -> },
        onOpenProfileClick = { _, _ -> },
    )
}
