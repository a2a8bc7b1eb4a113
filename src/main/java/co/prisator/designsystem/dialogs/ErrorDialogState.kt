package co.prisator.designsystem.dialogs

import androidx.compose.runtime.Stable
import co.prisator.designsystem.common.UIText

/**
 * Maintains [title] and an optional [description] that will be used to show an error dialog.
 * The [onDismiss] callback will be called when the dialog is dismissed.
 */
@Stable
data class ErrorDialogState(
    val title: UIText,
    val description: UIText? = null,
    val onDismiss: () -> Unit,
) {
    /**
     * Wraps plain strings in UIText. A null description stays null rather than being wrapped.
     */
    constructor(title: String, description: String? = null, onDismiss: () -> Unit) :
        this(
            title = UIText(title),
            description = description?.let { UIText(it) },
            onDismiss = onDismiss
        )
}
