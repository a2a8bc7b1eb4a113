/*
 * Draws a painter stretched across a box and layers caller content above it. The preview shows the
 * effect with a flat grey painter and shadowed white text.
 */
package co.prisator.designsystem.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme

/**
 * The box has no size of its own: the modifier and incoming constraints decide it, and the image
 * only fills that area.
 */
@Composable
fun ImageBackgroundBox(
    painter: Painter,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit = {},
) {
    Box(modifier = modifier) {
        // FillBounds scales the painter to the exact box bounds without keeping its aspect ratio,
        // so a mismatched image is stretched rather than cropped.
        Image(
            painter = painter,
            contentDescription = "background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // The content is emitted after the image, so it draws on top of it.
        content()
    }
}

@Composable
@Preview
fun ImageBackgroundBox_Preview() {
    DesignKitTheme {
        ImageBackgroundBox(
            ColorPainter(Color.Gray),
            modifier = Modifier.size(128.dp)
        ) {
            // The black shadow gives the white text an outline against the background.
            BasicText(
                "Content",
                style = DesignKitTheme.typography
                    .subHeadlineBold
                    .copy(color = Color.White, shadow = Shadow(Color.Black, blurRadius = 3f))
            )
        }
    }
}
