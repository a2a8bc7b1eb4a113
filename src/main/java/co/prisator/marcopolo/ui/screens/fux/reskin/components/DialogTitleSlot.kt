/*
 * Holds a title composable; invoking the object emits that title unchanged.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.components

import androidx.compose.runtime.Composable

/** Emits the dialog's title content. */
internal class DialogTitleSlot(
    private val title: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        title()
    }
}
