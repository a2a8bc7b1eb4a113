/*
 * Lays out five ExtraSmallButton instances side by side, one per color set from
 * DesignKitButtonDefaults. Each shows a plus icon, a gap and the text "Label", and its click does
 * nothing, so the row only displays each color set at this size.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R

@Composable
fun ExtraSmallButtonRow() {
    // List order sets the left-to-right order of the buttons, and each entry added here adds one
    // more button.
    val buttonColors = listOf(
        DesignKitButtonDefaults.primaryButtonColors(),
        DesignKitButtonDefaults.secondaryButtonColors(),
        DesignKitButtonDefaults.tertiaryButtonColors(),
        DesignKitButtonDefaults.borderlessBlueColors(),
        DesignKitButtonDefaults.borderlessWhiteColors(),
    )

    // Background comes before padding in the modifier chain, so the surface color also fills the
    // 12dp padding.
    Row(
        modifier = Modifier
            .background(DesignKitTheme.colorScheme.surface)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        buttonColors.forEach { colors ->
            ExtraSmallButton(
                onClick = {},
                colors = colors,
            ) {
                // Tinting with LocalContentColor.current gives the icon the content color in
                // effect inside the button, the same color the text uses.
                Image(
                    painterResource(R.drawable.ic_plus_filled),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    colorFilter = ColorFilter.tint(LocalContentColor.current),
                )
                Spacer(Modifier.size(8.dp))
                Text("Label")
            }
        }
    }
}
