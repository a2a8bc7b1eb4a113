/*
 * Wraps a screen's Scaffold so toasts and an error dialog can show over it. The caller's modifier
 * goes on the toast host rather than on the scaffold.
 */
package co.prisator.designsystem.toast

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.dialogs.ErrorDialogHost
import co.prisator.designsystem.dialogs.ErrorDialogState
import co.prisator.designsystem.getBackgroundDark

/**
 * A [Scaffold] with a [ToastHost] over it and an [ErrorDialogHost] for [errorDialogState].
 * [toastHostContent] is drawn over the scaffold, under the toast.
 */
@Composable
fun ToastHostScaffold(
    modifier: Modifier = Modifier,
    toastState: ToastState = ToastState.invisible,
    topBar: @Composable () -> Unit = {},
    containerColor: Color = DesignKitTheme.colorScheme.getBackgroundDark(),
    errorDialogState: ErrorDialogState? = null,
    toastHostContent: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    // Called before ToastHost and outside it, so the dialog is not part of the toast host's
    // content.
    ErrorDialogHost(state = errorDialogState)
    ToastHost(toastState = toastState, modifier = modifier) {
        Scaffold(
            topBar = topBar,
            containerColor = containerColor,
            content = content,
        )
        // Emitted after the Scaffold inside the host's content, which draws it above the scaffold.
        toastHostContent()
    }
}
