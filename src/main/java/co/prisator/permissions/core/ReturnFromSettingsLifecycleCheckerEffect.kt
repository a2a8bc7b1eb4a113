/*
 * Checks the permission on every ON_RESUME except the first and passes the grant result to the
 * callback, keeping the observer registered on the current lifecycle while this effect stays in
 * composition.
 */
package co.prisator.permissions.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import co.prisator.permissions.utils.checkPermission

@Composable
fun ReturnFromSettingsLifecycleCheckerEffect(
    permission: String,
    onReturnFromSettings: (Boolean) -> Unit,
) {
    val context = LocalContext.current

    val observer = remember {
        // Lets the first resume, normally the one right after observing starts, pass without a
        // check.
        var skipNextResume = true

        LifecycleEventObserver { _, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (!skipNextResume) {
                    val grantResult = checkPermission(context, permission)
                    onReturnFromSettings(grantResult)
                }
                skipNextResume = false
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on both, so a new lifecycle re-registers the observer.
    DisposableEffect(lifecycle, observer) {
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
