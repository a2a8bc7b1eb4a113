/*
 * Gates the fragment's download and share actions behind the write-external-storage permission and
 * sends permission results back to the right action. Each check goes through three steps in order:
 * the platform version, then the current grant, then whether a rationale is due. On the rationale
 * path, the request object asks again with the same code. So the result function must be called
 * from the fragment's permission callback to finish either action.
 */
@file:JvmName("StorageHubPlaybackFragmentPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.storageHub.playback

import permissions.dispatcher.PermissionUtils

private const val REQUEST_STARTDOWNLOADING = 42
internal val PERMISSION_STARTDOWNLOADING = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

fun StorageHubPlaybackFragment.startDownloadingWithPermissionCheck() {
    // Above Android 10 (API 29) the permission is never requested, and the action runs at once.
    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q)
        startDownloading()
    else
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_STARTDOWNLOADING)) {
            startDownloading()
        } else {
            // When a rationale is due, the request object later either asks for the permission or
            // reports denial.
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_STARTDOWNLOADING)) {
                showRationaleForDownloadStorage(StorageHubPlaybackFragmentStartDownloadingPermissionRequest(this))
            } else {
                requestPermissions(PERMISSION_STARTDOWNLOADING, REQUEST_STARTDOWNLOADING)
            }
        }
}

private const val REQUEST_STARTSHARING = 43
internal val PERMISSION_STARTSHARING = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

fun StorageHubPlaybackFragment.startSharingWithPermissionCheck() {
    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q)
        startSharing()
    else
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_STARTSHARING)) {
            startSharing()
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_STARTSHARING)) {
                showRationaleForDownloadStorage(StorageHubPlaybackFragmentStartSharingPermissionRequest(this))
            } else {
                requestPermissions(PERMISSION_STARTSHARING, REQUEST_STARTSHARING)
            }
        }
}

/**
 * Code 42 resumes downloading and code 43 resumes sharing; any other code is ignored.
 */
fun StorageHubPlaybackFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_STARTDOWNLOADING -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startDownloading()
            } else {
                writeExternalStoragePermissionDenied()
            }
        }

        REQUEST_STARTSHARING -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startSharing()
            } else {
                writeExternalStoragePermissionDenied()
            }
        }
    }
}
