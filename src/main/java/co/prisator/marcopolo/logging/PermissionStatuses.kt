/*
 * Required permissions grouped by state. getPermissionStatuses fills them, and they are reported
 * as lowercase names in the permission status event.
 */
package co.prisator.marcopolo.logging

import co.prisator.hbmx.PermissionType

internal data class PermissionStatuses(
    val notAsked: List<PermissionType>,
    val granted: List<PermissionType>,
    val limited: List<PermissionType>,
    val denied: List<PermissionType>,
    val deniedForever: List<PermissionType>,
)
