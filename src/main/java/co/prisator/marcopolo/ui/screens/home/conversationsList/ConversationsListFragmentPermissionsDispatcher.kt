/*
 * Puts the camera capture and storage-write check of ConversationsListFragment behind runtime
 * permissions. The write check needs no permission above Android Q. Otherwise, if the permission
 * is missing, it saves a pending request, then shows a rationale or asks directly. The result
 * handler grants or reports never-ask-again, then clears the pending request. Both flows finish
 * only when the fragment forwards its permission results to onRequestPermissionsResult.
 */
@file:JvmName("ConversationsListFragmentPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.home.conversationsList

import android.Manifest
import android.os.Build
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

/**
 * Distinct request codes, 10 here and 11 below, let onRequestPermissionsResult tell the two flows
 * apart.
 */
private const val REQUEST_CAPTUREPHOTO = 10

private val PERMISSION_CAPTUREPHOTO = arrayOf(Manifest.permission.CAMERA)

fun ConversationsListFragment.capturePhotoWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CAPTUREPHOTO)) {
        this.capturePhoto()
    } else {
        requestPermissions(PERMISSION_CAPTUREPHOTO, REQUEST_CAPTUREPHOTO)
    }
}

internal const val REQUEST_CHECKFORWRITEPERMISSIONS = 11

internal val PERMISSION_CHECKFORWRITEPERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * This single file-level slot holds at most one pending request. A second call before a result
 * arrives replaces the first.
 */
private var PENDING_CHECKFORWRITEPERMISSIONS: GrantableRequest? = null

fun ConversationsListFragment.checkForWritePermissionsWithPermissionCheck(takePhoto: Boolean) {
    // SDK_INT > Q means API 30 and above. There WRITE_EXTERNAL_STORAGE is not requested and the
    // check runs at once.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        this.checkForWritePermissions(takePhoto)
    } else {
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CHECKFORWRITEPERMISSIONS)) {
            this.checkForWritePermissions(takePhoto)
        } else {
            PENDING_CHECKFORWRITEPERMISSIONS =
                ConversationsListFragmentCheckForWritePermissionsPermissionRequest(this, takePhoto)
            // On the rationale path the request stays pending. The system dialog appears only if
            // the rationale UI later calls proceed on it.
            if (PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *PERMISSION_CHECKFORWRITEPERMISSIONS
                )
            ) {
                PENDING_CHECKFORWRITEPERMISSIONS?.let {
                    showRationaleForStorage(it)
                }
            } else {
                requestPermissions(PERMISSION_CHECKFORWRITEPERMISSIONS, REQUEST_CHECKFORWRITEPERMISSIONS)
            }
        }
    }
}

fun ConversationsListFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        // A denied camera request does nothing further.
        REQUEST_CAPTUREPHOTO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                this.capturePhoto()
            }
        }
        REQUEST_CHECKFORWRITEPERMISSIONS -> {
            // On a write denial, no further rationale means the user chose never-ask-again. The
            // pending slot is cleared on every write outcome.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_CHECKFORWRITEPERMISSIONS?.grant()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *PERMISSION_CHECKFORWRITEPERMISSIONS
                )
            ) {
                onWriteExternalNeverAskAgain()
            }
            PENDING_CHECKFORWRITEPERMISSIONS = null
        }
    }
}
