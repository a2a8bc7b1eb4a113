@file:JvmName("ConversationCreateActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.conversation.create.base

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private val PERMISSION_GETCONTACTS = arrayOf("android.permission.READ_CONTACTS")

/**
 * onRequestPermissionsResult acts only on this request code and ignores every other one.
 */
private const val REQUEST_GETCONTACTS = 0

/**
 * Extension for [ConversationCreateActivity] that calls getContacts if READ_CONTACTS is granted,
 * otherwise requests it.
 */
fun ConversationCreateActivity.getContactsWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_GETCONTACTS)) {
        getContacts()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_GETCONTACTS, REQUEST_GETCONTACTS)
    }
}

/**
 * Extension for [ConversationCreateActivity] to proxy [onRequestPermissionsResult] to
 * the getContacts method.
 */
fun ConversationCreateActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_GETCONTACTS ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                getContacts()
            }
    }
}
