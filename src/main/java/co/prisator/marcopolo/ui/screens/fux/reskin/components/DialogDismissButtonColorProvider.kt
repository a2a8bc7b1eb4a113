/*
 * Wraps an optional dismiss button composable so that, when present, its content uses the theme's
 * primary color as the default content color, delegating emission to DialogDismissButtonInner.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.components

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/** Shows the optional dismiss button content in the theme's primary color. */
internal class DialogDismissButtonColorProvider(
    private val dismissButton: (@Composable () -> Unit)?
) {
    @Composable
    operator fun invoke() {
        // With a null dismissButton nothing at all is emitted.
        if (dismissButton != null) {
            CompositionLocalProvider(
                LocalContentColor provides MaterialTheme.colorScheme.primary,
            ) {
                // The private val is smart-cast to non-null after the check above, which the inner
                // wrapper's non-null parameter requires.
                DialogDismissButtonInner(dismissButton)()
            }
        }
    }
}
