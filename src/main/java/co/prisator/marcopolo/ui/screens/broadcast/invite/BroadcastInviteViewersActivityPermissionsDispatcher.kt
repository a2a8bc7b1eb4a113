/*
 * Loads contacts only once the READ_CONTACTS runtime permission is held.
 * getContactsWithPermissionCheck calls getContacts at once if granted, otherwise requests it under
 * request code 3; onRequestPermissionsResult must then receive that result.
 */
@file:JvmName("BroadcastInviteViewersActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val PERMISSION_GETCONTACTS = arrayOf(Manifest.permission.READ_CONTACTS)

private const val REQUEST_GETCONTACTS = 3

fun BroadcastInviteViewersActivity.getContactsWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_GETCONTACTS)) {
        getContacts()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_GETCONTACTS, REQUEST_GETCONTACTS)
    }
}

fun BroadcastInviteViewersActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray,
) {
    when (requestCode) {
        REQUEST_GETCONTACTS -> {
            // Denial leaves contacts unloaded, and no retry or rationale follows.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                getContacts()
            }
            return
        }
    }
}
