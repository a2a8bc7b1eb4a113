/*
 * Gates the fragment's contacts check behind the READ_CONTACTS runtime permission and routes the
 * system's answer. If the permission is already held, the check runs at once; otherwise it is
 * requested with code 40. The result handler runs the check on grant, or on denial chooses between
 * never-ask-again and plain denial.
 */
@file:JvmName("SignupPhonePermissionsFragmentPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.fux

import permissions.dispatcher.PermissionUtils

private val PERMISSION_CHECKCONTACTSPERMISSIONS = arrayOf("android.permission.READ_CONTACTS")


private const val REQUEST_CHECKCONTACTSPERMISSIONS = 40

fun SignupPhonePermissionsFragment.checkContactsPermissionsWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CHECKCONTACTSPERMISSIONS)) {
        checkContactsPermissions()
    } else {
        requestPermissions(PERMISSION_CHECKCONTACTSPERMISSIONS, REQUEST_CHECKCONTACTSPERMISSIONS)
    }
}

/**
 * Request codes other than 40 are ignored.
 */
fun SignupPhonePermissionsFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKCONTACTSPERMISSIONS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkContactsPermissions()
            } else {
                // After a denial, Android reports no rationale only when the user has chosen not
                // to be asked again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKCONTACTSPERMISSIONS)) {
                    onContactsNeverAskAgain()
                } else {
                    contactsDenied()
                }
            }
        }
    }
}
