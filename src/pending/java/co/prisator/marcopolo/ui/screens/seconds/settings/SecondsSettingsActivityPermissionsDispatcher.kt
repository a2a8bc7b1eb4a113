/*
 * Checks or requests storage permission for SecondsSettingsActivity before calling its
 * checkStoragePermissions. The activity's permission result is expected to come back through
 * onRequestPermissionsResult here. That function matches request code 36 and routes the result to
 * a granted, never-ask-again or denied callback.
 */
@file:JvmName("SecondsSettingsActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.seconds.settings

import android.Manifest
import android.os.Build
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Result codes other than this one are ignored by onRequestPermissionsResult.
 */
private const val REQUEST_CHECKSTORAGEPERMISSIONS = 36

private val PERMISSION_CHECKSTORAGEPERMISSIONS =
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

internal fun SecondsSettingsActivity.checkStoragePermissionsWithPermissionCheck() {
    when {
        // Above Android 10 (API 29), no runtime request is made and checkStoragePermissions runs
        // directly.
        Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ->  {
            checkStoragePermissions()
            return
        }
        PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKSTORAGEPERMISSIONS) ->  {
            checkStoragePermissions()
        }
        else -> ActivityCompat.requestPermissions(this, PERMISSION_CHECKSTORAGEPERMISSIONS,
                REQUEST_CHECKSTORAGEPERMISSIONS)
    }
}

internal fun SecondsSettingsActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKSTORAGEPERMISSIONS -> {
            when {
                // Success requires every grant result to be granted.
                PermissionUtils.verifyPermissions(*grantResults) -> {
                    checkStoragePermissions()
                }
                // A denial with no rationale to show is treated as "never ask again"; a denial
                // that still allows a rationale goes to onStoragePermissionsDenied.
                !PermissionUtils.shouldShowRequestPermissionRationale(this,
                        *PERMISSION_CHECKSTORAGEPERMISSIONS) -> {
                    onWriteExternalNeverAskAgain()
                }
                else -> {
                    onStoragePermissionsDenied()
                }
            }
        }
    }
}
