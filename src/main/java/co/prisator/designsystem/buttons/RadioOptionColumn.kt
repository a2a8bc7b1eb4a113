/*
 * Shows two RadioOption entries stacked in a full-width column on the theme's legacy background,
 * 16 dp apart. The first is unselected and the second selected.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLegacy

@Composable
fun RadioOptionColumn() {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier
            .background(
                color = DesignKitTheme.colorScheme.backgroundLegacy,
            )
            .fillMaxWidth(),
    ) {
        RadioOption(
            text = "Option 1",
            selected = false,
            onClick = {},
        )
        // Selection is fixed in code and every onClick is empty, so tapping either option never
        // changes which one appears selected.
        RadioOption(
            text = "Option 2",
            selected = true,
            onClick = {},
        )
    }
}
