/*
 * Lays out two text fields in a column, 8.dp apart and left-aligned, so their padding and theming
 * can be compared side by side. Each field is wrapped in its own theme call, and each field's text
 * names the padding it is given.
 */
package co.prisator.designsystem.textfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitTheme

// Shows the same text field with zero padding under MaterialTheme and with 12.dp padding under DesignKitTheme
internal val textFieldPaddingPreviewContent: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // A separate theme wrapper per field means each field is styled only by its own theme.
        MaterialTheme {
            // The fixed text is a caption for the padding value, and the empty lambda is the
            // second positional argument.
            TextField(
                "0.dp padding",
                {},
                contentPadding = PaddingValues(0.dp),
            )
        }
        DesignKitTheme {
            // Same call shape as above, so the visible difference comes from the theme and the
            // 12.dp inner padding.
            TextField(
                "12.dp Padding",
                {},
                contentPadding = PaddingValues(12.dp),
            )
        }
    }
}
