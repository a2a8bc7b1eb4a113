/*
 * Runs NewChatActivity.getContacts only once READ_CONTACTS is granted, requesting the permission
 * first if needed. The result handler calls getContacts again only for this request code and only
 * when every grant succeeded.
 */
@file:JvmName("NewChatActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.newChat

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * The same code must be used in the request and in the result check, or granted results are
 * ignored.
 */
private const val REQUEST_GETCONTACTS = 0x1A

private val PERMISSION_GETCONTACTS = arrayOf(Manifest.permission.READ_CONTACTS)

public fun NewChatActivity.getContactsWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_GETCONTACTS)) {
        getContacts()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_GETCONTACTS, REQUEST_GETCONTACTS)
    }
}

public fun NewChatActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_GETCONTACTS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                getContacts()
            }
        }
    }
}
