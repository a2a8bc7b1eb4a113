/*
 * Dispatches the READ_CONTACTS check for handleNext: it calls handleNext if the permission is
 * held, otherwise it requests it under code 15. It routes the result to handleNext or
 * showDeniedForContacts, so the activity must forward its permission results here.
 */
@file:JvmName("FuxFindFriendsActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.fux

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private const val REQUEST_HANDLENEXT = 15

private val PERMISSION_HANDLENEXT = arrayOf(Manifest.permission.READ_CONTACTS)

fun FuxFindFriendsActivity.handleNextWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_HANDLENEXT)) {
        handleNext()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_HANDLENEXT, REQUEST_HANDLENEXT)
    }
}

fun FuxFindFriendsActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // Results with any other request code are ignored.
    when (requestCode) {
        REQUEST_HANDLENEXT -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                handleNext()
            } else {
                showDeniedForContacts()
            }
        }
    }
}
