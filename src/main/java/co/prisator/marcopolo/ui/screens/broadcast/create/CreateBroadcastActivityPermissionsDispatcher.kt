/*
 * Guards the camera and storage actions of CreateBroadcastActivity: each WithPermissionCheck entry
 * runs the action when the permission is held, shows a rationale with a request object when the
 * system advises one, and otherwise asks the system. onRequestPermissionsResult, which the
 * activity must forward its result callback to, then runs the action on grant or reports
 * never-ask-again. Only the storage path keeps its request in a module-level slot between the ask
 * and the result.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

import android.os.Build
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

internal const val REQUEST_CAPTUREPHOTO: Int = 10

internal const val REQUEST_CHECKFORWRITEPERMISSIONS: Int = 11

/**
 * One slot shared by every activity instance; a second storage check before the result arrives
 * replaces the first, and the slot is emptied after each storage result.
 */
private var PENDING_CHECKFORWRITEPERMISSIONS: GrantableRequest? = null

/**
 * Generated extension to check and invoke capturePhoto with permission dispatch
 */
fun CreateBroadcastActivity.capturePhotoWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CAPTUREPHOTO)) {
        capturePhoto()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CAPTUREPHOTO)) {
        showRationaleForCamera(CreateBroadcastActivityCapturePhotoPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_CAPTUREPHOTO, REQUEST_CAPTUREPHOTO)
    }
}

/**
 * Generated extension to check and invoke checkForWritePermissions with permission dispatch
 */
fun CreateBroadcastActivity.checkForWritePermissionsWithPermissionCheck(takePhoto: Boolean) {
    // On API 30 and above the storage permission is not asked for at all.
    if (Build.VERSION.SDK_INT > 29) {
        checkForWritePermissions(takePhoto)
        return
    }
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
        checkForWritePermissions(takePhoto)
    } else {
        // Stored before either branch so a later grant reruns the action with the same takePhoto.
        PENDING_CHECKFORWRITEPERMISSIONS = CreateBroadcastActivityCheckForWritePermissionsPermissionRequest(this, takePhoto)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
            val request = PENDING_CHECKFORWRITEPERMISSIONS
            if (request != null) {
                showRationaleForStorage(request)
            }
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_CHECKFORWRITEPERMISSIONS, REQUEST_CHECKFORWRITEPERMISSIONS)
        }
    }
}

fun CreateBroadcastActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
    REQUEST_CAPTUREPHOTO -> {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            capturePhoto()
        } else {
            // A denial with no rationale advised is taken as never ask again; any other denial is
            // ignored.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CAPTUREPHOTO)) {
                onCameraNeverAskAgain()
            }
        }
    }
    REQUEST_CHECKFORWRITEPERMISSIONS -> {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            PENDING_CHECKFORWRITEPERMISSIONS?.grant()
        } else {
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
                onWriteExternalNeverAskAgain()
            }
        }
        PENDING_CHECKFORWRITEPERMISSIONS = null
    }
    else -> {
    }
    }
}

internal val PERMISSION_CAPTUREPHOTO = arrayOf("android.permission.CAMERA")

internal val PERMISSION_CHECKFORWRITEPERMISSIONS = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
