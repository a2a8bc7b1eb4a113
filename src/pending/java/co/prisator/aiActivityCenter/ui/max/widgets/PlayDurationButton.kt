package co.prisator.aiActivityCenter.ui.max.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLegacy
import java.time.Duration

@Preview(showBackground = true)
@Composable
private fun PlayDurationButtonPreview() {
    Box(
        modifier = Modifier
            .background(DesignKitTheme.colorScheme.backgroundLegacy)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // 45 seconds stays under one minute, the short case.
        val duration = Duration.ofSeconds(45)
        // The click handler is empty, so the preview only shows layout.
        PlayDurationButton(duration, {})
    }
}

@Preview(showBackground = true)
@Composable
private fun PlayDurationButtonLongPreview() {
    Box(
        modifier = Modifier
            .background(DesignKitTheme.colorScheme.backgroundLegacy)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // 2 minutes plus 30 seconds is 150 seconds, a duration past one minute to compare with the
        // short preview.
        val duration = Duration.ofMinutes(2).plusSeconds(30)
        PlayDurationButton(duration, {})
    }
}
