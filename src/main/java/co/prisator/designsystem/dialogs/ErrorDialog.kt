package co.prisator.designsystem.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The error dialog's card for [state]: its title and description, with one button that dismisses
 * it through the state's onDismiss.
 */
@Composable
fun ErrorDialog(
    state: ErrorDialogState,
    modifier: Modifier = Modifier,
) {
    ErrorCard(
        modifier = modifier,
        title = state.title.getString(),
        description = state.description?.getString().orEmpty(),
        onOKClicked = state.onDismiss,
    )
}
