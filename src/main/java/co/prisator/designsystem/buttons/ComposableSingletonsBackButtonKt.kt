/*
 * Stores a preview composable, created once, that draws a BackButton over the light background
 * color taken from the theme's color scheme.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundLight

// Preview content: a back button on the light background color.
object ComposableSingletonsBackButtonKt {
    @Suppress("UNCHECKED_CAST")
    internal val previewContent: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1862875053,
        false,
        @Composable {
            // The empty onClick lambda leaves the button inert, so the preview shows only its look
            // and no navigation happens.
            BackButton(
                modifier = Modifier.background(
                    DesignKitTheme.colorScheme.getBackgroundLight()
                ),
                onClick = {})
        }
    ) as Function2<Composer, Int, Unit>
}
