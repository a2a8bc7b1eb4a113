/*
 * Wraps a confirm button composable so its content picks up the Material theme's primary color as
 * the default content color, and hands the actual emission to DialogConfirmButtonSlot.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.components

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/** Shows the confirm button content in the theme's primary color. */
internal class DialogConfirmButtonColorProvider(
    private val confirmButton: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        CompositionLocalProvider(
            LocalContentColor provides MaterialTheme.colorScheme.primary,
        ) {
            // The slot is built inside the provider block, so Text and icons in it inherit the
            // primary color.
            DialogConfirmButtonSlot(confirmButton)()
        }
    }
}
