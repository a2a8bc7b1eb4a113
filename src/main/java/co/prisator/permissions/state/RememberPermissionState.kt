/*
 * Builds a PermissionState for one runtime permission and drives three prompts: the system
 * permission request, an in-app rationale dialog and a dialog that sends the user to app settings.
 * The request lambda picks one of three paths: report an existing grant, open the rationale
 * dialog, or launch the system request. The launcher callback then sorts the outcome into granted,
 * denied, or denied with no further system prompt, which opens the settings dialog. The shared
 * dialogState selects which ConfirmationDialog is composed. Every path reports to the analytics
 * tracker and updates the stored rationale counters.
 */
package co.prisator.permissions.state

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.rememberAnalyticTracker
import co.prisator.common.utils.findActivity
import co.prisator.designsystem.dialogs.ConfirmationDialog
import co.prisator.marcopolo.analytics.AnalyticSchema.Permission
import co.prisator.marcopolo.analytics.AnalyticSchema.Permission.RationaleResult
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.PermissionRequestSource
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.PermissionResult
import co.prisator.permissions.R
import co.prisator.permissions.core.ReturnFromSettingsLifecycleCheckerEffect
import co.prisator.permissions.di.rememberPermissionComponent
import co.prisator.permissions.state.PermissionState.PermissionStatus
import co.prisator.permissions.tracking.PermissionRationaleResult
import co.prisator.permissions.tracking.TrackingPermission
import co.prisator.permissions.tracking.permissionResult
import co.prisator.permissions.utils.checkPermission
import co.prisator.permissions.utils.openAppPermissionSettings

@Composable
fun rememberPermissionState(
    permission: TrackingPermission,
    source: PermissionRequestSource,
    onGranted: () -> Unit = {}
): PermissionState {
    // In preview or inspection mode this returns a fixed not-granted, never-asked state with a
    // no-op request, so no activity lookup, tracker, component or launcher is needed.
    if (LocalInspectionMode.current) {
        return PermissionState(
            permission = permission,
            source = source,
            isGranted = false,
            permissionStatus = PermissionStatus.NEVER_ASKED,
            internalRequestPermission = remember { {} }
        )
    }

    val activity = LocalContext.current.findActivity()

    val tracker: AnalyticTracker = rememberAnalyticTracker()
    val permissionTrackingDataSource = rememberPermissionComponent().permissionTrackingDataSource

    // Checked once when first composed; after that only the callbacks below set it to true.
    var isGranted by remember { mutableStateOf(checkPermission(activity, permission.name)) }
    var dialogState by remember { mutableStateOf<DialogState>(DialogState.None) }

    // Recomputed only when isGranted changes, and the order of checks matters. The system also
    // gives no rationale before a first request, so the stored runtime rationale count tells a
    // permanent denial apart from never asked. Example: not granted, no rationale and a count of 2
    // gives DENIED_PERMANENTLY; the same with a count of 0 gives NEVER_ASKED.
    val requestStatus = remember(isGranted) {
        when {
            isGranted -> PermissionStatus.GRANTED
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.name) -> PermissionStatus.DENIED_ONCE
            permissionTrackingDataSource.getRuntimeRationaleShowCount(permission) > 0 -> PermissionStatus.DENIED_PERMANENTLY
            else -> PermissionStatus.NEVER_ASKED
        }
    }

    // The result is also tracked as ACCEPT, DENY_FOREVER or DENY, matching the three branches.
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            isGranted = true
            dialogState = DialogState.None
            tracker.track(Permission.Result(permission.type, source, PermissionResult.ACCEPT))
            onGranted()
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.name)) {
            // A denial with no rationale available means the system will not show its prompt
            // again, so the only way on is the settings dialog.
            dialogState = DialogState.Settings
            tracker.track(
                Permission.Result(
                    permission.type,
                    source,
                    PermissionResult.DENY_FOREVER
                )
            )

            // The count is read before the increment below, so firstShowing is true when it
            // is 0.
            val totalRationalesCount = permissionTrackingDataSource.getTotalRationalesCount(permission)
            tracker.track(
                Permission.RationaleShown(
                    count = totalRationalesCount,
                    permissionType = permission.type.value,
                    firstShowing = totalRationalesCount == 0
                )
            )

            // This bumps the settings counter, not the runtime counter that requestStatus reads.
            permissionTrackingDataSource.incrementSettingsRationaleShowCount(permission)
        } else {
            tracker.track(Permission.Result(permission.type, source, PermissionResult.DENY))
        }
    }

    // Keyed on permission and source, so recompositions reuse the same lambda while those stay the
    // same.
    val requestPermission = remember(permission, source) {
        {
            when {
                // Already granted, for example through settings, so the system prompt is skipped
                // and onGranted runs at once.
                checkPermission(activity, permission.name) -> {
                    isGranted = true
                    onGranted()
                }

                // When the system wants a rationale, the in-app dialog opens first, and the launch
                // happens only from its confirm button.
                ActivityCompat.shouldShowRequestPermissionRationale(activity.findActivity(), permission.name) -> {
                    dialogState = DialogState.Rationale
                    val totalRationalesCount = permissionTrackingDataSource.getTotalRationalesCount(permission)
                    tracker.track(
                        Permission.RationaleShown(
                            count = totalRationalesCount,
                            permissionType = permission.type.value,
                            firstShowing = totalRationalesCount == 0
                        )
                    )
                    // The count was read before this increment, so the first showing reports 0.
                    // This runtime counter later lets requestStatus report DENIED_PERMANENTLY.
                    permissionTrackingDataSource.incrementRuntimeRationaleShowCount(permission)
                }

                else -> {
                    // This covers the first request and a permanent denial. In the second case the
                    // system returns a denial without showing a prompt, and the launcher callback
                    // opens the settings dialog.
                    tracker.track(Permission.Shown(permission.type, source))
                    launcher.launch(permission.name)
                }
            }
        }
    }

    // Show rationale dialogs if needed
    if (dialogState == DialogState.Rationale) {
        // Every exit clears dialogState and tracks the choice. Here firstShowing tests the total
        // count against 1, because the count was incremented when the dialog opened. Only confirm
        // launches the system request.
        ConfirmationDialog(
            description = stringResource(permission.secondTryRationale),
            onDismissRequest = {
                dialogState = DialogState.None
                tracker.track(
                    RationaleResult(
                        rationaleResult = PermissionRationaleResult.NOT_NOW.analyticValue,
                        permissionType = permission.type.name,
                        firstShowing = permissionTrackingDataSource.getTotalRationalesCount(permission) == 1
                    )
                )
            },
            confirmText = stringResource(R.string.request),
            onConfirm = {
                dialogState = DialogState.None
                tracker.track(
                    RationaleResult(
                        rationaleResult = PermissionRationaleResult.OK.analyticValue,
                        permissionType = permission.type.name,
                        firstShowing = permissionTrackingDataSource.getTotalRationalesCount(permission) == 1
                    )
                )
                tracker.track(Permission.Shown(permission.type, source))
                launcher.launch(permission.name)
            },
            onCancel = {
                dialogState = DialogState.None
                tracker.track(
                    RationaleResult(
                        PermissionRationaleResult.CANCEL.analyticValue,
                        permission.type.name,
                        firstShowing = permissionTrackingDataSource.getTotalRationalesCount(permission) == 1
                    )
                )
            }
        )
    }

    if (dialogState == DialogState.Settings) {
        // Composed only while the settings dialog is up. On return from settings it closes the
        // dialog, marks the permission granted if the check passed, and tracks the override result
        // either way.
        ReturnFromSettingsLifecycleCheckerEffect(permission.name) { result ->
            dialogState = DialogState.None
            if (result) {
                isGranted = true
                onGranted()
            }
            tracker.track(Permission.OverrideResult(permission.type, permissionResult(result)))
        }

        // Confirm leaves dialogState at Settings, so this dialog and the effect above stay
        // composed while the user is in settings; the effect's callback closes them.
        ConfirmationDialog(
            description = stringResource(permission.settingsRationale),
            onDismissRequest = {
                dialogState = DialogState.None
                tracker.track(
                    RationaleResult(
                        PermissionRationaleResult.NOT_NOW.analyticValue,
                        permission.type.name,
                        permissionTrackingDataSource.getTotalRationalesCount(permission) == 1
                    )
                )
            },
            confirmText = stringResource(R.string.settings),
            onConfirm = {
                tracker.track(Permission.OverrideShown(permission.type))
                activity.openAppPermissionSettings()
            },
            onCancel = {
                dialogState = DialogState.None
                tracker.track(
                    RationaleResult(
                        PermissionRationaleResult.CANCEL.analyticValue,
                        permission.type.name,
                        permissionTrackingDataSource.getTotalRationalesCount(permission) == 1
                    )
                )
            }
        )
    }

    // Returns a fresh snapshot on each recomposition; callers start the flow through
    // internalRequestPermission.
    return PermissionState(
        permission = permission,
        source = source,
        isGranted = isGranted,
        permissionStatus = requestStatus,
        internalRequestPermission = requestPermission
    )
}
