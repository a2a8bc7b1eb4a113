/*
 * Draws a full-width-style Material 3 button with a leading 24dp icon, a text label and a 12dp
 * chevron pushed to the trailing edge, and previews five such rows. The icon, label and chevron
 * all take their color from `colors.contentColor`, so one `ButtonColors` value styles the whole
 * row.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R

/**
 * ChevronIconButton is a generic button with a chevron and icon on it.
 */
@Composable
fun ChevronIconButton(
    icon: Painter,
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    shape: Shape = co.prisator.designsystem.Shape.medium,
    colors: ButtonColors = primaryButtonColors(),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
    interactionSource: MutableInteractionSource? = null,
    textStyle: TextStyle = DesignKitTheme.typography.body
) {
    // The intrinsic width is appended after the caller's modifier, so a fixed caller width such as
    // 328dp still decides the final size. With no width given, the button shrinks to its content's
    // widest intrinsic size, leaving little room for the weighted spacer.
    Button(
        onClick = onClick,
        modifier = modifier.width(IntrinsicSize.Max),
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding,
        interactionSource = interactionSource
    ) {
        // The icon has no content description, so only the label is announced. It is tinted so any
        // single-color drawable matches the label.
        Image(
            painter = icon,
            contentDescription = null,
            colorFilter = ColorFilter.tint(colors.contentColor),
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(16.dp))
        // The 16dp end padding keeps a minimum gap before the chevron even when the weighted
        // spacer gets no width.
        Text(
            text = text,
            style = textStyle,
            color = colors.contentColor,
            modifier = Modifier.padding(end = 16.dp)
        )
        // `weight` is available because `Button` content runs in a `RowScope`. This spacer absorbs
        // all leftover width, so at 328dp the chevron sits flush against the trailing content
        // padding.
        Spacer(modifier = Modifier.weight(1f))
        // The chevron always comes from this module's drawable, whatever icon is passed in, and is
        // drawn smaller than the leading icon.
        Image(
            painter = painterResource(id = R.drawable.ic_chevron),
            contentDescription = "",
            colorFilter = ColorFilter.tint(colors.contentColor),
            modifier = Modifier.size(12.dp)
        )
    }
}

/**
 * Each sample uses a fixed 328dp width so the chevron alignment across rows can be compared.
 */
@DesignKitPreviews
@Composable
fun ChevronIconButton_Preview() {
    DesignKitTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // `TextStyle.Default` overrides the theme body style, so label color comes only from
            // the button colors.
            ChevronIconButton(
                text = "Video Notifications",
                icon = painterResource(id = R.drawable.ic_video),
                modifier = Modifier.width(328.dp),
                textStyle = TextStyle.Default
            )

            ChevronIconButton(
                text = "Announcements",
                icon = painterResource(id = R.drawable.ic_announcements),
                modifier = Modifier.width(328.dp),
                textStyle = TextStyle.Default
            )

            ChevronIconButton(
                text = "Subscriptions",
                icon = painterResource(id = R.drawable.ic_subscriptions),
                modifier = Modifier.width(328.dp),
                textStyle = TextStyle.Default
            )

            // Passing `redButtonColors()` shows that one argument recolors the icon, label and
            // chevron together.
            ChevronIconButton(
                text = "Logout",
                icon = painterResource(id = R.drawable.ic_logout_icon),
                modifier = Modifier.width(328.dp),
                colors = redButtonColors(),
                textStyle = TextStyle.Default
            )

            // Only the container color is set here, to the theme background at 60% alpha. The
            // content color falls back to the Material default that `buttonColors` supplies.
            ChevronIconButton(
                text = "Stickers",
                icon = painterResource(id = R.drawable.ic_emoji),
                modifier = Modifier.width(328.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = DesignKitTheme.colorScheme.background.copy(alpha = 0.6f)
                ),
                textStyle = TextStyle.Default
            )
        }
    }
}
