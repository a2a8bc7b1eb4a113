/*
 * Draws a 28dp circular badge filled with MPColor.husky, with the ic_preview_mode drawable tinted
 * MPColor.slate and centered inside it. A preview shows the badge wrapped in DesignKitTheme.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.Shape
import co.prisator.marcopolo.R

@Composable
fun NoTranscriptIcon() {
    // The modifier order matters here: clip comes first, so the husky background set after size is
    // painted inside the circle rather than as a square.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .clip(Shape.circleShape)
            .size(28.dp)
            .background(MPColor.husky)
    ) {
        // A 16dp icon centered in the 28dp box leaves a 6dp margin on every side.
        Image(
            modifier = Modifier.size(16.dp),
            painter = painterResource(R.drawable.ic_preview_mode),
            contentDescription = "show what to watch tab button",
            colorFilter = ColorFilter.tint(MPColor.slate)
        )
    }
}

@DesignKitPreviews
@Composable
fun NoTranscriptIcon_Preview() {
    // Wrapping the icon in DesignKitTheme makes the preview render under the design kit theme
    // rather than with bare defaults.
    DesignKitTheme {
        NoTranscriptIcon()
    }
}
