/*
 * Decides, for GroupInfoActivity, whether to run camera and storage actions now, show a rationale
 * first, or ask the system for permission, and routes the system's answer back. Each check runs
 * its action at once when the permission is already held. Otherwise it either shows the activity's
 * rationale with a request object or calls requestPermissions directly. onRequestPermissionsResult
 * must be given the activity's results: it matches codes 18 and 19 and runs the action on grant.
 * On a denial with no rationale left to show, it reports never-ask-again.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo

import android.os.Build

import androidx.core.app.ActivityCompat

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

object GroupInfoActivityPermissionsDispatcher {
    @JvmField
    internal val PERMISSION_CAPTUREPHOTO = arrayOf("android.permission.CAMERA")
    private const val REQUEST_CAPTUREPHOTO = 18
    @JvmField
    internal val PERMISSION_CHECKFORWRITEPERMISSIONS =
        arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
    private const val REQUEST_CHECKFORWRITEPERMISSIONS = 19
    /**
     * Holds the single storage request waiting for a result, with its takePhoto flag; being in
     * this object, it is shared across activities, and a new request replaces an older one.
     */
    private var PENDING_CHECKFORWRITEPERMISSIONS: GrantableRequest? = null
    @JvmStatic
    fun GroupInfoActivity.capturePhotoWithPermissionCheck() {
        if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CAPTUREPHOTO)) {
            capturePhoto()
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CAPTUREPHOTO)) {
                showRationaleForCamera(GroupInfoActivityCapturePhotoPermissionRequest(this))
            } else {
                ActivityCompat.requestPermissions(this, PERMISSION_CAPTUREPHOTO, REQUEST_CAPTUREPHOTO)
            }
        }
    }

    @JvmStatic
    fun GroupInfoActivity.checkForWritePermissionsWithPermissionCheck(takePhoto: Boolean) {

        // Above Q the storage permission is not requested.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            checkForWritePermissions(takePhoto)
            return
        }

        if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
            checkForWritePermissions(takePhoto)
        } else {
            // Stored before either branch, so grant runs with the same flag whether the request
            // goes through the rationale or straight to the system.
            PENDING_CHECKFORWRITEPERMISSIONS = GroupInfoActivityCheckForWritePermissionsPermissionRequest(this, takePhoto)
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
                PENDING_CHECKFORWRITEPERMISSIONS?.let { showRationaleForStorage(it) }
            } else {
                ActivityCompat.requestPermissions(this, PERMISSION_CHECKFORWRITEPERMISSIONS, REQUEST_CHECKFORWRITEPERMISSIONS)
            }
        }

    }

    @JvmStatic
    fun GroupInfoActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CAPTUREPHOTO -> if (PermissionUtils.verifyPermissions(*grantResults)) {
                capturePhoto()
            } else {
                // A denial with no rationale to show means the user chose not to be asked again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CAPTUREPHOTO)) {
                    onCameraNeverAskAgain()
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
                // Cleared after every storage result, granted or not, so a later result cannot
                // reuse an old flag.
                PENDING_CHECKFORWRITEPERMISSIONS = null
            }
        }
    }
}
