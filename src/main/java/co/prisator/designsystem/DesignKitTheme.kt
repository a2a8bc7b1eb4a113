/*
 * Entry point composables use to read the active typography and color scheme.
 */
package co.prisator.designsystem

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object DesignKitTheme {
    /**
     * Read from a composition local, so it follows the nearest provider.
     */
    val typography: DesignKitTypography @Composable get() = LocalDesignKitTypography.current
    val colorScheme: ColorScheme @Composable get() = MaterialTheme.colorScheme
}
