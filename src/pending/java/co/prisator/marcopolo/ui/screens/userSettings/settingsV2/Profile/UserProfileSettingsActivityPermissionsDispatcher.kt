/*
 * Extension functions that gate two actions of UserProfileSettingsActivity, capturing a photo and
 * a step that needs write storage, behind runtime permission checks. Each entry point runs the
 * action at once if the permission is held. Otherwise it either hands a request object to the
 * activity's rationale method or asks the system directly. onRequestPermissionsResult must be
 * called from the activity's own result callback. It routes each result by request code to the
 * action or to a never-ask-again handler.
 */
@file:JvmName("UserProfileSettingsActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Profile

import android.support.v4.app.ActivityCompat
import m.a.PermissionRequest
import m.a.PermissionUtils

internal val PERMISSION_CAPTUREPHOTO = arrayOf("android.permission.CAMERA")

internal val REQUEST_CAPTUREPHOTO = 42

/**
 * Top-level state shared by every activity instance; it keeps the takePhoto argument alive across
 * the system permission dialog so the result handler can resume the same call.
 */
private var PENDING_CHECKFORWRITEPERMISSIONS: PermissionRequest? = null

internal val PERMISSION_CHECKFORWRITEPERMISSIONS = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

internal val REQUEST_CHECKFORWRITEPERMISSIONS = 43

fun UserProfileSettingsActivity.capturePhotoWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CAPTUREPHOTO)) {
        capturePhoto()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CAPTUREPHOTO)) {
            // The camera path stores no pending request, so the result handler calls capturePhoto
            // directly instead of granting a saved request.
            showRationaleForCamera(UserProfileSettingsActivityCapturePhotoPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_CAPTUREPHOTO, REQUEST_CAPTUREPHOTO)
        }
    }
}

fun UserProfileSettingsActivity.checkForWritePermissionsWithPermissionCheck(takePhoto: Boolean) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
        checkForWritePermissions(takePhoto)
    } else {
        // Stored before either branch so that both the rationale path and the direct system
        // request leave a request for onRequestPermissionsResult to grant.
        PENDING_CHECKFORWRITEPERMISSIONS = UserProfileSettingsActivityCheckForWritePermissionsPermissionRequest(this, takePhoto)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
            PENDING_CHECKFORWRITEPERMISSIONS?.let {
                showRationaleForStorage(it)
            }
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_CHECKFORWRITEPERMISSIONS, REQUEST_CHECKFORWRITEPERMISSIONS)
        }
    }
}

fun UserProfileSettingsActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CAPTUREPHOTO -> {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                capturePhoto()
            } else {
                // Denied while the rationale would no longer be shown means the user chose never
                // to be asked again; an ordinary denial does nothing.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CAPTUREPHOTO)) {
                    onCameraNeverAskAgain()
                }
            }
        }
        REQUEST_CHECKFORWRITEPERMISSIONS -> {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                PENDING_CHECKFORWRITEPERMISSIONS?.grant()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
                    onWriteExternalNeverAskAgain()
                }
            }
            // Cleared after a grant or a denial so a later result cannot replay an old takePhoto
            // value.
            PENDING_CHECKFORWRITEPERMISSIONS = null
        }
    }
}
