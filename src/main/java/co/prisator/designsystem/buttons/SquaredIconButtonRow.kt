/*
 * Lays out three SquaredIconButton entries for sharing a link, copying a link and showing a QR
 * code in a row on the theme's medium background. The buttons are spaced 16 dp apart with 16 dp
 * padding around them. Labels are hard-coded strings and every onClick is empty.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.backgroundMedium

@Composable
fun SquaredIconButtonRow() {
    // Alignment.Top gives buttons of differing heights a shared top edge.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier
            .background(
                color = DesignKitTheme.colorScheme.backgroundMedium,
            )
            .padding(16.dp),
    ) {
        SquaredIconButton(
            iconRes = R.drawable.ic_share_android,
            label = "Share link",
            onClick = {},
        )
        SquaredIconButton(
            iconRes = R.drawable.ic_link,
            label = "Copy link",
            onClick = {},
        )
        SquaredIconButton(
            iconRes = R.drawable.ic_qr_code,
            label = "QR code",
            onClick = {},
        )
    }
}
