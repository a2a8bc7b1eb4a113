/*
 * Draws one full-width tappable row with an optional leading slot, a main content slot and an
 * optional trailing slot, styled from DesignKitTheme. The main content gets the theme's body text
 * style, and the trailing slot gets the theme's onSecondary content color.
 */
package co.prisator.designsystem.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight

@Composable
fun SingleRowItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    shape: Shape = co.prisator.designsystem.Shape.large,
    leading: (@Composable RowScope.() -> Unit)? = null,
    trailingContent: (@Composable RowScope.() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit
) {
    // The order of modifiers matters: clip comes before background and clickable, so both the fill
    // and the touch ripple follow the shape, and padding comes last, so the padded area still
    // takes taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(DesignKitTheme.colorScheme.backgroundLight)
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {

        // The 16dp gap is added only when a leading slot is given, so a row without one starts its
        // content at the padding edge.
        if (leading != null) {
            leading()
            Spacer(Modifier.size(16.dp))
        }

        // Text inside content without its own style uses the theme's body style.
        ProvideTextStyle(DesignKitTheme.typography.body) {
            content()
        }
        if (trailingContent != null) {
            Spacer(Modifier.size(8.dp))
            // LocalContentColor makes icons and text in the trailing slot default to onSecondary
            // unless they set their own color.
            CompositionLocalProvider(LocalContentColor provides DesignKitTheme.colorScheme.onSecondary) {
                trailingContent()
            }
        }
    }
}



@Preview
@Composable
private fun Preview_SingleRowItem() {
    // The preview sets up the theme but draws no row.
    DesignKitTheme {

    }
}
