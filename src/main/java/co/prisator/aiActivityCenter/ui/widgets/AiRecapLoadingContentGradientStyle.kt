/*
 * Builds the loading text style by copying the typography's callout style and setting a gradient
 * brush as its paint, so it keeps every other callout attribute such as size and weight.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import co.prisator.designsystem.DesignKitTypography
import co.prisator.designsystem.themes.AiActivityCenterTheme

/**
 * Callout style painted with a purple-to-pink diagonal gradient from bottom-left to top-right.
 */
internal object AiRecapLoadingContentGradientStyle {
    /**
     * Compose resolves Float.POSITIVE_INFINITY offsets to the drawn area's width or height, so the
     * gradient spans each text's own bounds at any size.
     */
    @Composable
    operator fun invoke(designKitText: DesignKitTypography) =
        designKitText.callout.copy(
            brush =
                Brush.linearGradient(
                    colors =
                        listOf(
                            AiActivityCenterTheme.GRADIENT_PURPLE,
                            AiActivityCenterTheme.GRADIENT_PINK,
                        ),
                    start = Offset(0f, Float.POSITIVE_INFINITY),
                    end = Offset(Float.POSITIVE_INFINITY, 0f),
                ),
        )
}
