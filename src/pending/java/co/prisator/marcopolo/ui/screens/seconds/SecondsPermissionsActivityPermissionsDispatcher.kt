/*
 * Supplies the request-and-route side of SecondsPermissionsActivity's permissions. Each
 * WithPermissionCheck extension calls the granted method at once if the permission is held, and
 * otherwise asks through ActivityCompat with that permission's own request code. The activity
 * forwards the platform result to onRequestPermissionsResult here, which uses that code to pick
 * the permission and then one of its three annotated handlers. Adding a permission means a new
 * code, array, check function and branch, each matching the others.
 */
@file:JvmName("SecondsPermissionsActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.seconds

import android.Manifest
import android.os.Build
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Each permission has its own request code, and the codes must stay distinct because the result is
 * routed only by code.
 */
private const val REQUEST_GETEXTERNALSTORAGE = 35
private val PERMISSION_GETEXTERNALSTORAGE = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

private const val REQUEST_GETCAMERARECORDER = 34
private val PERMISSION_GETCAMERARECORDER = arrayOf(Manifest.permission.CAMERA)

private const val REQUEST_GETAUDIORECORDER = 33
private val PERMISSION_GETAUDIORECORDER = arrayOf(Manifest.permission.RECORD_AUDIO)

/**
 * Helpers for handling {@linkplain NeedsPermission permissions} to be requested at runtime.
 */

internal fun SecondsPermissionsActivity.getExternalStorageWithPermissionCheck() {
    // Above SDK 29, storage is treated as granted without any check, which matches maxSdkVersion
    // on the annotation.
    if (Build.VERSION.SDK_INT > 29) {
        getExternalStorage()
    } else if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_GETEXTERNALSTORAGE)) {
        getExternalStorage()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_GETEXTERNALSTORAGE, REQUEST_GETEXTERNALSTORAGE)
    }
}

/**
 * Delegates permissions grant results to the appropriate annotated methods.
 *
 * @see NeedsPermission
 * @see OnPermissionDenied
 * @see OnNeverAskAgain
 */

internal fun SecondsPermissionsActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Any code not listed here is ignored, and no handler runs.
    if (requestCode == REQUEST_GETEXTERNALSTORAGE) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            getExternalStorage()
        } else {
            // After a refusal, a false rationale flag is read as never-ask-again. A true flag
            // means a plain denial, for example a first refusal where the dialog may still be
            // shown next time.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GETEXTERNALSTORAGE)) {
                onExternalStorageNeverAskAgain()
            } else {
                onExternalStoragePermissionDenied()
            }
        }
    } else if (requestCode == REQUEST_GETCAMERARECORDER) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            getCameraRecorder()
        } else {
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GETCAMERARECORDER)) {
                onCameraNeverAskAgain()
            } else {
                onCameraPermissionDenied()
            }
        }
    } else if (requestCode == REQUEST_GETAUDIORECORDER) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            getAudioRecorder()
        } else {
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GETAUDIORECORDER)) {
                onAudioNeverAskAgain()
            } else {
                onAudioPermissionDenied()
            }
        }
    }
}

/**
 * The camera and audio checks have no SDK cutoff, so they always check and request when the
 * permission is missing.
 */
internal fun SecondsPermissionsActivity.getCameraRecorderWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_GETCAMERARECORDER)) {
        getCameraRecorder()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_GETCAMERARECORDER, REQUEST_GETCAMERARECORDER)
    }
}

internal fun SecondsPermissionsActivity.getAudioRecorderWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_GETAUDIORECORDER)) {
        getAudioRecorder()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_GETAUDIORECORDER, REQUEST_GETAUDIORECORDER)
    }
}
