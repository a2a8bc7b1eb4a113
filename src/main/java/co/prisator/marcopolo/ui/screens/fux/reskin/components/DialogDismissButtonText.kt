/*
 * Renders the dismiss button label as a Text built from the dialog state's optional dismissButton
 * string.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label of the dialog's dismiss text button. */
internal class DialogDismissButtonText(
    private val state: DialogUIState
) {
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            text = state.dismissButton?.getString().orEmpty(),
        )
    }
}
