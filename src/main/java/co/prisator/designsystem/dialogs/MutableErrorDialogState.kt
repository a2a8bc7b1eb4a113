package co.prisator.designsystem.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import co.prisator.common.coroutines.collectValue
import co.prisator.designsystem.common.UIText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Maintains mutable state for showing an error dialog ([ErrorDialogState]).
 * Meant to be paired with [ErrorDialogHost].
 */
@Stable
class MutableErrorDialogState(initialState: ErrorDialogState? = null) {
    private val _state = MutableStateFlow(initialState)
    val state: StateFlow<ErrorDialogState?> = _state.asStateFlow()

    @Composable
    fun collectState(): ErrorDialogState? = state.collectValue()

    /**
     * Shows the error dialog with a [title] and optional [description].
     * The dialog is hidden and the [onDismiss] callback is called when it is dismissed.
     */
    fun show(
        title: UIText,
        description: UIText? = null,
        onDismiss: () -> Unit = {},
    ) {
        // Replaces any dialog already shown, and the earlier onDismiss is then never called.
        // hide() runs before the caller's onDismiss, so a show() made inside that callback stays
        // visible.
        _state.value = ErrorDialogState(
            title = title,
            description = description,
            onDismiss = {
                hide()
                onDismiss()
            }
        )
    }

    /**
     * Shows the error dialog with a [title] and optional [description].
     * The dialog is hidden and the [onDismiss] callback is called when it is dismissed.
     */
    fun show(
        title: String,
        description: String? = null,
        onDismiss: () -> Unit = {},
    ) = show(
        title = UIText(title),
        description = description?.let { UIText(it) },
        onDismiss = onDismiss
    )

    /**
     * A null state makes ErrorDialogHost drop the dialog.
     */
    private fun hide() {
        _state.value = null
    }
}
