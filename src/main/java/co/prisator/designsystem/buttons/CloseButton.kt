/*
 * Draws a circular close button: a Material3 TextButton sized by one Dp value sits inside a Box
 * that takes the caller's modifier, and a tinted close icon fills it. A themed preview follows.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.primaryText

@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    foregroundColor: Color = DesignKitTheme.colorScheme.primaryText,
    backgroundColor: Color = DesignKitTheme.colorScheme.backgroundLight,
    size: Dp = 28.dp,
    onClick: () -> Unit,
) {
    // The caller's modifier goes on this Box, while the button's own size comes only from size.
    Box(modifier) {
        // Zero content padding lets the image cover the whole button, and the circle shape clips
        // it.
        TextButton(
            onClick = onClick,
            modifier = Modifier.size(size),
            shape = Shape.circleShape,
            contentPadding = PaddingValues(0.dp),
        ) {
            // The background comes before the padding, so it fills the full circle. At the default
            // 28.dp, each side is inset by 6.44.dp, which leaves about 15.1.dp for the icon.
            Image(
                painterResource(R.drawable.ic_close_16),
                contentDescription = "",
                colorFilter = ColorFilter.tint(color = foregroundColor),
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor)
                    // Icon inset scales with the button size
                    .padding(size * 0.23f),
            )
        }
    }
}

// Previews

@DesignKitPreviews
@Composable
fun CloseButton_Preview() {
    DesignKitTheme {
        // The empty trailing lambda serves as onClick, and every other parameter keeps its
        // default.
        CloseButton {
        }
    }
}
