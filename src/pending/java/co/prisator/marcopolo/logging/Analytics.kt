package co.prisator.marcopolo.logging

import android.app.Activity
import co.prisator.hbmx.PermissionState
import co.prisator.hbmx.PermissionType
import co.prisator.hbmx.PlatformUtils

/**
 * Puts each required permission into exactly one list, the one matching its current state.
 * Permissions are visited in REQUIRED_PERMISSIONS order, so each list keeps that order.
 */
private fun getPermissionStatuses(activity: Activity): PermissionStatuses {
    val notAsked = mutableListOf<PermissionType>()
    val granted = mutableListOf<PermissionType>()
    val limited = mutableListOf<PermissionType>()
    val denied = mutableListOf<PermissionType>()
    val deniedForever = mutableListOf<PermissionType>()

    PlatformUtils.REQUIRED_PERMISSIONS.forEach { permission ->
        val permissionType = PlatformUtils.getPermissionType(permission)
        when (PlatformUtils.getPermissionState(activity, permission)) {
            PermissionState.NOTASKED -> notAsked.add(permissionType)
            PermissionState.GRANTED -> granted.add(permissionType)
            PermissionState.LIMITED -> limited.add(permissionType)
            PermissionState.DENIED -> denied.add(permissionType)
            PermissionState.DENIEDFOREVER -> deniedForever.add(permissionType)
        }
    }

    return PermissionStatuses(notAsked, granted, limited, denied, deniedForever)
}
