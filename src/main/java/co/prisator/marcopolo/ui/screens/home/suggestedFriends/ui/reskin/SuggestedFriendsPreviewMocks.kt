/*
 * Builds fixed Suggestions data for previews and an empty Suggestions value. It also fetches the
 * suggested friends view model from the running application's component, so that call needs
 * MPApplication to be initialised.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.reskin

import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.SuggestedFriendItem
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.Suggestions
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.SuggestedFriendsViewModel
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Suggestions with no entries in any section.
 */
internal val EMPTY_SUGGESTIONS = Suggestions(
    celebrants = emptyList(),
    recentlyJoined = emptyList(),
    peopleYouKnow = emptyList(),
)

/**
 * Sample data for the suggested friends previews: one celebrant, one recent joiner and one person
 * the user may know.
 */
internal object PreviewMocks {
    // Ids 1 to 3 match the AvatarUser.fake numbers. The two Wave items cover both states: a new
    // recommendation that was not waved at, with joinedAt one day before the object is first
    // accessed, and an older one already waved at with no joinedAt.
    val SUGGESTED_FRIENDS = Suggestions(
        celebrants = listOf(
            SuggestedFriendItem.Birthday(
                avatarUser = AvatarUser.fake(1),
                id = 1L,
                name = "Nina Simone",
                shortName = "Nina",
                imageUrl = ImageUrl(R.drawable.avatar_head),
                isNewRecommendation = true,
                hasWishedHappyBirthday = false,
            )
        ),
        recentlyJoined = listOf(
            SuggestedFriendItem.Wave(
                avatarUser = AvatarUser.fake(2),
                id = 2L,
                name = "Ada Lovelace",
                imageUrl = ImageUrl(R.drawable.avatar_head),
                isNewRecommendation = true,
                joinedAt = Instant.now().minus(1, ChronoUnit.DAYS),
                hasWaved = false,
            )
        ),
        peopleYouKnow = listOf(
            SuggestedFriendItem.Wave(
                avatarUser = AvatarUser.fake(3),
                id = 3L,
                name = "Joe Bloggs",
                imageUrl = ImageUrl(R.drawable.avatar_head),
                isNewRecommendation = false,
                joinedAt = null,
                hasWaved = true,
            )
        ),
    )

    /**
     * The view model the app component builds, so the preview shows the screen's real empty state.
     */
    fun mockSuggestedFriendsViewModel(): SuggestedFriendsViewModel =
        MPApplication.getInstance().appComponent.suggestedFriendsViewModel
}
