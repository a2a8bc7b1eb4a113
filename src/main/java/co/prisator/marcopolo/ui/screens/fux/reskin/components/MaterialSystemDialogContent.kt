package co.prisator.marcopolo.ui.screens.fux.reskin.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier

/**
 * Material alert dialog whose title and text are drawn in the
 * on-surface-variant content color.
 */
@Composable
internal fun MaterialSystemDialogContent(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    confirmButton: @Composable () -> Unit,
    dismissButton: @Composable (() -> Unit),
    title: @Composable (() -> Unit),
    text: @Composable (() -> Unit)?,
) {
    // Only the title and text get the on-surface-variant color; the confirm and dismiss buttons
    // are passed through unchanged.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            confirmButton()
        },
        modifier = modifier,
        dismissButton = {
            dismissButton()
        },
        title = {
            CompositionLocalProvider(
                LocalContentColor provides MaterialTheme.colorScheme.onSurfaceVariant,
            ) {
                title()
            }
        },
        // The text slot is always supplied; it stays empty when there is no text.
        text = {
            if (text != null) {
                // The color provider sits inside the null check, so with no text nothing is
                // composed in the slot and no color is provided.
                CompositionLocalProvider(
                    LocalContentColor provides MaterialTheme.colorScheme.onSurfaceVariant,
                ) {
                    text()
                }
            }
        },
    )
}
