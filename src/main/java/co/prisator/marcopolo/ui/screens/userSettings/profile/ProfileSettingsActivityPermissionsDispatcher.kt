/*
 * Runs camera capture and storage writes on ProfileSettingsActivity only once the runtime
 * permission checks pass. Each WithPermissionCheck entry point acts at once if the permission is
 * held, shows a rationale with a request object if the platform asks for one, or else asks the
 * system directly. The activity must pass its results to onRequestPermissionsResult to finish
 * either flow. While the storage request waits for a result, it sits in one top-level pending
 * variable, so a newer request replaces an older one.
 */
@file:JvmName("ProfileSettingsActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.userSettings.profile

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Build
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_CAPTUREPHOTO = 27

internal val PERMISSION_CAPTUREPHOTO = arrayOf(CAMERA)

fun ProfileSettingsActivity.capturePhotoWithPermissionCheck() {
    when {
        PermissionUtils.hasSelfPermissions(this, *PERMISSION_CAPTUREPHOTO) -> capturePhoto()
        PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CAPTUREPHOTO) -> showRationaleForCamera(ProfileSettingsActivityCapturePhotoPermissionRequest(this))
        else -> ActivityCompat.requestPermissions(this, PERMISSION_CAPTUREPHOTO, REQUEST_CAPTUREPHOTO)
    }
}

private const val REQUEST_CHECKFORWRITEPERMISSIONS = 28

internal val PERMISSION_CHECKFORWRITEPERMISSIONS = arrayOf(WRITE_EXTERNAL_STORAGE)

private var PENDING_CHECKFORWRITEPERMISSIONS: GrantableRequest? = null

fun ProfileSettingsActivity.checkForWritePermissionsWithPermissionCheck(takePhoto: Boolean) {
    when {
        // Above Android 10 (SDK_INT greater than Q, so API 30 and later) the storage permission is
        // not requested, and the action runs directly.
        Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> checkForWritePermissions(takePhoto)
        PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKFORWRITEPERMISSIONS) -> checkForWritePermissions(takePhoto)
        else -> {
            // The request is stored before the rationale or the system dialog appears, so that a
            // later grant result can replay it with the same takePhoto flag.
            PENDING_CHECKFORWRITEPERMISSIONS = ProfileSettingsActivityCheckForWritePermissionsPermissionRequest(this, takePhoto)
            when {
                PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKFORWRITEPERMISSIONS) -> PENDING_CHECKFORWRITEPERMISSIONS?.let {
                    showRationaleForStorage(it)
                }
                else -> ActivityCompat.requestPermissions(this, PERMISSION_CHECKFORWRITEPERMISSIONS, REQUEST_CHECKFORWRITEPERMISSIONS)
            }
        }
    }
}

fun ProfileSettingsActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CAPTUREPHOTO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                capturePhoto()
            } else {
                // If the user denies and no rationale should be shown, the denial counts as
                // permanent and the never-ask-again handler runs; other denials end silently.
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
            // The pending request is cleared on both grant and denial, so a later result cannot
            // replay an old takePhoto flag.
            PENDING_CHECKFORWRITEPERMISSIONS = null
        }
    }
}
