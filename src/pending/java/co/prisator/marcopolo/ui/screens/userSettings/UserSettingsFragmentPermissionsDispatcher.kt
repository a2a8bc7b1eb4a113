/*
 * Drives the camera and write-storage permission flows for UserSettingsFragment as extension
 * functions. Each ...WithPermissionCheck function branches three ways on PermissionUtils.a: act at
 * once, show a rationale with a request object, or call requestPermissions with the matching
 * request code. onRequestPermissionsResult is the matching callback, told apart by
 * REQUEST_CAPTUREPHOTO and REQUEST_CHECKFORWRITEPERMISSIONS. With takePhoto true, the write check
 * leads into the camera check. PENDING_CHECKFORWRITEPERMISSIONS is file-level state shared by
 * every fragment instance; it is set before the write request and cleared when its result arrives.
 */
@file:JvmName("UserSettingsFragmentPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.userSettings

import android.Manifest
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.utils.PermissionsUtils
import m.a.a_2 as GrantableRequest
import m.a.c_2 as PermissionUtils

internal val PERMISSION_CAPTUREPHOTO = arrayOf("android.permission.CAMERA")

internal const val REQUEST_CAPTUREPHOTO = 44

internal fun UserSettingsFragment.capturePhotoWithPermissionCheck() {
    if (PermissionUtils.a(this.activity, *PERMISSION_CAPTUREPHOTO)) {
        _photoEditor?.captureFromDeviceCamera(RequestCode.ImageEditorPhoto)
    } else if (PermissionUtils.a(this, *PERMISSION_CAPTUREPHOTO)) {
        this.showRationaleForCamera(UserSettingsFragmentCapturePhotoPermissionRequest(this))
    } else {
        this.requestPermissions(PERMISSION_CAPTUREPHOTO, REQUEST_CAPTUREPHOTO)
    }
}

internal fun UserSettingsFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CAPTUREPHOTO -> run  {
            // When the grant results pass, capture proceeds; otherwise the settings prompt appears
            // only if PermissionUtils.a rejects the fragment and camera permission.
            if (PermissionUtils.a(*grantResults)) {
                _photoEditor?.captureFromDeviceCamera(RequestCode.ImageEditorPhoto)
            } else {
                if (!PermissionUtils.a(this, *PERMISSION_CAPTUREPHOTO)) {
                    promptOpenPermissionSettings(Manifest.permission.CAMERA)
                }
            }
        }
        REQUEST_CHECKFORWRITEPERMISSIONS -> run  {
            if (PermissionUtils.a(*grantResults)) {
                PENDING_CHECKFORWRITEPERMISSIONS?.grant()
            } else {
                if (!PermissionUtils.a(this, *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
                    promptOpenPermissionSettings(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
            // Cleared on either outcome, so a later result cannot replay a stale grant.
            PENDING_CHECKFORWRITEPERMISSIONS = null
        }
    }
}

internal val PERMISSION_CHECKFORWRITEPERMISSIONS = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

internal const val REQUEST_CHECKFORWRITEPERMISSIONS = 45

internal var PENDING_CHECKFORWRITEPERMISSIONS: GrantableRequest? = null

internal fun UserSettingsFragment.checkForWritePermissionsWithPermissionCheck(takePhoto: Boolean) {
    if (PermissionUtils.a(this.activity, *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
        if (takePhoto) {
            this.capturePhotoWithPermissionCheck()
        } else {
            _photoEditor?.selectFromGallery(RequestCode.ImageEditorGallery)
        }
    } else {
        // Stored before either branch, so the rationale dialog and the later result callback reach
        // the same object.
        PENDING_CHECKFORWRITEPERMISSIONS = UserSettingsFragmentCheckForWritePermissionsPermissionRequest(this, takePhoto)
        if (PermissionUtils.a(this, *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
            PENDING_CHECKFORWRITEPERMISSIONS?.apply {
                PermissionsUtils.showRationale(this@checkForWritePermissionsWithPermissionCheck.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, this)
            }
        } else {
            this.requestPermissions(PERMISSION_CHECKFORWRITEPERMISSIONS, REQUEST_CHECKFORWRITEPERMISSIONS)
        }
    }
}
