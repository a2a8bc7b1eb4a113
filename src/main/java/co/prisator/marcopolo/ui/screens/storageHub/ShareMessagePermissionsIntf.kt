/*
 * Runs startSharing through messageShareHandler, marked as needing WRITE_EXTERNAL_STORAGE only up
 * to Android Q.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import android.Manifest
import android.os.Build
import permissions.dispatcher.NeedsPermission

interface ShareMessagePermissionsIntf {
    val messageShareHandler: MessageSharePermissionHandlerIntf

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = Build.VERSION_CODES.Q)
    fun startSharing() {
        messageShareHandler.startSharing()
    }
}
