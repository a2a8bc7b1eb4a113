/*
 * Places three fragment actions behind a WRITE_EXTERNAL_STORAGE check that only applies on API 29
 * and lower; on newer versions each action runs directly. When the permission is missing, a share
 * or save request stores a pending request object. The code then either shows the storage
 * rationale or asks the system for the permission. onRequestPermissionsResult matches the result
 * to its request code and then grants the pending action, reports a denial or reports
 * never-ask-again. It clears the pending slot for the share and save requests.
 */
@file:JvmName("ConversationFragmentPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.conversation

import android.Manifest
import android.os.Build
import co.prisator.marcopolo.models.Message
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

/**
 * The codes 3, 1 and 2 must stay distinct, because onRequestPermissionsResult tells the actions
 * apart by them.
 */
private const val REQUEST_SELECTFROMGALLERY = 3

internal val PERMISSION_SELECTFROMGALLERY = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * Gallery selection keeps no pending request; its rationale gets a fresh request object, and a
 * granted result calls selectFromGallery directly.
 */
internal fun ConversationFragment.selectFromGalleryWithPermissionCheck() {
    // Storage permission is not requested above API 29
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        selectFromGallery()
        return
    }
    val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_SELECTFROMGALLERY)
    if (hasPermission) {
        selectFromGallery()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SELECTFROMGALLERY)) {
            showRationaleForStorage(ConversationFragmentSelectFromGalleryPermissionRequest(this))
        } else {
            requestPermissions(PERMISSION_SELECTFROMGALLERY,
                REQUEST_SELECTFROMGALLERY
            )
        }
    }
}

internal const val REQUEST_ONDIALOGPOSITIVE = 1

internal val PERMISSION_ONDIALOGPOSITIVE = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * This slot is file-level, so it is shared across fragment instances; each new call overwrites it,
 * and only a result with this code clears it.
 */
private var PENDING_ONDIALOGPOSITIVE: GrantableRequest? = null

internal fun ConversationFragment.onDialogPositiveWithPermissionCheck(message: Message?) {
    // Example: on API 30, which is above Q (29), the share runs at once with no check.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        onDialogPositive(message)
        return
    }
    val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_ONDIALOGPOSITIVE)
    if (hasPermission) {
        onDialogPositive(message)
    } else {
        // Stored before either branch, so both the rationale's proceed and the later result reach
        // this same request.
        PENDING_ONDIALOGPOSITIVE = ConversationFragmentOnDialogPositivePermissionRequest(this, message)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_ONDIALOGPOSITIVE)) {
            PENDING_ONDIALOGPOSITIVE?.let { showRationaleForStorage(it) }
        } else {
            requestPermissions(PERMISSION_ONDIALOGPOSITIVE,
                REQUEST_ONDIALOGPOSITIVE
            )
        }
    }
}

private const val REQUEST_SAVEPHOTOPOLO = 2

internal val PERMISSION_SAVEPHOTOPOLO = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

private var PENDING_SAVEPHOTOPOLO: GrantableRequest? = null

internal fun ConversationFragment.savePhotoPoloWithPermissionCheck(message: Message) {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        savePhotoPolo(message)
        return
    }
    val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_SAVEPHOTOPOLO)
    if (hasPermission) {
        savePhotoPolo(message)
    } else {
        PENDING_SAVEPHOTOPOLO = ConversationFragmentSavePhotoPoloPermissionRequest(this, message)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SAVEPHOTOPOLO)) {
            PENDING_SAVEPHOTOPOLO?.let { showRationaleForStorage(it) }
        } else {
            requestPermissions(PERMISSION_SAVEPHOTOPOLO,
                REQUEST_SAVEPHOTOPOLO
            )
        }
    }
}

/**
 * Must be forwarded from the fragment's permission-result callback; any code other than these
 * three is ignored.
 */
internal fun ConversationFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONDIALOGPOSITIVE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_ONDIALOGPOSITIVE?.grant()
            } else {
                // After a denial, if there is no rationale to show, the user has chosen not to be
                // asked again; otherwise it counts as a plain denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_ONDIALOGPOSITIVE)) {
                    onWriteExternalNeverAskAgain()
                } else {
                    onWriteExternalPermissionDenied()
                }
            }
            // Cleared whatever the outcome, so a later result with this code has nothing left to
            // grant.
            PENDING_ONDIALOGPOSITIVE = null
        }
        REQUEST_SAVEPHOTOPOLO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_SAVEPHOTOPOLO?.grant()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SAVEPHOTOPOLO)) {
                    onWriteExternalNeverAskAgain()
                } else {
                    onWriteExternalPermissionDenied()
                }
            }
            // Cleared after every result, just like the share request.
            PENDING_SAVEPHOTOPOLO = null
        }
        REQUEST_SELECTFROMGALLERY -> {
            // A grant here calls selectFromGallery itself, because no pending object was stored
            // for gallery selection.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                selectFromGallery()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SELECTFROMGALLERY)) {
                    onWriteExternalNeverAskAgain()
                } else {
                    onWriteExternalPermissionDenied()
                }
            }
        }
    }
}
