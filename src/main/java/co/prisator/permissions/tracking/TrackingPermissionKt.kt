/*
 * Maps a grant flag to the analytics permission result, under a fixed JVM class name.
 */
@file:JvmName("TrackingPermissionKt")

package co.prisator.permissions.tracking

import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * There are only two outcomes, and no case is set aside for a permission that was never asked.
 */
fun permissionResult(isGranted: Boolean) =
    if (isGranted) AnalyticSchema.Properties.PermissionResult.ACCEPT
    else AnalyticSchema.Properties.PermissionResult.DENY
