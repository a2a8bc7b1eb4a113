/*
 * Draws a fixed determinate progress bar for the third preview bar's subtitle slot, colored from
 * the theme's blue and disabled-text colors.
 */
package co.prisator.designsystem.topbar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.blue
import co.prisator.designsystem.disabledText

internal object SearchTopBarPreviewProgressSubtitle {
  @Composable
  operator fun invoke() {
    // Progress 0.2f fills a fifth of the 145dp track. Width is applied before padding, so the 16dp
    // top padding only adds space above and leaves the bar 145dp wide.
    LinearProgressIndicator(
      progress = 0.2f,
      modifier = Modifier.width(width = 145.dp)
        .padding(top = 16.dp),
      color = DesignKitTheme.colorScheme.blue,
      trackColor = DesignKitTheme.colorScheme.disabledText,
      strokeCap = StrokeCap.Round,
    )
  }
}
