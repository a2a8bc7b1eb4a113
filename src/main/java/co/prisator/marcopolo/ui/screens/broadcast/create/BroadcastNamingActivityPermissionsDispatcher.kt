/*
 * Runs two activity actions, photo capture and the storage check, only behind runtime permission
 * checks. Each wrapper runs its action at once when the permission is already held, otherwise
 * shows a rationale or asks the system with a fixed request code. The activity's result callback
 * must forward to onRequestPermissionsResult, which matches those codes, resumes the action on
 * grant, or calls the never-ask-again handler on denial. The storage flow parks a GrantableRequest
 * in file-level state between the prompt and its result, and the result handler resumes that
 * request.
 */
@file:JvmName("BroadcastNamingActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.broadcast.create

import android.os.Build
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

/**
 * Request code matched in onRequestPermissionsResult; it must differ from the storage code 5 so
 * results reach the right branch.
 */
private const val NAMING_REQUEST_CAPTUREPHOTO: Int = 4

private val NAMING_PERMISSION_CAPTUREPHOTO: Array<String> = arrayOf("android.permission.CAMERA")

private const val NAMING_REQUEST_CHECKFORWRITEPERMISSIONS: Int = 5

private val NAMING_PERMISSION_CHECKFORWRITEPERMISSIONS: Array<String> =
    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

// Request waiting for the storage permission result.
private var PENDING_CHECKFORWRITEPERMISSIONS: GrantableRequest? = null

/**
 * No request is stored for the camera, so on grant the result handler calls capturePhoto directly
 * rather than through the rationale's request object.
 */
fun BroadcastNamingActivity.capturePhotoWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *NAMING_PERMISSION_CAPTUREPHOTO)) {
        capturePhoto()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *NAMING_PERMISSION_CAPTUREPHOTO)) {
            showRationaleForCamera(BroadcastNamingActivityCapturePhotoPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, NAMING_PERMISSION_CAPTUREPHOTO, NAMING_REQUEST_CAPTUREPHOTO)
        }
    }
}

fun BroadcastNamingActivity.checkForWritePermissionsWithPermissionCheck(takePhoto: Boolean) {
    // The storage permission is only needed up to API 29.
    if (Build.VERSION.SDK_INT > 29) {
        checkForWritePermissions(takePhoto)
        return
    }
    if (PermissionUtils.hasSelfPermissions(this, *NAMING_PERMISSION_CHECKFORWRITEPERMISSIONS)) {
        checkForWritePermissions(takePhoto)
    } else {
        // Stored before either branch so both the rationale path and a later system result reach
        // the same object; a second call before any result overwrites the first.
        PENDING_CHECKFORWRITEPERMISSIONS =
            BroadcastNamingActivityCheckForWritePermissionsPermissionRequest(this, takePhoto)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *NAMING_PERMISSION_CHECKFORWRITEPERMISSIONS)) {
            PENDING_CHECKFORWRITEPERMISSIONS?.let { showRationaleForStorage(it) }
        } else {
            ActivityCompat.requestPermissions(
                this,
                NAMING_PERMISSION_CHECKFORWRITEPERMISSIONS,
                NAMING_REQUEST_CHECKFORWRITEPERMISSIONS
            )
        }
    }
}

/**
 * Codes other than 4 and 5 are ignored. A denial while a rationale can still be shown does
 * nothing, so the user can be asked again next time.
 */
fun BroadcastNamingActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        NAMING_REQUEST_CAPTUREPHOTO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                capturePhoto()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *NAMING_PERMISSION_CAPTUREPHOTO)) {
                    onCameraNeverAskAgain()
                }
            }
        }
        NAMING_REQUEST_CHECKFORWRITEPERMISSIONS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_CHECKFORWRITEPERMISSIONS?.grant()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *NAMING_PERMISSION_CHECKFORWRITEPERMISSIONS)) {
                    onWriteExternalNeverAskAgain()
                }
            }
            // Cleared after both grant and denial so a stale request is never granted by a later
            // result.
            PENDING_CHECKFORWRITEPERMISSIONS = null
        }
    }
}
