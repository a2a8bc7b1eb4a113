/*
 * Gates the trash fragment's download on storage write permission. Above API 29 it downloads at
 * once. Otherwise it downloads if the permission is already held, shows a rationale if the system
 * asks for one, or requests the permission directly. The result callback then routes back by
 * request code to download or to the denial handler.
 */
@file:JvmName("StorageHubTrashFragmentPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.storageHub.trash

import android.Manifest
import android.os.Build

import permissions.dispatcher.PermissionUtils

/**
 * The same code is used for the request and for matching the result in onRequestPermissionsResult,
 * so the two must stay equal.
 */
internal const val REQUEST_STARTDOWNLOADING = 44

internal val PERMISSION_STARTDOWNLOADING = arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE)

fun StorageHubTrashFragment.startDownloadingWithPermissionCheck() {
    // From API level 30, WRITE_EXTERNAL_STORAGE is never checked or requested here, so no prompt
    // or denial path runs.
    if (Build.VERSION.SDK_INT > 29) {
        startDownloading()
    } else if (PermissionUtils.hasSelfPermissions(
            this.requireActivity(),
            *PERMISSION_STARTDOWNLOADING
        )
    ) {
        startDownloading()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(
            this,
            *PERMISSION_STARTDOWNLOADING
        )
    ) {
        showRationaleForDownloadStorage(StorageHubTrashFragmentStartDownloadingPermissionRequest(this))
    } else {
        this.requestPermissions(PERMISSION_STARTDOWNLOADING, REQUEST_STARTDOWNLOADING)
    }
}

/**
 * Results for any other request code are ignored. If any entry in grantResults is not granted, the
 * user gets the denial handler instead of a download.
 */
fun StorageHubTrashFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_STARTDOWNLOADING -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startDownloading()
            } else {
                writeExternalStoragePermissionDenied()
            }
        }
    }
}
