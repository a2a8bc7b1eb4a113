/*
 * Shows toasts from inside a bottom sheet dialog fragment: it stops the dialog dimming what lies
 * behind it, then places a full-size transparent toast host in a popup driven by the given state.
 */
package co.prisator.designsystem.extensions

import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Popup

import co.prisator.designsystem.toast.ToastHost
import co.prisator.designsystem.toast.ToastState

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@Composable
fun BottomSheetDialogFragment.PopUpToast(toastState: ToastState) {
    // Keyed on Unit, so the flag is cleared once on entering composition; a null dialog or window
    // skips it.
    LaunchedEffect(Unit) {
        dialog
            ?.window
            ?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
    Popup {
        ToastHost(
            toastState, modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
        )
    }
}
