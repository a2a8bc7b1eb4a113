package co.prisator.marcopolo.ui.screens.fux.reskin.components

import androidx.compose.runtime.Composable

/** Emits the dialog's dismiss button content. */
internal class DialogDismissButtonInner(
    private val dismissButton: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        // When wrapped by DialogDismissButtonColorProvider, this draws in the primary color.
        dismissButton()
    }
}
