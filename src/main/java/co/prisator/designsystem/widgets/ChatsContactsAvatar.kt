package co.prisator.designsystem.widgets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundLight

/**
 * Width 64dp, height 80dp: taller than wide.
 */
public val chatsAvatarSize: DpSize = DpSize(64.dp, 80.dp)

/**
 * Avatar used in Chats and Contacts. It has rounded corners and it shows [AvatarBadge] to
 * indicate the subscription level of the user.
 *
 * @param imageUrl url of the avatar image.
 * @param name name of the user.
 * @param userSubscriptionLevel [UserSubscriptionLevel] of the user, used to show a badge indicating
 * the subscription level.
 * @param placeholderColor the color of the placeholder to show when there is no avatar image.
 * @param placeholderBorderColor color of the border around the placeholder avatar.
 * @param badgeBorderColor the color of the border around the badge shown to indicate the
 * subscription level of the user.
 * @param modifier modifier for the avatar.
 */
@Composable
public fun ChatsContactsAvatar(
    imageUrl: String?,
    name: String?,
    userSubscriptionLevel: UserSubscriptionLevel,
    modifier: Modifier = Modifier,
    placeholderColor: Color = Color.Unspecified, // if unspecified, we'll use color from name
    placeholderBorderColor: Color = DesignKitTheme.colorScheme.secondary,
    badgeBorderColor: Color = DesignKitTheme.colorScheme.backgroundLight,
) {
    // Per-level shift of the badge from its placed position. For example, Pro moves 6dp right and
    // 2dp down, and None is not moved.
    val (bubbleHorizontalOffset, bubbleVerticalOffset) =
        when (userSubscriptionLevel) {
            UserSubscriptionLevel.None -> 0.dp to 0.dp
            UserSubscriptionLevel.Registered -> 4.dp to 2.dp
            UserSubscriptionLevel.Plus -> 4.dp to 2.dp
            UserSubscriptionLevel.Pro -> 6.dp to 2.dp
        }
    // Dp.Unspecified leaves the badge at its own measured size for None and Pro. Only Registered
    // and Plus are forced to 18dp.
    val bubbleSize = when (userSubscriptionLevel) {
        UserSubscriptionLevel.None -> Dp.Unspecified
        UserSubscriptionLevel.Registered -> 18.dp
        UserSubscriptionLevel.Plus -> 18.dp
        UserSubscriptionLevel.Pro -> Dp.Unspecified
    }
    val initials = getPlaceholderInitials(name)
    // Placeholder colour is resolved here from the full name, not from the initials, and passed
    // on. Initials are also derived here and passed through getPlaceholderInitials again in the
    // overload below.
    ChatsContactsAvatar(
        imageUrl = imageUrl,
        initials = initials,
        modifier = modifier,
        placeholderColor = getAvatarPlaceholderColor(placeholderColor, name),
        placeholderBorderColor = placeholderBorderColor,
        bubble = {
            AvatarBadge(
                userSubscriptionLevel = userSubscriptionLevel,
                modifier = Modifier
                    .size(bubbleSize)
                    .offset(
                        x = bubbleHorizontalOffset,
                        y = bubbleVerticalOffset
                    ),
                background = badgeBorderColor
            )
        }
    )
}

/**
 * Overload for callers that already hold initials and supply their own optional bubble.
 */
@Composable
public fun ChatsContactsAvatar(
    imageUrl: String?,
    initials: String?,
    modifier: Modifier = Modifier,
    placeholderColor: Color = Color.Unspecified, // if unspecified, we'll use color from initials
    placeholderBorderColor: Color = DesignKitTheme.colorScheme.secondary,
    bubble: (@Composable BoxScope.() -> Unit)? = null
) {
    // The clip is added after the caller's modifier, so the rounded Shape.large corners always
    // apply. Size is always chatsAvatarSize, whatever the caller passes.
    Avatar(
        initials = getPlaceholderInitials(initials),
        size = chatsAvatarSize,
        modifier = modifier.clip(Shape.large),
        placeholderColor = getAvatarPlaceholderColor(placeholderColor, initials),
        textColor = placeholderBorderColor,
        style = DesignKitTheme.typography.headline1,
        imageUrl = imageUrl,
        content = bubble,
    )
}

@Preview
@Composable
private fun Preview_ChatContactsAvatar() {
    DesignKitTheme {
        ChatsContactsAvatar(
            name = "Jamie Doe",
            imageUrl = "",
            userSubscriptionLevel = UserSubscriptionLevel.Pro
        )
    }
}
