/*
 * Holds eight fixed FavoriteConversation samples, with conversationId 1 to 8, that between them
 * cover the user, sharecast, group and test bot avatar kinds. Badges vary across count text ("1",
 * "2", "5", "99+"), an empty text badge and the private message indicator. Avatar image sources
 * are either null or a URL string, which gives one value for each combination that a caller can
 * render. isShareCast is true for exactly the two samples whose avatarType is ShareCast. The all
 * list gathers the eight samples in declaration order for callers that want to walk them together.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.ui.reskin

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.contracts.conversation.AvatarType
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ColoredText
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadge
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.domain.FavoriteConversation

/**
 * Every sample's ImageUrl carries only a placeholder drawable: avatar_head for all but testBot,
 * which uses ic_testbot_wave_preview. The first user sample builds its AvatarUser by hand, with no
 * phone number, no image and the Registered level. The other two user samples start from
 * AvatarUser.fake with arguments 2 and 3, and oneOnOneProUser copies fake(3) with only
 * subscriptionLevel changed to Pro. groupWithImage pairs a long comma-separated title with a
 * different title inside its avatarType. sharecastWithImage repeats its long title in both places.
 */
@StabilityInferred(parameters = 0)
object FavoriteConversationPreviewData {
    // OneOnOne with a count badge
    val oneOnOneNoImage = FavoriteConversation(
        conversationId = 1L,
        title = "John Smith",
        badge = ConversationBadge.Text(
            text = ColoredText(
                text = "2"
            )
        ),
        isShareCast = false,
        // Has a default image when no user image
        imageUrl = ImageUrl(
            placeHolder = R.drawable.avatar_head
        ),
        avatarType = AvatarType.User(
            avatarUser = AvatarUser(
                firstName = "John",
                lastName = "Smith",
                phoneNumber = null,
                imageUrl = null,
                subscriptionLevel = UserSubscriptionLevel.Registered
            )
        )
    )

    // OneOnOne with a private message indicator
    val oneOnOneWithImage = FavoriteConversation(
        conversationId = 2L,
        title = "Emily Johnson",
        badge = ConversationBadge.PrivateMessageIndicator,
        isShareCast = false,
        imageUrl = ImageUrl(
            placeHolder = R.drawable.avatar_head
        ),
        avatarType = AvatarType.User(
            avatarUser = AvatarUser.fake(2)
        )
    )

    // ShareCast with a count badge
    val sharecastNoImage = FavoriteConversation(
        conversationId = 3L,
        title = "Daily Standup",
        badge = ConversationBadge.Text(
            text = ColoredText(
                text = "5"
            )
        ),
        isShareCast = true,
        // Has a default image when no user image
        imageUrl = ImageUrl(
            placeHolder = R.drawable.avatar_head
        ),
        avatarType = AvatarType.ShareCast(
            title = "Daily Standup",
            imageUrl = null
        )
    )

    // ShareCast with an empty badge
    val sharecastWithImage = FavoriteConversation(
        conversationId = 4L,
        title = "Product Updates & Important Announcements Channel",
        badge = ConversationBadge.Text(
            text = ColoredText(
                text = ""
            )
        ),
        isShareCast = true,
        imageUrl = ImageUrl(
            placeHolder = R.drawable.avatar_head
        ),
        avatarType = AvatarType.ShareCast(
            title = "Product Updates & Important Announcements Channel",
            imageUrl = "www.user4.com/file.jpg"
        )
    )

    // Group with a private message indicator
    val groupNoImage = FavoriteConversation(
        conversationId = 5L,
        title = "Engineering Team",
        badge = ConversationBadge.PrivateMessageIndicator,
        isShareCast = false,
        // Has a default image when no user image
        imageUrl = ImageUrl(
            placeHolder = R.drawable.avatar_head
        ),
        avatarType = AvatarType.Group(
            title = "Engineering Team",
            imageUrl = null
        )
    )

    // Group with a long title and a "99+" badge
    val groupWithImage = FavoriteConversation(
        conversationId = 6L,
        title = "Marco, Mike, Willem, Stuart, Alexander, Benjamin, Christopher",
        badge = ConversationBadge.Text(
            text = ColoredText(
                text = "99+"
            )
        ),
        isShareCast = false,
        imageUrl = ImageUrl(
            placeHolder = R.drawable.avatar_head
        ),
        avatarType = AvatarType.Group(
            title = "Family & Friends Group Chat",
            imageUrl = "www.user6.com/file.jpg"
        )
    )

    // Testbot with an empty badge
    val testBot = FavoriteConversation(
        conversationId = 7L,
        title = "Polo Bot",
        badge = ConversationBadge.Text(
            text = ColoredText(
                text = ""
            )
        ),
        isShareCast = false,
        imageUrl = ImageUrl(
            placeHolder = R.drawable.ic_testbot_wave_preview
        ),
        avatarType = AvatarType.TestBot
    )

    // OneOnOne with pro user
    val oneOnOneProUser = FavoriteConversation(
        conversationId = 8L,
        title = "Sarah Williams",
        badge = ConversationBadge.Text(
            text = ColoredText(
                text = "1"
            )
        ),
        isShareCast = false,
        imageUrl = ImageUrl(
            placeHolder = R.drawable.avatar_head
        ),
        avatarType = AvatarType.User(
            avatarUser = AvatarUser.fake(3).copy(
                subscriptionLevel = UserSubscriptionLevel.Pro
            )
        )
    )

    /** Every sample above, in declaration order. */
    val all: List<FavoriteConversation> = listOf(
        oneOnOneNoImage,
        oneOnOneWithImage,
        sharecastNoImage,
        sharecastWithImage,
        groupNoImage,
        groupWithImage,
        testBot,
        oneOnOneProUser,
    )
}
