/*
 * Compose widgets that draw circular contact avatars and subscription badges. The public avatar
 * functions clip the caller's modifier to a circle and derive initials with getPlaceholderInitials
 * and a colour with getAvatarPlaceholderColor. They then hand everything to Avatar, with either a
 * fixed size and text style or ones the caller passes. The overload of SmallContactsAvatar that
 * takes a subscription level chooses a badge size and offset and passes an AvatarBadge as the
 * content slot. AvatarBadge then selects one of three badge composables, and nothing is shared
 * between calls beyond the arguments.
 */
package co.prisator.designsystem.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.Shape
import co.prisator.designsystem.extraBold
import co.prisator.designsystem.getBackgroundLight
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.fresco.FrescoImage
import com.skydoves.landscapist.fresco.FrescoImageState

/**
 * Square avatar sizes: 32.dp, 40.dp for SmallContactsAvatar and 64.dp for LargeContactsAvatar.
 */
val circularAvatar = DpSize(32.dp, 32.dp)
val smallContactsAvatarSize = DpSize(40.dp, 40.dp)
val largeContactsAvatarSize = DpSize(64.dp, 64.dp)

/**
 * @see [ContactsAvatar]
 */
@Composable
fun SmallContactsAvatar(
    imageUrl: String?,
    name: String?,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textColor: Color = DesignKitTheme.colorScheme.secondary,
    userSubscriptionLevel: UserSubscriptionLevel
) {
    // Horizontal shift of the badge is 4.dp for Registered and Plus, 8.dp for Pro and none for
    // None. Because this when is used as a value, it must cover every level, so adding a level
    // stops compilation here until it is handled.
    val badgeOffsetX = when (userSubscriptionLevel) {
        UserSubscriptionLevel.Registered, UserSubscriptionLevel.Plus -> {
            4.dp
        }
        UserSubscriptionLevel.Pro -> {
            8.dp
        }
        UserSubscriptionLevel.None -> {
            0.dp
        }
    }
    // Registered and Plus badges are sized to 14.dp, while Pro and None get Dp.Unspecified instead
    // of a fixed value.
    val clampSize = when (userSubscriptionLevel) {
        UserSubscriptionLevel.Registered, UserSubscriptionLevel.Plus -> {
            14.dp
        }
        UserSubscriptionLevel.Pro -> {
            Dp.Unspecified
        }
        UserSubscriptionLevel.None -> {
            Dp.Unspecified
        }
    }
    // The placeholder colour is resolved from the caller's color and name before delegating.
    val placeholderColor = getAvatarPlaceholderColor(color, name)

    // Delegates to the content-slot overload with the badge as content. For None, AvatarBadge
    // composes nothing, so no badge appears.
    SmallContactsAvatar(
        imageUrl = imageUrl,
        name = name,
        modifier = modifier,
        color = placeholderColor,
        textColor = textColor,
        content = {
            AvatarBadge(
                userSubscriptionLevel = userSubscriptionLevel,
                modifier = Modifier
                    .size(clampSize)
                    .offset(x = badgeOffsetX),
            )
        }
    )
}

/**
 * @see [ContactsAvatar]
 */
@Composable
fun SmallContactsAvatar(
    imageUrl: String?,
    name: String?,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textColor: Color = DesignKitTheme.colorScheme.secondary,
    content: (@Composable BoxScope.() -> Unit)? = null,
) = Avatar(
    imageUrl = imageUrl,
    initials = getPlaceholderInitials(name),
    size = smallContactsAvatarSize,
    modifier = modifier.clip(Shape.circleShape),
    placeholderColor = getAvatarPlaceholderColor(color, name),
    textColor = textColor,
    style = DesignKitTheme.typography.subHeadlineBold,
    content = content,
)

/**
 * @see [ContactsAvatar]
 */
@Composable
fun LargeContactsAvatar(
    imageUrl: String?,
    name: String?,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textColor: Color = DesignKitTheme.colorScheme.secondary,
    content: (@Composable BoxScope.() -> Unit)? = null,
) = Avatar(
    imageUrl = imageUrl,
    initials = getPlaceholderInitials(name),
    size = largeContactsAvatarSize,
    modifier = modifier.clip(Shape.circleShape),
    placeholderColor = getAvatarPlaceholderColor(color, name),
    textColor = textColor,
    style = DesignKitTheme.typography.headline2,
    content = content,
)

/**
 * A circular element representing a contact by [imageUrl] or by the initials of [name].
 */
@Composable
fun ContactsAvatar(
    imageUrl: String?,
    name: String?,
    size: DpSize,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textColor: Color = DesignKitTheme.colorScheme.secondary,
    textStyle: TextStyle = DesignKitTheme.typography.headline2,
    content: (@Composable BoxScope.() -> Unit)? = null,
) = Avatar(
    imageUrl = imageUrl,
    initials = getPlaceholderInitials(name),
    size = size,
    modifier = modifier.clip(Shape.circleShape),
    placeholderColor = getAvatarPlaceholderColor(color, name),
    textColor = textColor,
    style = textStyle,
    content = content
)

/**
 * Shows the ic_beach_ball drawable with a 2.dp circular border in borderColor, and its size comes
 * only from the caller's modifier. It is the badge for the Registered level.
 */
@Composable
internal fun MarcoPoloLogoBadge(
    modifier: Modifier = Modifier,
    borderColor: Color,
) {
    // A null contentDescription marks the image as decorative for accessibility services.
    Image(
        modifier = modifier
            .border(width = 2.dp, color = borderColor, shape = CircleShape),
        painter = painterResource(R.drawable.ic_beach_ball),
        contentDescription = null,
    )
}

/**
 * Maps a subscription level to its badge, passing the same modifier to each one. The background
 * parameter becomes the badge border colour and defaults to what getBackgroundLight returns for
 * the current theme colour scheme.
 */
@Composable
fun AvatarBadge(
    userSubscriptionLevel: UserSubscriptionLevel,
    modifier: Modifier = Modifier,
    background: Color = getBackgroundLight(DesignKitTheme.colorScheme)
) {
    when (userSubscriptionLevel) {
        UserSubscriptionLevel.Registered -> {
            MarcoPoloLogoBadge(
                modifier = modifier,
                borderColor = background,
            )
        }
        UserSubscriptionLevel.Plus -> {
            PlusBadge(
                modifier = modifier,
                borderColor = background,
            )
        }
        UserSubscriptionLevel.Pro -> {
            ProBadge(
                modifier = modifier,
                borderColor = background,
            )
        }
        // None draws nothing, so the modifier is not applied for this level.
        UserSubscriptionLevel.None -> Unit
    }
}

/**
 * White circle with a 0.5.dp border in borderColor, holding the ic_plus_inside_filled drawable
 * inset by 4.dp.
 */
@Composable
internal fun PlusBadge(
    modifier: Modifier = Modifier,
    borderColor: Color,
) {
    // Clipping comes first so the white background stays inside the circle. wrapContentSize then
    // centres the padded image inside whatever size the caller's modifier sets, such as 14.dp from
    // SmallContactsAvatar.
    Box(
        modifier = modifier
            .clip(Shape.circleShape)
            .border(
                width = 0.5.dp,
                color = borderColor,
                shape = CircleShape
            )
            .background(DesignKitColor.white)
            .wrapContentSize(
                align = Alignment.Center
            ),
        content = {
            Image(
                modifier = Modifier
                    .padding(4.dp),
                painter = painterResource(R.drawable.ic_plus_inside_filled),
                contentDescription = null,
            )
        }
    )
}

/**
 * Label badge showing the text Pro in 9.sp extra bold white on a lightModePrimaryText background,
 * with a 1.dp border in borderColor.
 */
@Composable
internal fun ProBadge(
    modifier: Modifier = Modifier,
    borderColor: Color,
) {
    // CircleShape has fully rounded corners, so on a box wider than it is tall it forms a pill
    // rather than a circle. Padding comes after background, so the 4.dp horizontal and 1.dp
    // vertical inset is filled with the background colour around the text.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .border(
                width = 1.dp,
                color = borderColor,
                shape = CircleShape
            )
            .background(DesignKitColor.lightModePrimaryText)
            .padding(
                start = 4.dp,
                top = 1.dp,
                end = 4.dp,
                bottom = 1.dp
            ),
        content = {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = "Pro",
                style = extraBold.copy(
                    color = DesignKitColor.white,
                    fontSize = 9.sp
                )
            )
        }
    )
}

// Names starting with "+" are phone numbers and get "#"; otherwise the upper-cased
// initials of the first and the last word are used.
fun getPlaceholderInitials(name: String?): String = name?.let {
    // An empty name gives an empty string without any splitting.
    if (name.isEmpty()) {
        ""
    } else {
        if (name.startsWith("+")) {
            // let is inline, so this return exits getPlaceholderInitials itself: "+123" yields "#"
            // without reaching orEmpty.
            return "#"
        }
        // Splitting on single spaces leaves empty pieces where spaces repeat, and filtering drops
        // them, so "ann  lee" becomes ["ann", "lee"].
        val splitName = name.split(" ").filter { it.isNotEmpty() }
        // A name made only of spaces leaves no pieces, so firstOrNull is null and the function
        // returns an empty string.
        val firstInitial = splitName.firstOrNull().orEmpty().firstOrNull()?.uppercaseChar() ?: return ""
        // With two or more words only the first and last count, so "ann may lee" gives "AL", while
        // a single word such as "ann" gives "A".
        if (splitName.size > 1) {
            // first() cannot throw here because every piece kept by the filter is non-empty.
            val secondInitial = splitName.lastOrNull().orEmpty().first().uppercaseChar()
            "$firstInitial$secondInitial"
        } else {
            "$firstInitial"
        }
    }
}.orEmpty()

/**
 * Preview with no image URL and no content slot, so no badge is drawn; for "Adam Apple" the
 * initials are "AA".
 */
@Preview
@Composable
private fun Preview_SmallContactsAvatar() {
    DesignKitTheme {
        SmallContactsAvatar(
            name = "Adam Apple",
            imageUrl = null,
            color = Color.Unspecified,
            textColor = DesignKitTheme.colorScheme.secondary,
        )
    }
}

/**
 * Preview of AvatarImage with url null, a 64.dp size, avatarId 1, ic_beach_ball as placeholder and
 * placeholderPadding of 10.dp.
 */
@Preview
@Composable
private fun Preview_AvatarImageNew() {
    DesignKitTheme {
        AvatarImage(
            url = null,
            contentDescription = "A preview",
            avatarId = 1,
            placeholderPadding = 10.dp,
            modifier = Modifier
                .size(64.dp),
            placeholder = R.drawable.ic_beach_ball,
        )
    }
}
