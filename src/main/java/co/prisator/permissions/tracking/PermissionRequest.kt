/*
 * Wraps InternalPermissionRequest so that each of its dialog and settings callbacks sends one
 * analytics event, and passes grantedContent through unchanged. The permission's manifest name and
 * its settings rationale string go to InternalPermissionRequest, which decides when each callback
 * fires. The rationale callbacks share a per-permission shown count kept by the permission
 * component's data source, so firstShowing is only right if that count persists between requests.
 * Only the two refusal paths, not now and cancel, return control to the caller through
 * onPermissionRefused.
 */
package co.prisator.permissions.tracking

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.prisator.analyticschema.rememberAnalyticTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.permissions.core.InternalPermissionRequest
import co.prisator.permissions.di.rememberPermissionComponent

/**
 * onOpenSettings reports OK, onDismiss NOT_NOW and onCancel CANCEL. onSettingsOpened and onResult
 * report the settings override screen, and onResult's granted flag goes through permissionResult,
 * so true becomes ACCEPT and false becomes DENY.
 */
@Composable
fun PermissionRequest(
    permission: TrackingPermission,
    onPermissionRefused: () -> Unit,
    grantedContent: @Composable () -> Unit
) {
    val permissionComponent = rememberPermissionComponent()
    val tracker = rememberAnalyticTracker()
    // Every callback below captures this single data source, so reads and the increment in
    // onDenied all work on the same stored count.
    val permissionTrackingDataSource = permissionComponent.permissionTrackingDataSource

    // In onDenied the count is read before it is incremented, so the first show reports
    // firstShowing true and count 0. The result callbacks run after that increment, so
    // they test for a count of 1, not 0. Refusal callbacks track the event before calling
    // onPermissionRefused.
    InternalPermissionRequest(
        permission = permission.name,
        rationale = stringResource(permission.settingsRationale),
        onDenied = {
            val totalRationalesCount = permissionTrackingDataSource.getTotalRationalesCount(permission)
            tracker.track(
                AnalyticSchema.Permission.RationaleShown(
                    firstShowing = totalRationalesCount == 0,
                    permissionType = permission.type.value,
                    count = totalRationalesCount
                )
            )
            permissionTrackingDataSource.incrementRuntimeRationaleShowCount(permission)
        },
        onOpenSettings = {
            tracker.track(
                AnalyticSchema.Permission.RationaleResult(
                    rationaleResult = PermissionRationaleResult.OK.analyticValue,
                    permissionType = permission.type.name,
                    firstShowing = permissionTrackingDataSource.getTotalRationalesCount(permission) == 1
                )
            )
        },
        onDismiss = {
            tracker.track(
                AnalyticSchema.Permission.RationaleResult(
                    rationaleResult = PermissionRationaleResult.NOT_NOW.analyticValue,
                    permissionType = permission.type.name,
                    firstShowing = permissionTrackingDataSource.getTotalRationalesCount(permission) == 1
                )
            )
            onPermissionRefused()
        },
        onCancel = {
            tracker.track(
                AnalyticSchema.Permission.RationaleResult(
                    rationaleResult = PermissionRationaleResult.CANCEL.analyticValue,
                    permissionType = permission.type.name,
                    firstShowing = permissionTrackingDataSource.getTotalRationalesCount(permission) == 1
                )
            )
            onPermissionRefused()
        },
        onSettingsOpened = {
            tracker.track(
                AnalyticSchema.Permission.OverrideShown(permissionType = permission.type)
            )
        },
        onResult = {
            tracker.track(
                AnalyticSchema.Permission.OverrideResult(
                    permissionType = permission.type,
                    permissionResult = permissionResult(it)
                )
            )
        },
        grantedContent = grantedContent
    )
}

/**
 * Renders the contacts request with no-op callbacks, so a refusal in the preview does nothing.
 */
@Preview
@Composable
fun PermissionRequest_Preview() {
    PermissionRequest(
        permission = TrackingPermission.Contacts,
        onPermissionRefused = {},
        grantedContent = {}
    )
}
