/*
 * Runs the READ_CONTACTS check-and-request flow for GroupAddPeopleActivity: getContacts runs at
 * once if the permission is held, otherwise the permission is requested under its own code, and
 * getContacts runs when that request returns with every result granted.
 */
@file:JvmName("GroupAddPeopleActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.groups.groupInfo

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_GETCONTACTS = 17

private val PERMISSION_GETCONTACTS = arrayOf(Manifest.permission.READ_CONTACTS)

fun GroupAddPeopleActivity.getContactsWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_GETCONTACTS)) {
        getContacts()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_GETCONTACTS, REQUEST_GETCONTACTS)
    }
}

fun GroupAddPeopleActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray,
) {
    // Any other request code falls through and does nothing.
    when (requestCode) {
        REQUEST_GETCONTACTS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                getContacts()
            }
            return
        }
    }
}
