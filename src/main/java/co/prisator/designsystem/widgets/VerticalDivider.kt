/*
 * Draws a thin vertical line that fills the height its parent allows, in a single color.
 */
package co.prisator.designsystem.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitTheme

@Composable
fun VerticalDivider(modifier: Modifier = Modifier, color: Color = DesignKitTheme.colorScheme.outlineVariant, width: Dp = 1.dp) {
    // The box has no content, so its size comes only from fillMaxHeight and the width. The default
    // color is read from DesignKitTheme at each call, so it follows the active theme.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(width)
            .background(color)
    )
}
