/*
 * Exposes the data source that persists permission rationale counts.
 */
package co.prisator.permissions.di

import co.prisator.permissions.data.PermissionTrackingDataSource

interface PermissionComponent {
    val permissionTrackingDataSource: PermissionTrackingDataSource
}
