package co.prisator.aiActivityCenter.ui.max.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.colorScheme

@Preview(showBackground = true)
@Composable
private fun MarkAsWatchedButtonPreview() {
    // One state drives both buttons, so the preview always shows a watched and an unwatched button
    // side by side.
    var isWatched by remember { mutableStateOf(true) }
    Row(
        modifier = Modifier
            .background(colorScheme.backgroundMedium)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        MarkAsWatchedButton(
            isWatched = isWatched,
            onClick = { isWatched = !isWatched }
        )
        // The negated input keeps this button opposite the first, and clicking either one flips
        // both.
        MarkAsWatchedButton(
            isWatched = !isWatched,
            onClick = { isWatched = !isWatched }
        )
    }
}
