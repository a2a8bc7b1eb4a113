/*
 * Runtime-permission gating for three actions of the signup user-info fragment: writing storage,
 * capturing a photo and populating user details. Each WithPermissionCheck function runs its action
 * directly when allowed; otherwise it shows a rationale or requests the permission with codes 41
 * to 43. onRequestPermissionsResult maps each code back to the action, a never-ask-again handler
 * or a denial handler. For storage and user details, the call arguments are saved in file-level
 * pending requests and cleared when the result arrives, so at most one of each kind is pending
 * across all fragment instances.
 */
@file:JvmName("SignupUserInfoFragmentPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.fux

import android.os.Build
import co.prisator.marcopolo.utils.UserUtils
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

@JvmField
internal val PERMISSION_CAPTUREPHOTO = arrayOf("android.permission.CAMERA")
@JvmField
internal val PERMISSION_CHECKFORWRITEPERMISSIONS = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
@JvmField
internal val PERMISSION_POPULATEUSERDETAILS = arrayOf("android.permission.GET_ACCOUNTS")

/**
 * These values must match the literal codes used in the request classes' proceed methods, or their
 * results would fall into the ignored else branch.
 */
private const val REQUEST_CAPTUREPHOTO = 41
private const val REQUEST_CHECKFORWRITEPERMISSIONS = 42
private const val REQUEST_POPULATEUSERDETAILS = 43

fun SignupUserInfoFragment.checkForWritePermissionsWithPermissionCheck(takePhoto: Boolean) {
    // Above Q, the storage action runs without any permission check; for example, on API 30 this
    // calls checkForWritePermissions directly.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        checkForWritePermissions(takePhoto)
    } else {
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
            checkForWritePermissions(takePhoto)
        } else {
            // Saved before asking, so that grant can replay takePhoto whether the request goes
            // through the rationale or directly to the system.
            PENDING_CHECKFORWRITEPERMISSIONS = SignupUserInfoFragmentCheckForWritePermissionsPermissionRequest(this, takePhoto)
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
                PENDING_CHECKFORWRITEPERMISSIONS?.let {
                    showRationaleForStorage(it)
                }
            } else {
                requestPermissions(PERMISSION_CHECKFORWRITEPERMISSIONS, REQUEST_CHECKFORWRITEPERMISSIONS)
            }
        }
    }
}

fun SignupUserInfoFragment.capturePhotoWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CAPTUREPHOTO)) {
        capturePhoto()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CAPTUREPHOTO)) {
        // The camera request is not stored, because the result handler calls capturePhoto directly
        // and needs no saved arguments.
        showRationaleForCamera(SignupUserInfoFragmentCapturePhotoPermissionRequest(this))
    } else {
        requestPermissions(PERMISSION_CAPTUREPHOTO, REQUEST_CAPTUREPHOTO)
    }
}

fun SignupUserInfoFragment.populateUserDetailsWithPermissionCheck(result: UserUtils.UserDetails) {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_POPULATEUSERDETAILS)) {
        populateUserDetails(result)
    } else {
        // This path has no rationale step, and the details to apply are kept only in the pending
        // request.
        PENDING_POPULATEUSERDETAILS = SignupUserInfoFragmentPopulateUserDetailsPermissionRequest(this, result)
        requestPermissions(PERMISSION_POPULATEUSERDETAILS, REQUEST_POPULATEUSERDETAILS)
    }
}

/**
 * These are file-level rather than per fragment, so a second call made before the result arrives
 * replaces the first one's saved arguments.
 */
private var PENDING_POPULATEUSERDETAILS: GrantableRequest? = null
private var PENDING_CHECKFORWRITEPERMISSIONS: GrantableRequest? = null

fun SignupUserInfoFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CAPTUREPHOTO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                capturePhoto()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CAPTUREPHOTO)) {
                    onCameraNeverAskAgain()
                } else {
                    cameraPermissionDenied()
                }
            }
        }
        REQUEST_CHECKFORWRITEPERMISSIONS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_CHECKFORWRITEPERMISSIONS?.grant()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
                    onWriteExternalNeverAskAgain()
                } else {
                    storagePermissionDenied()
                }
            }
            // Cleared on both grant and denial, so a later result for code 42 finds nothing to
            // replay.
            PENDING_CHECKFORWRITEPERMISSIONS = null
        }
        // A denial here has no handler: the saved details are simply discarded.
        REQUEST_POPULATEUSERDETAILS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_POPULATEUSERDETAILS?.grant()
            }
            PENDING_POPULATEUSERDETAILS = null
        }
        else -> Unit
    }
}
