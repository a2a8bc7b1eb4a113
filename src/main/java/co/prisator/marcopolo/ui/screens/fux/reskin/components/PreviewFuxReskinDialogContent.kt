/*
 * Renders a MaterialSystemDialog from the given dialog state, passing it through unchanged.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.components

import androidx.compose.runtime.Composable

@Composable
internal fun PreviewFuxReskinDialogContent(dialogUIState: DialogUIState) {
    MaterialSystemDialog(
        dialogUIState = dialogUIState,
    )
}
