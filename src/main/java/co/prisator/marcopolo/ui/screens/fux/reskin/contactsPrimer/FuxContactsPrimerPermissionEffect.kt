/*
 * Turns a one-shot ContactsPermissionAction into a READ_CONTACTS check and reports the outcome
 * through onPermissionHandled. The DisposableEffect, keyed on action, either reports at once or
 * starts the runtime prompt. The prompt's result callback then either reports or raises a Settings
 * dialog. Returning from Settings reports too. Both launchers and the dialog flag share this
 * composition, so they must be created before the effect that uses them.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.contactsPrimer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Side-effect surface for the one-shot contacts runtime permission prompt.
 */
@Composable
fun FuxContactsPrimerPermissionEffect(
    action: ContactsPermissionAction,
    onPermissionHandled: () -> Unit,
    onActionConsumed: () -> Unit,
) {
    // In previews and inspection the function returns before any launcher is registered or
    // permission is checked.
    if (LocalInspectionMode.current) return

    val context = LocalContext.current
    // A context that is not itself an Activity gives null here, so a denial then skips the
    // rationale check and is reported as handled.
    val activity = context as? Activity

    // remember keeps the flag across recompositions but not across configuration changes.
    val showSettingsDialog = remember { mutableStateOf(false) }

    val settingsLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
        ) {
            // The result code is ignored, so the flow advances whether or not access was granted
            // in Settings.
            onPermissionHandled()
        }

    val permissionLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            if (isGranted) {
                onPermissionHandled()
            } else if (activity != null &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_CONTACTS,
                ) &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_CONTACTS,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Permanently denied ("Don't ask again") — offer Settings escape hatch.
                showSettingsDialog.value = true
            } else {
                // Reached when the system could still show a rationale, for example after a first
                // plain denial, so the user is not sent to Settings.
                onPermissionHandled()
            }
        }

    // The effect runs again only when action changes. After onActionConsumed has moved the caller
    // back to NONE, a later REQUEST_PERMISSION counts as a new key.
    DisposableEffect(action) {
        when (action) {
            ContactsPermissionAction.REQUEST_PERMISSION -> {
                val hasPermission =
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_CONTACTS,
                    ) == PackageManager.PERMISSION_GRANTED
                if (hasPermission) {
                    onPermissionHandled()
                } else {
                    // Either rationale flag launches the system prompt. A permanent denial is
                    // detected in the prompt result, which then shows the Settings dialog.
                    permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                }
                // Consumption is signalled right after launching, before the prompt's result
                // arrives, so the result callback alone reports the outcome.
                onActionConsumed()
            }

            ContactsPermissionAction.PERMISSION_DENIED -> {
                onPermissionHandled()
                onActionConsumed()
            }

            // NONE does nothing, so resetting the action after consumption triggers no work.
            ContactsPermissionAction.NONE -> Unit
        }
        onDispose {}
    }

    if (showSettingsDialog.value) {
        PermissionSettingsDialog(
            onOpenSettings = {
                showSettingsDialog.value = false
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.parse("package:co.prisator.marcopolo")
                    }
                try {
                    // Failure to start the Settings screen is caught so the step still advances
                    // instead of stalling.
                    settingsLauncher.launch(intent)
                } catch (_: Exception) {
                    // Settings activity not found — still advance.
                    onPermissionHandled()
                }
            },
            onDismiss = {
                showSettingsDialog.value = false
                onPermissionHandled()
            },
        )
    }
}

/** Small AlertDialog used when the user has permanently denied contacts permission. */
@Composable
private fun PermissionSettingsDialog(
    onOpenSettings: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The empty onDismissRequest keeps the dialog up on outside taps and back presses, so only its
    // two buttons close it, and each one reports handled.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(onClick = onOpenSettings) { Text("Open Settings") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        },
        title = { Text("Permission denied") },
        text = { Text("To match contacts, allow access in Settings.") },
    )
}
