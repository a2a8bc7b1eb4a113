/*
 * Runs onStoragePermissionGranted only once write-external-storage access is settled.
 * onStoragePermissionGrantedWithPermissionCheck calls straight through above Q or when the
 * permission is already held; otherwise it requests the permission under request code 38. The
 * fragment must pass its permission result to onRequestPermissionsResult, which then grants,
 * reports never-ask-again or reports a plain denial.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.settings

import android.os.Build
import permissions.dispatcher.PermissionUtils

private const val REQUEST_ONSTORAGEPERMISSIONGRANTED = 38

private val PERMISSION_ONSTORAGEPERMISSIONGRANTED = arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

fun SecondsSettingsFragment.onStoragePermissionGrantedWithPermissionCheck() {
    // Above Q the permission check is skipped entirely, so no request is made there.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        this.onStoragePermissionGranted()
    } else if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(this.requireActivity(), *PERMISSION_ONSTORAGEPERMISSIONGRANTED)) {
        this.onStoragePermissionGranted()
    } else {
        requestPermissions(PERMISSION_ONSTORAGEPERMISSIONGRANTED, REQUEST_ONSTORAGEPERMISSIONGRANTED)
    }
}

fun SecondsSettingsFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONSTORAGEPERMISSIONGRANTED -> {
            if (permissions.dispatcher.PermissionUtils.verifyPermissions(*grantResults)) {
                this.onStoragePermissionGranted()
            } else if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_ONSTORAGEPERMISSIONGRANTED)) {
                this.onWriteExternalNeverAskAgain()
            } else {
                this.onStoragePermissionsDenied()
            }
        }
        else -> {
        }
    }
}
