/*
 * Gates the broadcast info screen's camera capture and write-storage check behind runtime
 * permissions. Each entry point runs its action at once when the permission is already held;
 * otherwise it asks the system under its own request code. The activity's permission result must
 * be passed to onRequestPermissionsResult here, which then either resumes the action or calls the
 * never-ask-again handler. The write check keeps its takePhoto argument in a file-level pending
 * request between the ask and the answer.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import android.Manifest
import android.os.Build
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

/**
 * Holds the write request between requestPermissions and its result, and is cleared after any
 * write result, whether granted or denied.
 */
private var pendingCheckForWritePermissions: GrantableRequest? = null

private const val REQUEST_CAPTUREPHOTO = 1
private val PERMISSION_CAPTUREPHOTO = arrayOf(Manifest.permission.CAMERA)

private const val REQUEST_CHECKFORWRITEPERMISSIONS = 2
private val PERMISSION_CHECKFORWRITEPERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)


internal fun BroadcastInfoActivity.capturePhotoWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CAPTUREPHOTO)) {
        capturePhoto()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_CAPTUREPHOTO, REQUEST_CAPTUREPHOTO)
    }
}

internal fun BroadcastInfoActivity.checkForWritePermissionsWithPermissionCheck(takePhoto: Boolean) {
    // Above API level Q no storage permission is requested, so the check runs straight away.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        checkForWritePermissions(takePhoto)
    } else {
        if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
            checkForWritePermissions(takePhoto)
        } else {
            pendingCheckForWritePermissions = BroadcastInfoActivityCheckForWritePermissionsPermissionRequest(this, takePhoto)
            ActivityCompat.requestPermissions(this, PERMISSION_CHECKFORWRITEPERMISSIONS, REQUEST_CHECKFORWRITEPERMISSIONS)
        }
    }
}

internal fun BroadcastInfoActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CAPTUREPHOTO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                capturePhoto()
            } else {
                // A denial that needs no rationale is treated as the user having chosen never ask
                // again; a plain denial does nothing further.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CAPTUREPHOTO)) {
                    onCameraNeverAskAgain()
                }
            }
        }
        REQUEST_CHECKFORWRITEPERMISSIONS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // The stored request carries the takePhoto flag from the original call; if nothing
                // is pending, nothing runs.
                pendingCheckForWritePermissions?.grant()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
                    onWriteExternalNeverAskAgain()
                }
            }
            pendingCheckForWritePermissions = null
        }
    }
}
