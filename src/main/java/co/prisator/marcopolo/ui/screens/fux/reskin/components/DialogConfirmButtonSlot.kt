package co.prisator.marcopolo.ui.screens.fux.reskin.components

import androidx.compose.runtime.Composable

/** Emits the dialog's confirm button content. */
internal class DialogConfirmButtonSlot(
    private val confirmButton: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Draws with whatever content color the enclosing provider sets.
        confirmButton()
    }
}
