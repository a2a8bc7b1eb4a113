/*
 * Gates the fragment's download and share actions on WRITE_EXTERNAL_STORAGE, which is only
 * requested up to Android Q. Each check function runs the action directly when the permission is
 * held. If the system advises a rationale, it shows one with a request object; otherwise it asks
 * for the permission under its own request code. onRequestPermissionsResult then sends the grant
 * result, by code, back to the action or to the denial handler.
 */
@file:JvmName("StorageHubFragmentPermissionsDispatcher")
@file:Suppress("ktlint:standard:property-naming")

package co.prisator.marcopolo.ui.screens.storageHub

import android.Manifest
import android.os.Build
import permissions.dispatcher.PermissionUtils

/**
 * The two codes must differ so a download grant (40) can be told apart from a share grant (41).
 */
internal const val REQUEST_STARTDOWNLOADING = 40

internal val PERMISSION_STARTDOWNLOADING = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

internal const val REQUEST_STARTSHARING = 41

internal val PERMISSION_STARTSHARING = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

fun StorageHubFragment.startDownloadingWithPermissionCheck() {
    // Above Q (API 29) the permission is not requested, matching maxSdkVersion in the
    // @NeedsPermission declarations, so the action runs unchecked.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        this.startDownloading()
    } else {
        val activity = this.requireActivity()
        if (PermissionUtils.hasSelfPermissions(activity, *PERMISSION_STARTDOWNLOADING)) {
            this.startDownloading()
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_STARTDOWNLOADING)) {
                this.showRationaleForDownloadStorage(StorageHubFragmentStartDownloadingPermissionRequest(this))
            } else {
                this.requestPermissions(PERMISSION_STARTDOWNLOADING, REQUEST_STARTDOWNLOADING)
            }
        }
    }
}

fun StorageHubFragment.startSharingWithPermissionCheck() {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        this.startSharing()
    } else {
        val activity = this.requireActivity()
        if (PermissionUtils.hasSelfPermissions(activity, *PERMISSION_STARTSHARING)) {
            this.startSharing()
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_STARTSHARING)) {
                // Sharing reuses the download storage rationale; only the request object differs,
                // so proceed asks under REQUEST_STARTSHARING.
                this.showRationaleForDownloadStorage(StorageHubFragmentStartSharingPermissionRequest(this))
            } else {
                this.requestPermissions(PERMISSION_STARTSHARING, REQUEST_STARTSHARING)
            }
        }
    }
}

/**
 * Request codes other than 40 and 41 match neither branch and are ignored, leaving them to any
 * other handler.
 */
fun StorageHubFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_STARTDOWNLOADING -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                this.startDownloading()
            } else {
                this.writeExternalStoragePermissionDenied()
            }
        }
        REQUEST_STARTSHARING -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                this.startSharing()
            } else {
                this.writeExternalStoragePermissionDenied()
            }
        }
    }
}
