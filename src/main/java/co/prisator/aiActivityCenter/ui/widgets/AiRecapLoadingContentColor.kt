/*
 * Supplies the loading content color as one constant ARGB value, so it stays the same under every
 * theme.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object AiRecapLoadingContentColor {
    @Composable
    operator fun invoke(designKitText: ColorScheme): Color = Color(0xFF9B59B6)
}
