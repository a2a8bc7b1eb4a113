/*
 * Gates photo capture and the storage-write step behind Android runtime permission checks, as
 * extension functions on UserProfileSettingsActivity. Each entry point either runs the action at
 * once, hands a request object to a rationale callback, or asks the system for the permission.
 * onRequestPermissionsResult then matches the request code and either runs the action or reports
 * never-ask-again. Only the write path keeps state: a pending request stored before asking and
 * cleared after its result.
 */
@file:JvmName("UserProfileSettingsActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.userSettings.profile

import android.Manifest
import android.os.Build
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_CAPTUREPHOTO = 44
private val PERMISSION_CAPTUREPHOTO = arrayOf(Manifest.permission.CAMERA)
private const val REQUEST_CHECKFORWRITEPERMISSIONS = 45
private val PERMISSION_CHECKFORWRITEPERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * Top-level, so it is shared by every activity instance; it carries the takePhoto argument across
 * the system dialog until grant() replays it.
 */
private var pendingCheckForWritePermissions: GrantableRequest? = null

fun UserProfileSettingsActivity.capturePhotoWithPermissionCheck() {
    val permissions = PERMISSION_CAPTUREPHOTO
    when {
        PermissionUtils.hasSelfPermissions(this, *permissions) -> capturePhoto()
        // The camera path keeps no pending field; the rationale gets a fresh request object built
        // from this activity instead.
        PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions) -> showRationaleForCamera(UserProfileSettingsActivityCapturePhotoPermissionRequest(this))
        else -> ActivityCompat.requestPermissions(this, permissions, REQUEST_CAPTUREPHOTO)
    }
}

fun UserProfileSettingsActivity.checkForWritePermissionsWithPermissionCheck(takePhoto: Boolean) {
    // Above API 29 the write permission is not requested at runtime
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        checkForWritePermissions(takePhoto)
        return
    }
    val permissions = PERMISSION_CHECKFORWRITEPERMISSIONS
    when {
        PermissionUtils.hasSelfPermissions(this, *permissions) -> checkForWritePermissions(takePhoto)
        else -> {
            // Stored before either branch so that a later grant, from the rationale or the system
            // dialog, replays the call with the same takePhoto value.
            pendingCheckForWritePermissions = UserProfileSettingsActivityCheckForWritePermissionsPermissionRequest(this, takePhoto)

            when {
                PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions) -> pendingCheckForWritePermissions?.let { showRationaleForStorage(it) }
                else -> ActivityCompat.requestPermissions(this, permissions, REQUEST_CHECKFORWRITEPERMISSIONS)
            }
        }
    }
}

fun UserProfileSettingsActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CAPTUREPHOTO -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> capturePhoto()

                // A denial while a rationale can still be shown does nothing; only a denial with
                // the rationale suppressed is treated as never-ask-again.
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CAPTUREPHOTO) -> onCameraNeverAskAgain()
            }
        }
        REQUEST_CHECKFORWRITEPERMISSIONS -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> pendingCheckForWritePermissions?.grant()

                !PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKFORWRITEPERMISSIONS) -> onWriteExternalNeverAskAgain()
            }
            // Cleared after both grant and denial, so a later result cannot replay a stale
            // request.
            pendingCheckForWritePermissions = null
        }
    }
}
