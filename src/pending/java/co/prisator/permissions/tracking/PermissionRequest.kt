package co.prisator.permissions.tracking

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.prisator.analyticschema.rememberAnalyticTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.permissions.core.InternalPermissionRequest
import co.prisator.permissions.di.rememberPermissionComponent

/**
 * Wraps the internal request with analytics tracking. onPermissionRefused runs only after Not now
 * or Cancel, while grantedContent is passed through unchanged.
 */
@Composable
fun PermissionRequest(
    permission: TrackingPermission,
    onPermissionRefused: () -> Unit,
    grantedContent: @Composable () -> Unit
) {
    val permissionComponent = rememberPermissionComponent()
    val tracker = rememberAnalyticTracker()
    val permissionTrackingDataSource = permissionComponent.permissionTrackingDataSource

    // In onFirstRequest the count is read before it is incremented, so the first show reports
    // isFirstRequest true and messageIndex 0. The result callbacks run after that increment, so
    // they test for a count of 1, not 0. Refusal callbacks track the event before calling
    // onPermissionRefused.
    InternalPermissionRequest(
        permission = permission.name,
        rationaleMessage = stringResource(permission.settingsRationale),
        onFirstRequest = {
            val totalRationalesCount = permissionTrackingDataSource.getTotalRationalesCount(permission)
            tracker.track(
                AnalyticSchema.Permission.RationaleShown(
                    isFirstRequest = totalRationalesCount == 0,
                    permissionType = permission.type.value,
                    messageIndex = totalRationalesCount
                )
            )
            permissionTrackingDataSource.incrementRuntimeRationaleShowCount(permission)
        },
        onContinueRequest = {
            tracker.track(
                AnalyticSchema.Permission.RationaleResult(
                    actionTaken = PermissionRationaleResult.OK.analyticValue,
                    permissionType = permission.type.name,
                    isFirstRequest = permissionTrackingDataSource.getTotalRationalesCount(permission) == 1
                )
            )
        },
        onNotNow = {
            tracker.track(
                AnalyticSchema.Permission.RationaleResult(
                    actionTaken = PermissionRationaleResult.NOT_NOW.analyticValue,
                    permissionType = permission.type.name,
                    isFirstRequest = permissionTrackingDataSource.getTotalRationalesCount(permission) == 1
                )
            )
            onPermissionRefused()
        },
        onCancelRequest = {
            tracker.track(
                AnalyticSchema.Permission.RationaleResult(
                    actionTaken = PermissionRationaleResult.CANCEL.analyticValue,
                    permissionType = permission.type.name,
                    isFirstRequest = permissionTrackingDataSource.getTotalRationalesCount(permission) == 1
                )
            )
            onPermissionRefused()
        },
        onSettingsRequiredShown = {
            tracker.track(
                AnalyticSchema.Permission.OverrideShown(permissionType = permission.type)
            )
        },
        onSettingsRequestEnded = {
            tracker.track(
                AnalyticSchema.Permission.OverrideResult(
                    permissionType = permission.type,
                    result = permissionResult(it)
                )
            )
        },
        grantedContent = grantedContent
    )
}

@Preview
@Composable
fun PermissionRequest_Preview() {
    PermissionRequest(
        permission = TrackingPermission.Contacts,
        onPermissionRefused = {},
        grantedContent = {}
    )
}
