/*
 * Runs startDownloading through messageDownloadPermissionHandler, marked as needing
 * WRITE_EXTERNAL_STORAGE only up to Android Q.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import android.Manifest
import android.os.Build
import permissions.dispatcher.NeedsPermission

interface DownloadMessagePermissionsIntf {
    val messageDownloadPermissionHandler: MessageDownloadPermissionHandlerIntf

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = Build.VERSION_CODES.Q)
    fun startDownloading() {
        messageDownloadPermissionHandler.startDownloading()
    }
}
