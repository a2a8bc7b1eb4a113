package co.prisator.designsystem.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import co.prisator.designsystem.DesignKitTheme

/**
 * A host for the error dialog that will be displayed when [state] is not null.
 * Meant to be used with [MutableErrorDialogState].
 */
@Composable
fun ErrorDialogHost(
    state: ErrorDialogState?,
    content: @Composable (ErrorDialogState) -> Unit = { ErrorDialog(it) },
    nonModalContent: @Composable () -> Unit = {},
) {
    // A null state shows no dialog. The dialog closes through onDismiss and nothing else.
    state?.let { errorState ->
        Dialog(onDismissRequest = errorState.onDismiss) {
            content(errorState)
        }
    }
    // Composed whether or not the dialog is shown.
    nonModalContent()
}

@Preview
@Composable
fun ErrorDialogHost_Preview() {
    DesignKitTheme {
    }
}
