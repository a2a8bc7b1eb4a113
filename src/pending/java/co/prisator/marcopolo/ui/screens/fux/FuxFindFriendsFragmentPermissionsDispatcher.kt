/*
 * Routes the fragment's Next action through a READ_CONTACTS check. If the permission is already
 * held, handleNext runs at once. Otherwise a request is made with code 17. The result handler then
 * sends a grant to handleNext and a denial to showDeniedForContacts.
 */
@file:JvmName("FuxFindFriendsFragmentPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.fux

import android.Manifest
import permissions.dispatcher.PermissionUtils

private val PERMISSION_HANDLENEXT = arrayOf(Manifest.permission.READ_CONTACTS)

private const val REQUEST_HANDLENEXT = 17

internal fun FuxFindFriendsFragment.handleNextWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_HANDLENEXT)) {
        handleNext()
    } else {
        requestPermissions(PERMISSION_HANDLENEXT, REQUEST_HANDLENEXT)
    }
}

internal fun FuxFindFriendsFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray,
) {
    // Results for any other request code are ignored.
    when (requestCode) {
        REQUEST_HANDLENEXT -> {
            // handleNext runs only if every entry in grantResults is a grant.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                handleNext()
            } else {
                showDeniedForContacts()
            }
        }
    }
}
