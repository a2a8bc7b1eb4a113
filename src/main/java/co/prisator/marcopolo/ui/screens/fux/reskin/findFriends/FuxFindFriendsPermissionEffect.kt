/*
 * Drives the READ_CONTACTS request for Find Friends as a Compose side effect. When shouldRequest
 * becomes true, it either launches the system prompt, reports an existing grant, or shows a dialog
 * that sends the user to the app's settings page. Every path ends in onPermissionResult; the
 * dialog path reports only after Cancel, a failed launch, or a return from settings. A
 * SharedPreferences flag marks the first ask, because before any request the platform reports no
 * rationale, just as it does after a permanent denial. onRequestConsumed fires right after each
 * request so the caller can reset shouldRequest, the effect's only key.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import co.prisator.marcopolo.ui.screens.fux.reskin.components.MaterialSystemDialog

/**
 * Handles the runtime permission request and settings deeplink for Find Friends.
 * Is a no-op in Compose preview mode ([LocalInspectionMode]).
 */
@Composable
fun FuxFindFriendsPermissionEffect(
    shouldRequest: Boolean,
    onPermissionResult: (granted: Boolean) -> Unit,
    onRequestConsumed: () -> Unit,
) {
    // Returns before any launcher is registered, so previews never reach activity-result or
    // SharedPreferences APIs.
    if (LocalInspectionMode.current) return

    val context = LocalContext.current
    // Null when the context is not an Activity; rationale checks then cannot run, so the prompt is
    // launched directly and any denial is reported as false.
    val activity = context as? Activity
    // Kept across recompositions so the settings dialog stays up until one of its buttons clears
    // it.
    var showPermissionDeniedDialog by remember { mutableStateOf(false) }

    // The settings screen returns no permission result, so the callback re-reads the grant state
    // once the user comes back, whatever they did there.
    val settingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        val granted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CONTACTS,
        ) == PackageManager.PERMISSION_GRANTED
        onPermissionResult(granted)
    }

    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) {
            onPermissionResult(true)
        } else if (activity != null) {
            val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.READ_CONTACTS,
            )
            val isDenied = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CONTACTS,
            ) != PackageManager.PERMISSION_GRANTED

            // A denial with no rationale and the permission still missing means the system will
            // not show the prompt again, so the settings dialog replaces a plain false.
            if (!shouldShowRationale && isDenied) {
                showPermissionDeniedDialog = true
            } else {
                onPermissionResult(false)
            }
        } else {
            onPermissionResult(false)
        }
    }

    DisposableEffect(shouldRequest) {
        if (shouldRequest) {
            if (activity != null) {
                val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_CONTACTS,
                )
                val prefs = activity.getSharedPreferences(
                    "permissions",
                    Context.MODE_PRIVATE,
                )
                // The flag is set before the first launch, so a later request that sees no
                // rationale is treated as granted or permanently denied rather than as first-time.
                val hasAsked = prefs.getBoolean("has_asked_contacts", false)
                if (!hasAsked) {
                    prefs.edit().putBoolean("has_asked_contacts", true).apply()
                    permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                } else if (shouldShowRationale) {
                    permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                } else if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_CONTACTS,
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Already granted, for example through settings, so no prompt is shown.
                    onPermissionResult(true)
                } else {
                    // Not a first ask, no rationale and not granted: the prompt would not appear,
                    // so the user is pointed to settings.
                    showPermissionDeniedDialog = true
                }
            } else {
                permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
            }
            // Runs in the same pass right after the launch or dialog is scheduled, before any
            // permission result arrives.
            onRequestConsumed()
        }
        // Nothing to release; the effect is used only so that the request runs once for each
        // change of shouldRequest.
        onDispose { }
    }

    if (showPermissionDeniedDialog) {
        PermissionSettingsDialog(
            onOpenSettings = {
                showPermissionDeniedDialog = false
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:co.prisator.marcopolo"),
                )
                try {
                    // If no activity can handle the settings intent, launch throws, and the catch
                    // reports a denial so the caller is never left waiting.
                    settingsLauncher.launch(intent)
                } catch (e: Exception) {
                    onPermissionResult(false)
                }
            },
            onDismiss = {
                showPermissionDeniedDialog = false
                onPermissionResult(false)
            },
        )
    }
}

@Composable
private fun PermissionSettingsDialog(
    onOpenSettings: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The empty onDismissRequest ignores dismissal requests, so the two buttons are the only ways
    // to close the dialog and report a result.
    MaterialSystemDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(onClick = onOpenSettings) {
                Text("Open Settings")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        },
        title = { Text("Permission Required") },
        text = { Text("Enable contact permissions in Settings to find friends.") },
    )
}
