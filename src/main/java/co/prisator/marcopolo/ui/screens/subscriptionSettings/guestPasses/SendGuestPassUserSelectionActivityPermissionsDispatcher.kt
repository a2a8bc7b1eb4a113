/*
 * Runs handleInviteTapped only when READ_CONTACTS is held. handleInviteTappedWithPermissionCheck
 * acts at once if the permission is granted. Otherwise it shows the rationale with a resumable
 * request, or asks the system directly. The activity must pass its permission results to
 * onRequestPermissionsResult, which then runs the action or reports never-ask-again.
 */
@file:JvmName("SendGuestPassUserSelectionActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Ties the system's result back to this flow; onRequestPermissionsResult ignores any other code.
 */
internal const val REQUEST_HANDLEINVITETAPPED = 39

internal val PERMISSION_HANDLEINVITETAPPED = arrayOf("android.permission.READ_CONTACTS")

fun SendGuestPassUserSelectionActivity.handleInviteTappedWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_HANDLEINVITETAPPED)) {
        handleInviteTapped()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_HANDLEINVITETAPPED)) {
            showRationaleForContacts(SendGuestPassUserSelectionActivityHandleInviteTappedPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_HANDLEINVITETAPPED, REQUEST_HANDLEINVITETAPPED)
        }
    }
}

fun SendGuestPassUserSelectionActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_HANDLEINVITETAPPED -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                handleInviteTapped()
            } else {
                // A denial with no rationale left to show counts as never-ask-again; a plain
                // denial does nothing.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_HANDLEINVITETAPPED)) {
                    onContactsNeverAskAgain()
                }
            }
        }
    }
}
