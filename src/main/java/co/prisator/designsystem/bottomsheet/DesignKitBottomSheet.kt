/*
 * Puts caller content in a modal bottom sheet, with a toast host wrapped around a Scaffold that
 * takes the top bar and content. The sheet and the Scaffold share one container colour, and
 * toastState passes through to the host unchanged.
 */
package co.prisator.designsystem.bottomsheet

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundDark
import co.prisator.designsystem.toast.ToastHost
import co.prisator.designsystem.toast.ToastState

/**
 * A [ModalBottomSheet] with a [Scaffold] inside for embedding the Design Kit design system into
 * a bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DesignKitBottomSheet(
    modifier: Modifier = Modifier,
    state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    containerColor: Color = DesignKitTheme.colorScheme.getBackgroundDark(),
    toastState: ToastState = ToastState.invisible,
    fillHeightFraction: Float = 0.94f,
    onDismissRequest: () -> Unit,
    topBar: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    // onDismissRequest goes straight to the sheet, and the default state skips the partially
    // expanded stop.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = state,
        containerColor = containerColor,
        content = {
            ToastHost(
                toastState = toastState,
                modifier = Modifier.fillMaxHeight(fillHeightFraction),
            ) {
                // The Scaffold reuses containerColor so its body matches the sheet, and it passes
                // content the PaddingValues that keep it clear of topBar.
                Scaffold(
                    topBar = topBar,
                    containerColor = containerColor,
                    content = content,
                )
            }
        },
    )
}
