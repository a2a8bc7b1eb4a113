package co.prisator.marcopolo.ui.screens.fux.reskin.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import co.prisator.designsystem.common.UIText

/**
 * UI model which is used to define UI properties for a basic dialog.
 */
@Stable
data class DialogUIState(
    val onDismissRequest: () -> Unit,
    val confirmButton: UIText,
    val onConfirmClicked: () -> Unit,
    val dismissButton: UIText? = null,
    val onDismissClicked: (() -> Unit)? = null,
    val icon: (@Composable () -> Unit)? = null,
    val title: UIText? = null,
    val text: UIText? = null
)
