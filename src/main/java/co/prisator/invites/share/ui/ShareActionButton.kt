/*
 * Draws one share action as an 80dp column: a 56dp tappable circle holding a 24dp icon, a 4dp gap,
 * then the centred title. The highlighted flag picks the whole colour set, and the optional color
 * overrides only the circle's fill.
 */
package co.prisator.invites.share.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.primaryButtonColors
import co.prisator.designsystem.buttons.secondaryButtonColors
import co.prisator.designsystem.getPrimaryText

/**
 * A round icon with its title below, one share action of a row. A highlighted button uses the
 * primary colours, any other the secondary ones; color, when given, replaces the background. A
 * disabled button is dimmed and ignores taps.
 */
@Composable
fun ShareActionButton(
    @DrawableRes iconRes: Int,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    highlighted: Boolean = false,
    color: Color? = null,
) {
    val colors = if (highlighted) primaryButtonColors() else secondaryButtonColors()
    // Alpha is applied to the whole column, so a disabled button dims its title as well as its
    // circle, to 40% opacity.
    Column(
        modifier = modifier
            .width(80.dp)
            .alpha(if (enabled) 1f else 0.4f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // clip comes before background and clickable, so both the fill and the tap ripple stay
        // inside the circle. Taps outside the circle, including on the title, do nothing.
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(color ?: colors.containerColor)
                .clickable(enabled = enabled, onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            // The tint always comes from the chosen colour set, even when color replaces the
            // background, so a custom background needs to contrast with that set's content colour.
            // The title doubles as the icon's content description.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = title,
                tint = colors.contentColor,
                modifier = Modifier.size(24.dp),
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The title uses the primary text colour whatever highlighted is, since only the circle
        // follows the button colours.
        Text(
            text = title,
            color = DesignKitTheme.colorScheme.getPrimaryText(),
            style = DesignKitTheme.typography.footnoteBold,
            textAlign = TextAlign.Center,
        )
    }
}
