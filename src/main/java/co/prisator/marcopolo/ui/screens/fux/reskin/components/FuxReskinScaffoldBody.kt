/*
 * Builds the scaffold content for the paddings the scaffold passes in. The body column is composed
 * under custom text selection colors taken from DesignKitTheme's primaryText. After it come an
 * optional Material system dialog and an optional loading spinner overlay. Each of these appears
 * only when its state is non-null.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier

import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.toast.ToastState

/**
 * Scaffold content: themed text selection colors around the body column,
 * followed by the optional system dialog and loading overlay.
 */
internal class FuxReskinScaffoldBody(
    private val systemDialog: DialogUIState?,
    private val toastState: ToastState?,
    private val modifier: Modifier,
    private val content: @Composable ColumnScope.() -> Unit,
) {
    @Composable
    operator fun invoke(paddings: PaddingValues) {
        // Handles use primaryText as is, and the selection highlight uses the same color with
        // alpha set to 0.2, whatever alpha primaryText has.
        CompositionLocalProvider(
            LocalTextSelectionColors provides
                TextSelectionColors(
                    handleColor = DesignKitTheme.colorScheme.primaryText,
                    backgroundColor = DesignKitTheme.colorScheme.primaryText.copy(alpha = 0.2f),
                ),
        ) {
            // Only the body column sees these selection colors, because the dialog and overlay
            // below sit outside the provider.
            FuxReskinScaffoldInnerContent(paddings, modifier, content)()
        }

        val systemDialog = systemDialog
        // When systemDialog is null, no dialog is composed.
        systemDialog?.let {
            MaterialSystemDialog(
                dialogUIState = it,
            )
        }

        // The spinner overlay is composed only when a toast state was supplied.
        toastState?.let {
            LoadingSpinnerOverlay(
                toastState = it,
            )
        }
    }
}
