/*
 * Shows content only while a runtime permission is granted. Otherwise it fires the denial callback
 * and shows a dialog that explains why the permission is needed and offers to open the app's
 * permission settings. The status comes from Accompanist's remembered permission state, so the
 * composable recomposes when the grant changes. Inspection mode skips the check entirely.
 */
package co.prisator.permissions.core

import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.dialogs.ConfirmationDialog
import co.prisator.permissions.R
import co.prisator.permissions.tracking.TrackingPermission
import co.prisator.permissions.utils.openAppPermissionSettings
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun InternalPermissionRequest(
    permission: String,
    rationale: String,
    onDenied: () -> Unit = {},
    onOpenSettings: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onCancel: () -> Unit = {},
    onSettingsOpened: () -> Unit = {},
    onResult: (Boolean) -> Unit = {},
    grantedContent: @Composable () -> Unit
) {
    // In inspection mode the permission lookup is skipped and the granted content is always
    // rendered.
    if (LocalInspectionMode.current) {
        // we will not display failure screens in preview mode (shocker!)
        grantedContent()
        return
    }

    val context = LocalContext.current
    val permissionState = rememberPermissionState(permission)

    // A denied status goes straight to the rationale dialog, and this composable never launches
    // the system permission prompt.
    when (permissionState.status) {
        is PermissionStatus.Granted -> {
            grantedContent()
        }

        is PermissionStatus.Denied -> {
            // onResult is passed as the onReturnFromSettings callback, so results from coming back
            // out of settings reach the caller.
            ReturnFromSettingsLifecycleCheckerEffect(permission = permission, onReturnFromSettings = onResult)
            // This runs once each time the denied state is entered.
            LaunchedEffect(Unit) {
                onDenied()
            }

            ConfirmationDialog(
                onDismissRequest = onDismiss,
                onCancel = onCancel,
                description = rationale,
                confirmText = stringResource(R.string.settings),
                onConfirm = remember(onOpenSettings, onSettingsOpened, context) {
                    {
                        // Both callbacks run before settings open, in this order.
                        onOpenSettings()
                        onSettingsOpened()
                        context.openAppPermissionSettings()
                    }
                }
            )
        }
    }
}

@Preview
@Composable
fun PermissionRequest_Preview() {
    // Inspection mode is on in a preview, so only the granted text is shown.
    InternalPermissionRequest(
        permission = TrackingPermission.Contacts.name,
        rationale = stringResource(id = TrackingPermission.Contacts.settingsRationale),
        grantedContent = {
            Text(
                "It does not affect previewability!",
                Modifier.background(DesignKitColor.lightModeBgLight)
            )
        }
    )
}
