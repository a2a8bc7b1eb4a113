/*
 * Draws a slim rounded bar along the right edge of scrolling content to show the scroll position.
 * The bar fades in while a scroll is in progress and fades out afterwards, unless showWhenInactive
 * keeps it visible. Its height and offset are recomputed from the ScrollState on every draw pass.
 */
package co.prisator.designsystem.modifiers

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.MPColor
import kotlin.math.max

fun Modifier.verticalScrollbar(
    scrollState: ScrollState,
    scrollBarWidth: Dp = 4.dp,
    minScrollBarHeight: Dp = 5.dp,
    scrollBarColor: Color = MPColor.walter,
    cornerRadius: Dp = 2.dp,
    showWhenInactive: Boolean = false,
): Modifier = composed {

    val targetAlpha = if (showWhenInactive || scrollState.isScrollInProgress) 1f else 0f
    // The bar fades in over 150 ms and fades out over a slower 500 ms.
    val duration = if (targetAlpha == 1f) 150 else 500

    val alpha by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec =
            tween(
                durationMillis = duration,
            ),
        label = "scroll_bar_alpha",
    )

    drawWithContent {
        drawContent()

        // Nothing is drawn when the bar is fully faded or the content does not overflow, which
        // also keeps the division by maxValue below nonzero.
        if (alpha == 0f || scrollState.maxValue <= 0) return@drawWithContent

        // If size.height is the full content height, subtracting maxValue leaves the visible
        // height. For example, 2000 px of content with maxValue 1000 gives a track of 1000 and a
        // bar of 1000/2000*1000 = 500 px.
        val trackHeight = size.height - scrollState.maxValue
        val scrollBarHeight = max(trackHeight / size.height * trackHeight, minScrollBarHeight.toPx())
        // Adding value keeps the bar inside the visible window. In the example above, value 500
        // gives 500 + 500*0.5 = 750, so the bar spans 750 to 1250.
        val scrollBarYOffset = scrollState.value + (trackHeight - scrollBarHeight) * (scrollState.value / scrollState.maxValue.toFloat())

        val scrollBarTopLeft = Offset(size.width - scrollBarWidth.toPx(), scrollBarYOffset)
        val scrollBarSize = Size(scrollBarWidth.toPx(), scrollBarHeight)

        drawRoundRect(
            color = scrollBarColor,
            topLeft = scrollBarTopLeft,
            size = scrollBarSize,
            cornerRadius = CornerRadius(cornerRadius.toPx()),
            alpha = alpha,
        )
    }
}
