/*
 * Draws a user avatar as two stacked boxes of the same size: an opaque white base, and above it a
 * placeholder-coloured layer holding either a remotely loaded image or the initials as text. A
 * third box places optional overlay content, such as a badge, at a chosen alignment over the
 * stack. The image layer keeps one remembered flag, set by the loader's error callback, which
 * switches the layer back to initials. The AvatarUser overloads only forward to the base overload.
 * When no placeholder colour is given, one is picked from the initials, so the same initials
 * always get the same colour.
 */
package co.prisator.designsystem.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import coil.compose.AsyncImage

/**
 * Base overload. Every caller-supplied modifier is applied to both the white layer and the
 * coloured layer, so the two layers line up exactly.
 */
@Composable
fun Avatar(
    imageUrl: String?,
    initials: String?,
    size: DpSize,
    modifier: Modifier = Modifier,
    placeholderColor: Color = Color.Unspecified,
    textColor: Color = DesignKitTheme.colorScheme.secondary,
    style: TextStyle = DesignKitTheme.typography.subHeadlineBold,
    alignment: Alignment = Alignment.BottomEnd,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    // Worked example: no colour given and initials "AB" gives an id of 65 + 66 = 131, which is
    // passed to the colour lookup.
    val placeholderColorFinal = getAvatarPlaceholderColor(placeholderColor, initials)

    // Keyed on imageUrl, so a new URL clears an earlier failure and gets a fresh load attempt
    // instead of staying on initials.
    var isErrorLoadingImage by remember(imageUrl) { mutableStateOf(false) }

    Box {
        // Opaque white layer beneath the translucent placeholder color
        Box(
            modifier = modifier
                .size(size)
                .background(color = Color.White)
        ) {}
        Box(
            modifier = modifier
                .size(size)
                .background(color = placeholderColorFinal)
        ) {
            // Initials are shown when there is no URL or the last load failed. Null initials
            // render as empty text on the placeholder colour.
            if (imageUrl == null || isErrorLoadingImage) {
                // Sets textColor as the content colour, so Text uses it whenever the style does
                // not set its own colour.
                CompositionLocalProvider(LocalContentColor provides textColor) {
                    Text(
                        text = initials ?: "",
                        style = style,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            } else {
                // onError flips the remembered flag, which triggers recomposition into the
                // initials branch. Crop fills the whole box without distortion.
                AsyncImage(
                    model = imageUrl,
                    placeholder = avatarPainter(placeholderColor),
                    contentDescription = initials,
                    onError = { isErrorLoadingImage = true },
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        // Drawn last, so the content appears above the image or initials. BottomEnd is the default
        // position.
        Box(modifier = Modifier.align(alignment)) {
            content?.invoke(this)
        }
    }
}

/**
 * Painter shown while the image is still loading.
 */
@Composable
fun avatarPainter(
    color: Color
): Painter {
    // In inspection mode, such as IDE previews where nothing is loaded from the network, a bundled
    // drawable is shown instead of a flat colour.
    return if (LocalInspectionMode.current) {
        painterResource(id = R.drawable.img_user_preview)
    } else {
        ColorPainter(color = color)
    }
}

/**
 * A single Dp is turned into a square size. Style and alignment are not exposed here, so the base
 * defaults apply. By default the badge comes from the user's subscription level.
 */
@Composable
fun Avatar(
    user: AvatarUser,
    size: Dp,
    modifier: Modifier = Modifier,
    badge: @Composable () -> Unit = { AvatarBadge(user.subscriptionLevel) },
) {
    Avatar(
        imageUrl = user.imageUrl,
        initials = user.initials,
        size = DpSize(size, size),
        modifier = modifier,
        content = { badge.invoke() },
    )
}

/**
 * Same as the square overload, but it also passes a full DpSize, the badge alignment and the text
 * style through to the base.
 */
@Composable
fun Avatar(
    user: AvatarUser,
    size: DpSize,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.BottomEnd,
    style: TextStyle = DesignKitTheme.typography.subHeadlineBold,
    badge: @Composable () -> Unit = { AvatarBadge(user.subscriptionLevel) },
) {
    Avatar(
        imageUrl = user.imageUrl,
        initials = user.initials,
        size = size,
        modifier = modifier,
        style = style,
        alignment = alignment,
        content = { badge.invoke() },
    )
}

/**
 * A caller-given colour is returned unchanged. Only Color.Unspecified triggers the initials-based
 * colour.
 */
@Composable
fun getAvatarPlaceholderColor(
    color: Color = Color.Unspecified,
    initials: String?
): Color {
    var placeholderColor = color
    if (color == Color.Unspecified) {
        // Stable color derived from the sum of the initials' char codes
        val id = initials?.sumOf { it.code } ?: 0
        var opacity = 0.4f
        // The chosen colour gets an alpha that depends on the palette entry: 0.72 for yellow, 0.56
        // for orange and 0.4 for everything else. The white layer underneath keeps the result
        // opaque on any background.
        placeholderColor = DesignKitAvatarColor.fromId(id).let {
            when (it) {
                DesignKitColor.purple,
                DesignKitColor.blue,
                DesignKitColor.green,
                DesignKitColor.red -> {
                    opacity = 0.4f
                }
                DesignKitColor.yellow -> {
                    opacity = 0.72f
                }
                DesignKitColor.orange -> {
                    opacity = 0.56f
                }
                else -> { opacity = 0.4f }
            }
            // copy returns a new Color, so the palette constant itself is never modified.
            it.copy(alpha = opacity)
        }
    }
    return placeholderColor
}

@Preview
@Composable
fun Avatar_Preview() {
    // A gray background with padding makes the white base layer visible around each avatar.
    DesignKitTheme {
        Row(
            modifier = Modifier
                .background(Color.Gray)
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            val users = arrayOf(
                AvatarUser(null, null, "test", "invalid", UserSubscriptionLevel.None),
                AvatarUser("Avery", null, "test3", null, UserSubscriptionLevel.None),
                AvatarUser("Blake", null, "test3", null, UserSubscriptionLevel.None),
                AvatarUser("Casey", null, "ghijklmno", null, UserSubscriptionLevel.None),
                AvatarUser("Devon", null, "qrstuvcff", null, UserSubscriptionLevel.None),
                AvatarUser("Emery", null, "testaaa", null, UserSubscriptionLevel.None),
                AvatarUser("Finley", null, "ffffgggg", null, UserSubscriptionLevel.None),
                AvatarUser("Harper", null, "sss", null, UserSubscriptionLevel.None),
                AvatarUser("Indy", null, "ff", null, UserSubscriptionLevel.None),
                AvatarUser("Eminem", null, "m", null, UserSubscriptionLevel.None),
            )
            val sizeSmall = DpSize(48.dp, 48.dp)
            val sizeMedium = DpSize(65.65.dp, 65.65.dp)
            val sizeLarge = DpSize(80.dp, 80.dp)
            // The next four calls use the same user at two sizes, first with the default
            // bottom-end badge and then with it centred.
            Avatar(
                user = users[0],
                size = sizeSmall,
            )
            Avatar(user = users[0], size = sizeMedium)
            Avatar(
                user = users[0],
                size = sizeSmall,
                alignment = Alignment.Center
            )
            Avatar(
                user = users[0],
                size = sizeMedium,
                alignment = Alignment.Center
            )
            // Calls the base overload directly with no URL, so the initials branch is shown with
            // custom overlay content.
            Avatar(
                modifier = Modifier,
                size = sizeLarge,
                imageUrl = null,
                initials = users[0].initials,
                content = { BadgeSmall("test") },
            )
            Avatar(
                modifier = Modifier.vip(user = users[0], size = 40.dp),
                size = sizeLarge,
                imageUrl = null,
                initials = users[0].initials,
                content = { BadgeMedium("~") },
            )
        }
    }
}
