/*
 * Overlays a bottom-pinned strip on a vertically scrolling column inside one Box, and the strip
 * darkens the column beneath it from unchanged at its top edge to black at its bottom. The
 * caller's ScrollState both drives scrolling and supplies the interactions watched for drag
 * starts.
 */
package co.prisator.conversationscreen.widgets

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.MPColor

@Composable
fun FadeOutScrollableColumn(
    modifier: Modifier = Modifier,
    state: ScrollState = rememberScrollState(),
    fadeHeight: Dp = 64.dp,
    onScrolled: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // Notify when the user starts dragging the column
    LaunchedEffect(state.interactionSource) {
        // Collection lasts as long as the effect and restarts only when the interactionSource
        // instance changes.
        state.interactionSource.interactions.collect { interaction ->
            if (interaction is DragInteraction.Start) {
                // Runs once per drag gesture, not per scroll delta, and not for scrolls made
                // through the state in code.
                onScrolled()
            }
        }
    }

    Box(modifier = modifier) {
        // Bottom padding of fadeHeight lets the last content scroll up past the strip, so it can
        // end up undarkened.
        Column(
            modifier = Modifier
                .verticalScroll(state)
                .padding(bottom = fadeHeight),
        ) {
            content()
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                // Height of the fade in Dps
                .height(height = fadeHeight)
                .align(Alignment.BottomCenter)
                // Fade to black at the bottom
                .drawWithContent {
                    val colors =
                        listOf(MPColor.transparent, MPColor.black)
                    // Destination
                    drawContent()
                    // Darken keeps the darker value per channel, so the transparent top leaves
                    // content as is and the black bottom makes it black.
                    drawRect(
                        brush = Brush.verticalGradient(colors),
                        blendMode = BlendMode.Darken,
                    )
                },
        )
    }
}
