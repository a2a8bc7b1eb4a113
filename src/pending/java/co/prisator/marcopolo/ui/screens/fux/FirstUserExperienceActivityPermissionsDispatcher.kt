/*
 * Wraps checkDevDebugContactPerms in a READ_CONTACTS check. The method runs at once when the
 * permission is already held. Otherwise a request goes out under a fixed request code, and the
 * activity's onRequestPermissionsResult later passes the result here.
 */
@file:JvmName("FirstUserExperienceActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.fux

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_CHECKDEVDEBUGCONTACTPERMS = 13

private val PERMISSION_CHECKDEVDEBUGCONTACTPERMS = arrayOf(Manifest.permission.READ_CONTACTS)

internal fun FirstUserExperienceActivity.checkDevDebugContactPermsWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKDEVDEBUGCONTACTPERMS)) {
        checkDevDebugContactPerms()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_CHECKDEVDEBUGCONTACTPERMS, REQUEST_CHECKDEVDEBUGCONTACTPERMS)
    }
}

internal fun FirstUserExperienceActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKDEVDEBUGCONTACTPERMS -> {
            // The method runs only when PermissionUtils.verifyPermissions accepts the grant
            // results; a denial does nothing.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkDevDebugContactPerms()
            }
        }
    }
}
