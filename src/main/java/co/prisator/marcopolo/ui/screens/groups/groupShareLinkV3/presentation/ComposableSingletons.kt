/*
 * Defines the reusable Compose label for a cancel button: the text "Cancel" in the theme's large
 * body style.
 */
package co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Cancel",
        style = MaterialTheme.typography.bodyLarge,
    )
}
