package co.prisator.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsThemeKt {

    /**
     * backgroundSwatches is read inside the body, so it is fetched at composition time, after the object has
     * set it; reading it eagerly here would see null, since backgroundSwatches is declared later.
     */
    val backgroundSwatchesOnGreen: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.padding(12.dp),
            color = DesignKitColor.green,
            content = backgroundSwatches
        )
    }

    // Swatches of the three background colors of the current color scheme
    val backgroundSwatches: @Composable () -> Unit = {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Box(Modifier.size(24.dp).background(colorScheme.backgroundLight)) {}
            Box(Modifier.size(24.dp).background(colorScheme.backgroundMedium))
            Box(Modifier.size(24.dp).background(colorScheme.backgroundDark))
        }
    }
}
