/*
 * Checks READ_CONTACTS for the welcome activity. If it is already held, checkDevDebugContactPerms
 * runs at once; if not, the system is asked using request code 41. The activity forwards
 * permission results to the handler here, which calls the method only for code 41 and only when
 * verifyPermissions accepts the grant results.
 */
@file:JvmName("StayInTouchWelcomeActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.signup

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private const val REQUEST_CHECKDEVDEBUGCONTACTPERMS = 41
private val PERMISSION_CHECKDEVDEBUGCONTACTPERMS = arrayOf("android.permission.READ_CONTACTS")

fun StayInTouchWelcomeActivity.checkDevDebugContactPermsWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(
            this,
            *PERMISSION_CHECKDEVDEBUGCONTACTPERMS
        )
    ) {
        checkDevDebugContactPerms()
    } else {
        ActivityCompat.requestPermissions(
            this, PERMISSION_CHECKDEVDEBUGCONTACTPERMS,
            REQUEST_CHECKDEVDEBUGCONTACTPERMS
        )
    }
}

fun StayInTouchWelcomeActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        // Any other request code is ignored.
        REQUEST_CHECKDEVDEBUGCONTACTPERMS -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            checkDevDebugContactPerms()
        }
        else -> {}
    }
}
