/*
 * Gates camera capture and storage-write actions on the group info activity behind runtime
 * permissions. Each entry point runs the action at once if the permission is held, and otherwise
 * shows a rationale or requests the permission directly. The activity must forward permission
 * results to onRequestPermissionsResult, which matches the request code and then either runs the
 * action or reports a never-ask-again denial. The storage flow shares its pending request between
 * both steps through a file-level variable.
 */
@file:JvmName("GroupInfoActivityV3PermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import android.Manifest
import android.os.Build
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

internal const val REQUEST_CAPTUREPHOTO = 20

internal val PERMISSION_CAPTUREPHOTO =
    arrayOf(Manifest.permission.CAMERA)

fun GroupInfoActivityV3.capturePhotoWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CAPTUREPHOTO)) {
        capturePhoto()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CAPTUREPHOTO)) {
        showRationaleForCamera(GroupInfoActivityV3CapturePhotoPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_CAPTUREPHOTO, REQUEST_CAPTUREPHOTO)
    }
}

internal const val REQUEST_CHECKFORWRITEPERMISSIONS = 21

internal val PERMISSION_CHECKFORWRITEPERMISSIONS =
    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

private var PENDING_CHECKFORWRITEPERMISSIONS: GrantableRequest? = null

fun GroupInfoActivityV3.checkForWritePermissionsWithPermissionCheck(takePhoto: Boolean) {
    when {
        // Above API 29 the WRITE_EXTERNAL_STORAGE check is skipped entirely, and the action runs
        // at once.
        android.os.Build.VERSION.SDK_INT > 29 -> checkForWritePermissions(takePhoto)
        PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKFORWRITEPERMISSIONS) -> checkForWritePermissions(takePhoto)
        else -> {
            // Stored before either branch so that the result handler can call grant with the same
            // takePhoto value.
            PENDING_CHECKFORWRITEPERMISSIONS = GroupInfoActivityV3CheckForWritePermissionsPermissionRequest(this, takePhoto)
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
                PENDING_CHECKFORWRITEPERMISSIONS?.let { showRationaleForStorage(it) }
            } else {
                ActivityCompat.requestPermissions(this, PERMISSION_CHECKFORWRITEPERMISSIONS, REQUEST_CHECKFORWRITEPERMISSIONS)
            }
        }
    }
}

fun GroupInfoActivityV3.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CAPTUREPHOTO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                capturePhoto()
            } else {
                // A denial for which the system advises no rationale is treated as
                // never-ask-again.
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
            // Cleared on every result for this code, whether granted or denied, so a stale request
            // is never granted later.
            PENDING_CHECKFORWRITEPERMISSIONS = null
        }
    }
}
