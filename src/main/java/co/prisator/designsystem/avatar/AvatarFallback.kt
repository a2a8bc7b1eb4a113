/*
 * Draws a placeholder avatar for when no real picture is shown. A background colour is picked per
 * AvatarType and painted over white, and then the matching content is centred on top. Groups and
 * share casts get a tinted icon, users get their uppercased initials, and the test bot gets a
 * full-bleed picture. The preview functions below call AvatarFallback with fixed sample data at
 * several sizes and colours, inside DesignKitTheme so the theme defaults resolve.
 */
package co.prisator.designsystem.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.prisator.contracts.conversation.AvatarType
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.widgets.getAvatarPlaceholderColor

import java.util.Locale

/**
 * The function sets no size or shape of its own, so callers must pass them through modifier, as
 * every preview does with size and CircleShape clip. imageTint colours the group and share cast
 * icons and the user initials but not the test bot picture. iconSize applies only to the two icon
 * cases.
 */
@Composable
fun AvatarFallback(
    avatarType: AvatarType,
    imageTint: Color = DesignKitTheme.colorScheme.primaryText,
    initialsTextStyle: TextStyle = DesignKitTheme.typography.headline1,
    iconSize: DpSize = DpSize(32.dp, 32.dp),
    modifier: Modifier = Modifier
) {
    // Because this when is used as a value with no else branch, the compiler makes it cover every
    // AvatarType, so a new subtype will not build until it gets a colour here. Users are coloured
    // from their initials, while groups and share casts pass their title in the initials slot.
    val backgroundColor = when (avatarType) {
        is AvatarType.User -> {
            getAvatarPlaceholderColor(initials = avatarType.avatarUser.initials)
        }

        is AvatarType.Group -> {
            getAvatarPlaceholderColor(initials = avatarType.title)
        }

        is AvatarType.ShareCast -> {
            getAvatarPlaceholderColor(initials = avatarType.title)
        }

        // A transparent layer lets the white base from the Box show through, so the bot picture
        // sits on white.
        AvatarType.TestBot -> {
            Color.Transparent
        }
    }

    // Background modifiers draw in chain order, so white goes down first and the placeholder
    // colour is painted over it. Any see-through colour then blends with white rather than with
    // whatever lies behind the avatar. The caller's modifier comes first in the chain, so its clip
    // also trims both backgrounds.
    Box(
        modifier = modifier
            .background(color = Color.White)
            .background(color = backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // This branch selects the foreground for the same type that picked the colour above. Group
        // and share cast show a fixed drawable whose content description takes the title as a
        // format argument.
        when (avatarType) {
            is AvatarType.Group -> {
                // ContentScale.Crop fills the iconSize box, and ColorFilter.tint recolours the
                // whole drawable to imageTint.
                Image(
                    painter = painterResource(id = R.drawable.ic_group),
                    contentDescription = stringResource(
                        id = R.string.content_description_group_fallback_image,
                        avatarType.title
                    ),
                    modifier = Modifier.size(iconSize),
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(color = imageTint)
                )
            }

            is AvatarType.ShareCast -> {
                Image(
                    painter = painterResource(id = R.drawable.ic_sharecast),
                    contentDescription = stringResource(
                        id = R.string.content_description_sharecast_fallback_image,
                        avatarType.title
                    ),
                    modifier = Modifier.size(iconSize),
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(color = imageTint)
                )
            }

            is AvatarType.User -> {
                // Locale.ROOT keeps the case mapping the same on every device. With the default
                // locale, a Turkish setting would turn "i" into a dotted capital. Text's own color
                // argument is given, so imageTint wins over any colour set inside
                // initialsTextStyle.
                Text(
                    text = avatarType.avatarUser.initials.uppercase(Locale.ROOT),
                    color = imageTint,
                    style = initialsTextStyle
                )
            }

            is AvatarType.TestBot -> {
                // fillMaxSize stretches the picture to the caller's bounds rather than to
                // iconSize, and Crop trims whatever overflows the clip. No tint is applied, so the
                // picture keeps its own colours.
                Image(
                    painter = painterResource(id = R.drawable.img_polo_bot),
                    contentDescription = stringResource(id = R.string.content_description_polo_bot),
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

/**
 * A 128 dp circle with the initials enlarged to 48 sp. The default headline1 size is left to the
 * theme.
 */
@Preview(group = "User Avatars", name = "User - Standard", showBackground = true)
@Composable
fun AvatarFallback_User_Preview() {
    DesignKitTheme {
        AvatarFallback(
            avatarType = AvatarType.User(
                AvatarUser("Red", "Field", null, null, UserSubscriptionLevel.None)
            ),
            modifier = Modifier
                .size(128.dp)
                .clip(CircleShape),
            initialsTextStyle = DesignKitTheme.typography.headline1.copy(fontSize = 48.sp)
        )
    }
}

/**
 * The icon is raised to 80 dp so it fills most of the 128 dp circle instead of the default 32 dp.
 */
@Preview(group = "Group Avatars", name = "Group - Standard")
@Composable
fun AvatarFallback_Group_Preview() {
    DesignKitTheme {
        AvatarFallback(
            avatarType = AvatarType.Group("Small Group", null),
            modifier = Modifier
                .size(128.dp)
                .clip(CircleShape),
            iconSize = DpSize(width = 80.dp, height = 80.dp)
        )
    }
}

@Preview(group = "ShareCast", name = "ShareCast - Standard")
@Composable
fun AvatarFallback_ShareCast_Preview() {
    DesignKitTheme {
        AvatarFallback(
            avatarType = AvatarType.ShareCast("Team Updates", null),
            modifier = Modifier
                .size(128.dp)
                .clip(CircleShape),
            iconSize = DpSize(width = 80.dp, height = 80.dp)
        )
    }
}

/**
 * The test bot preview passes no iconSize or initials style, since this branch uses neither.
 */
@Preview(group = "Special", name = "PoloBot")
@Composable
fun AvatarFallback_PoloBot_Preview() {
    DesignKitTheme {
        AvatarFallback(
            avatarType = AvatarType.TestBot,
            modifier = Modifier
                .size(128.dp)
                .clip(CircleShape)
        )
    }
}

/**
 * The same user is stacked at six sizes, each with a font size chosen by hand rather than
 * computed. For example, 16 dp pairs with 6 sp and 128 dp pairs with 48 sp. Padding comes before
 * size in each chain, so the 8 dp gap sits outside the clipped circle.
 */
@Preview(group = "Variations", name = "Size Variations")
@Composable
fun FallbackImage_Sizes_Preview() {
    DesignKitTheme {
        Column {
            // 16dp
            AvatarFallback(
                avatarType = AvatarType.User(
                    AvatarUser("Red", "Field", null, null, UserSubscriptionLevel.None)
                ),
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .size(16.dp)
                    .clip(CircleShape),
                initialsTextStyle = DesignKitTheme.typography.headline1.copy(fontSize = 6.sp)
            )

            // 24dp - Small list item
            AvatarFallback(
                avatarType = AvatarType.User(
                    AvatarUser("Red", "Field", null, null, UserSubscriptionLevel.None)
                ),
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .size(24.dp)
                    .clip(CircleShape),
                initialsTextStyle = DesignKitTheme.typography.headline1.copy(fontSize = 8.sp)
            )

            // 48dp - Participant list
            AvatarFallback(
                avatarType = AvatarType.User(
                    AvatarUser("Red", "Field", null, null, UserSubscriptionLevel.None)
                ),
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .size(48.dp)
                    .clip(CircleShape),
                initialsTextStyle = DesignKitTheme.typography.headline1.copy(fontSize = 16.sp)
            )

            // 64dp - Message cell
            AvatarFallback(
                avatarType = AvatarType.User(
                    AvatarUser("Red", "Field", null, null, UserSubscriptionLevel.None)
                ),
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .size(64.dp)
                    .clip(CircleShape),
                initialsTextStyle = DesignKitTheme.typography.headline1.copy(fontSize = 20.sp)
            )

            // 96dp - Profile view
            AvatarFallback(
                avatarType = AvatarType.User(
                    AvatarUser("Red", "Field", null, null, UserSubscriptionLevel.None)
                ),
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .size(96.dp)
                    .clip(CircleShape),
                initialsTextStyle = DesignKitTheme.typography.headline1.copy(fontSize = 32.sp)
            )

            // 128dp - Profile detail
            AvatarFallback(
                avatarType = AvatarType.User(
                    AvatarUser("Red", "Field", null, null, UserSubscriptionLevel.None)
                ),
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .size(128.dp)
                    .clip(CircleShape),
                initialsTextStyle = DesignKitTheme.typography.headline1.copy(fontSize = 48.sp)
            )
        }
    }
}

/**
 * Here the style asks for cyan while imageTint is blue. Because the Text call passes imageTint as
 * its color, the initials render blue, and the cyan in the style has no effect.
 */
@Preview(group = "Variations", name = "Custom Colors")
@Composable
fun FallbackImage_CustomColors_Preview() {
    DesignKitTheme {
        AvatarFallback(
            avatarType = AvatarType.User(
                AvatarUser("Red", "Field", null, null, UserSubscriptionLevel.None)
            ),
            imageTint = Color.Blue,
            modifier = Modifier
                .size(128.dp)
                .clip(CircleShape),
            initialsTextStyle = DesignKitTheme.typography.headline1.copy(fontSize = 48.sp,color = Color.Cyan)
        )
    }
}
